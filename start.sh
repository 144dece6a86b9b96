#!/usr/bin/env bash
# Builds the project and starts the stand-in server in the folder server/ (or the folder given),
# with the four plug-ins and the Residence stand-in loaded. It reads console commands from
# standard input and stops on "stop" or at the end of input.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package >&2
cp=$(ls "$PWD"/stubs/bukkit/target/dependency/*.jar "$PWD"/stubs/*/target/*.jar "$PWD"/*/target/*.jar | tr '\n' :)
mkdir -p "${1:-server}"
cd "${1:-server}"
exec java -cp "$cp" org.bukkit.Server
