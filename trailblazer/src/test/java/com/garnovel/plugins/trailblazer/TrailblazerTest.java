/*
 * Runs the Trailblazer plug-in inside a stub server built fresh in a temporary folder before each
 * test. Commands are judged by the sender's last message. The trail is judged by the block a
 * zombie stands in once its EntityDamageEvent has passed the listeners. Saved settings are judged
 * by reading plugins/Trailblazer/config.yml, which the plug-in writes as the server is built.
 */
package com.garnovel.plugins.trailblazer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bekvon.bukkit.residence.Residence;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrailblazerTest
{

	/**
	 * The reply to a sender who lacks a subcommand's permission. Each § and the character after it
	 * is a Minecraft formatting code, so the text must match with them included.
	 */
	static final String REFUSAL = "§4You do not have the required permission to access that command.§r";

	/**
	 * JUnit gives each test its own empty directory, so every server starts with no config.yml.
	 */
	@TempDir
	File folder;
	File configFile;
	Server server;
	World world;
	CommandSender console;

	@BeforeEach
	void start() throws Exception
	{
		configFile = new File(folder, "plugins/Trailblazer/config.yml");
		server = new Server(folder);
		world = server.getWorld("world");
		console = server.getConsoleSender();
	}

	/**
	 * The sender's latest message; with no message yet, get(-1) throws IndexOutOfBoundsException.
	 */
	String last()
	{
		return console.getMessages().get(console.getMessages().size() - 1);
	}

	/** Damages a zombie at x that burns for fireTicks and returns the block it stands in. */
	Material burn(World in, double x, int fireTicks)
	{
		// A y of 64.5 puts the zombie inside block 64, and getBlockAt on the same location reads
		// that block. Tests give each zombie its own x so their blocks stay apart.
		Location where = new Location(in, x, 64.5, 0);
		Entity zombie = in.spawnEntity(where, EntityType.ZOMBIE);
		zombie.setFireTicks(fireTicks);
		server.getPluginManager().callEvent(new EntityDamageEvent(zombie));
		return in.getBlockAt(where).getType();
	}

	@Test
	void enableWritesTheDefaultConfigOnlyWhenAbsent(@TempDir File other) throws Exception
	{
		// The default config lists no worlds, so no world starts enabled.
		assertEquals(true, Files.readString(configFile.toPath()).contains("worlds: []"));

		File edited = new File(other, "plugins/Trailblazer/config.yml");
		edited.getParentFile().mkdirs();
		// A config already present is kept as written. Its capitalised World still enables the
		// world named world, so names match ignoring case.
		Files.writeString(edited.toPath(), "config:\n  enabled:\n    worlds: [World]\n");
		server = new Server(other);
		assertEquals("config:\n  enabled:\n    worlds: [World]\n", Files.readString(edited.toPath()));
		assertEquals(Material.FIRE, burn(server.getWorld("world"), 0, 20));
	}

	@Test
	void disableSavesTheConfig() throws Exception
	{
		// Only the config in memory changes; the file shows it after shutdown, so disabling must
		// save.
		server.getPluginManager().getPlugin("Trailblazer").getConfig().set("config.enabled.worlds", List.of("world"));
		server.shutdown();
		assertEquals(true, Files.readString(configFile.toPath()).contains("- world"));
	}

	@Test
	void tbShowsHelpOrVersion()
	{
		// A bare tb and an unknown subcommand such as blaze both fall back to the help text.
		for (String line : List.of("tb", "tb help", "tb blaze"))
		{
			server.dispatchCommand(console, line);
			assertEquals(true, last().startsWith("§aTrailblazer§c help file:"));
		}
		server.dispatchCommand(console, "tb version");
		assertEquals("§aThis server is using Trailblazer v§c1.0§a!§r", last());
	}

	@Test
	void everySubcommandRefusesWithoutItsPermission()
	{
		CommandSender player = server.addPlayer("player", new Location(world, 0, 64, 0));
		for (String line : List.of("tb help", "tb version", "tb list", "tb toggle world", "tb reload"))
		{
			server.dispatchCommand(player, line);
		}
		// Only the five refusals arrive, so no subcommand did anything else the player could see.
		assertEquals(List.of(REFUSAL, REFUSAL, REFUSAL, REFUSAL, REFUSAL), player.getMessages());
	}

	@Test
	void listShowsEveryWorldIgnoringCase()
	{
		server.createWorld("nether");
		// Upper-case WORLD still marks world as enabled; a world not named in the config is listed
		// as DISABLED.
		server.getPluginManager().getPlugin("Trailblazer").getConfig().set("config.enabled.worlds", List.of("WORLD"));
		server.dispatchCommand(console, "tb list");
		assertEquals("§aTrailblazer-enabled worlds:\n   §bworld -- §aENABLED\n   §bnether -- §4DISABLED\n", last());
	}

	@Test
	void toggleAddsOrRemovesTheWorldAndWritesTheFile() throws Exception
	{
		server.dispatchCommand(console, "tb toggle WORLD");
		// The reply and the file use the server's spelling of the world, not the argument's.
		assertEquals("§eTrailblazing in world '§bworld§e' now §aENABLED§e!§r", last());
		assertEquals(true, Files.readString(configFile.toPath()).contains("- world"));

		server.dispatchCommand(console, "tb toggle world");
		assertEquals("§eTrailblazing in world '§bworld§e' now §4DISABLED§e!§r", last());
		// Toggling an enabled world removes it, leaving the empty list.
		assertEquals(true, Files.readString(configFile.toPath()).contains("worlds: []"));
	}

	@Test
	void toggleNeedsAnExistingWorld()
	{
		server.dispatchCommand(console, "tb toggle");
		assertEquals("§ePlease provide a world or player to toggle.§r", last());
		server.dispatchCommand(console, "tb toggle moon");
		assertEquals("§eNo such world exists by that name.§r", last());
	}

	@Test
	void reloadMakesListAndTrailFollowTheFile() throws Exception
	{
		// The file is changed behind the plug-in's back; only tb reload makes list and the trail
		// see it.
		Files.writeString(configFile.toPath(), "config:\n  enabled:\n    worlds: [world]\n");
		server.dispatchCommand(console, "tb reload");
		server.dispatchCommand(console, "tb list");
		assertEquals("§aTrailblazer-enabled worlds:\n   §bworld -- §aENABLED\n", last());
		assertEquals(Material.FIRE, burn(world, 0, 20));
	}

	@Test
	void aBurningEntityLeavesFireInAnEnabledWorldOnly()
	{
		World nether = server.createWorld("nether");
		server.dispatchCommand(console, "tb toggle world");
		assertEquals(Material.FIRE, burn(world, 0, 20));
		// A zombie with 0 fire ticks is not burning, and a burning one in the disabled nether
		// leaves no fire either.
		assertEquals(Material.AIR, burn(world, 2, 0));
		assertEquals(Material.AIR, burn(nether, 0, 20));

		// An obsidian block in the zombie's place is not replaced by fire.
		world.getBlockAt(new Location(world, 4, 64, 0)).setType(Material.OBSIDIAN);
		assertEquals(Material.OBSIDIAN, burn(world, 4, 20));
	}

	@Test
	void noFireInAResidenceWithoutFirespread()
	{
		server.dispatchCommand(console, "tb toggle world");
		// The box spans x 0 to 4 with firespread off: x 2 lies inside and gets no fire, while x 6
		// lies outside and does.
		Residence.getResidenceManager().addResidence(new Location(world, 0, 0, 0), new Location(world, 4, 100, 4))
				.getPermissions().setFlag("firespread", false);
		assertEquals(Material.AIR, burn(world, 2, 20));
		assertEquals(Material.FIRE, burn(world, 6, 20));
	}
}
