/*
 * Checks the ModChat commands through the stub server, with three players: mod may send, listener
 * may receive, and outsider holds neither permission. Each test types one or more command lines
 * and compares the messages each player collected, in order.
 */
package com.garnovel.plugins.modchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModChatTest {

	/**
	 * Both commands send this line when the sender lacks modchat.send.
	 */
	static final String REFUSAL = "§4You do not have the required permission to access that command.§r";

	@TempDir
	File folder;
	Server server;
	Player mod, listener, outsider;

	@BeforeEach
	void start() throws Exception {
		// The temporary folder is new for each test, so no plug-in data carries over between
		// tests.
		server = new Server(folder);
		Location spawn = new Location(server.getWorld("world"), 0, 64, 0);
		mod = server.addPlayer("mod", spawn);
		mod.addPermission("modchat.send");
		listener = server.addPlayer("listener", spawn);
		listener.addPermission("modchat.receive");
		outsider = server.addPlayer("outsider", spawn);
	}

	@Test
	void mcSendsToEveryReceiverOnly() {
		// dispatchCommand splits on runs of whitespace, so the double space is lost and the words
		// are joined again as "hello all".
		server.dispatchCommand(mod, "mc hello  all");
		assertEquals(List.of("§d§l[MOD]§d mod:§b hello all§f"), listener.getMessages());
		assertEquals(List.of(), mod.getMessages());
		assertEquals(List.of(), outsider.getMessages());

		// Sending does not make mod a receiver; only after gaining modchat.receive does mod get
		// its own message back.
		mod.addPermission("modchat.receive");
		server.dispatchCommand(mod, "mc again");
		assertEquals(List.of("§d§l[MOD]§d mod:§b again§f"), mod.getMessages());
	}

	@Test
	void mcWithoutWordsShowsHelp() {
		// With no words after mc, the help goes to the sender alone and nothing is relayed.
		server.dispatchCommand(mod, "mc");
		assertEquals(1, mod.getMessages().size());
		assertEquals(true, mod.getMessages().get(0).startsWith("§aModChat§c help file:"));
		assertEquals(List.of(), listener.getMessages());
	}

	@Test
	void mcvShowsThePluginYmlVersion() {
		// The expected v1.0 is the version that the stub server reads from the plug-in's
		// plugin.yml.
		server.dispatchCommand(mod, "mcv");
		assertEquals(List.of("§aThis server is using ModChat v1.0!§r"), mod.getMessages());
	}

	@Test
	void bothCommandsRefuseASenderWithoutModchatSend() {
		server.dispatchCommand(listener, "mc hello");
		server.dispatchCommand(listener, "mcv");
		assertEquals(List.of(REFUSAL, REFUSAL), listener.getMessages());
	}
}
