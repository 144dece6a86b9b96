// Stand-in for the Bukkit server API: the base of every plug-in's main class.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin {

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	/** Copies the jar's config.yml into the data folder, only when no config.yml is there. */
	public void saveDefaultConfig() {
		if (getConfigFile().exists()) return;
		getConfigFile().getParentFile().mkdirs();
		try (InputStream in = getResource("config.yml").openStream()) {
			Files.copy(in, getConfigFile().toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
