// Stand-in for the Bukkit server API: the server. It loads every plug-in whose plugin.yml is on the class
// path, enables them, routes typed command lines to their executors and keeps the worlds, the
// online players and the recipes. Its main method is the console of the README's start command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<World> worlds = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	/**
	 * Starts a server in folder with one world named "world": every plug-in on the class path is
	 * loaded (only those named, when names are given) before any of them is enabled.
	 */
	@SuppressWarnings("unchecked")
	public Server(File folder, String... only) throws Exception {
		Bukkit.server = this;
		createWorld("world");
		Enumeration<URL> found = getClass().getClassLoader().getResources("plugin.yml");
		while (found.hasMoreElements()) {
			URL yml = found.nextElement();
			Map<String, Object> map;
			try (InputStream in = yml.openStream()) {
				map = new Yaml().load(in);
			}
			String name = (String) map.get("name");
			if (only.length > 0 && !Arrays.asList(only).contains(name)) continue;
			Plugin plugin = (Plugin) Class.forName((String) map.get("main")).getConstructor().newInstance();
			plugin.init(new PluginDescriptionFile(name, String.valueOf(map.get("version"))), new File(folder, "plugins/" + name), yml);
			Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) map.getOrDefault("commands", Map.of());
			declared.forEach((label, properties) -> commands.put(label, new Command(label, properties == null ? null : (String) properties.get("usage"))));
			pluginManager.addPlugin(plugin);
		}
		for (Plugin plugin : pluginManager.getPlugins()) plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Runs a typed line such as "tb toggle world" as sender; unknown commands are told so. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.add(world);
		return world;
	}

	/** The world of that name, ignoring case. */
	public World getWorld(String name) {
		for (World world : worlds) if (world.getName().equalsIgnoreCase(name)) return world;
		return null;
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds);
	}

	/** Brings a player online at location; it holds no permission until granted one. */
	public Player addPlayer(String name, Location location) {
		Player player = new Player(name, location);
		location.getWorld().getEntities().add(player);
		players.add(player);
		return player;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	public void broadcastMessage(String message) {
		for (Player player : players) player.sendMessage(message);
		console.sendMessage(message);
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public List<Recipe> getRecipes() {
		return new ArrayList<>(recipes);
	}

	public void shutdown() {
		for (Plugin plugin : pluginManager.getPlugins()) plugin.onDisable();
	}

	/** The start command: a server in the folder given (or here) reading console lines until "stop". */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
			try {
				if (!line.isBlank()) server.dispatchCommand(server.getConsoleSender(), line.trim().replaceFirst("^/", ""));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.shutdown();
	}
}
