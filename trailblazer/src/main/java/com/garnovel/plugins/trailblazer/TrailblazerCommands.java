package com.garnovel.plugins.trailblazer;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class TrailblazerCommands implements CommandExecutor
{
	
	/**
	 * Looked up by name when this executor is built in onEnable. The name must match the plugin's
	 * registered name, or every config access here fails.
	 */
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("Trailblazer");
	
	@EventHandler
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLine, String[] args)
	{
		// Returning false for any other command lets Bukkit show that command's usage text.
		if (cmd.getName().equals("tb"))
		{
			// No arguments, "help" and any unknown subcommand all end at the help text on the last
			// line.
			if (args.length == 0) { TrailblazerHelp(sender); return true; }
			if (args[0].equalsIgnoreCase("list"))      { TrailblazerListWorlds(sender); return true; }
			if (args[0].equalsIgnoreCase("reload"))    { TrailblazerReloadConfig(sender); return true; }
			if (args[0].equalsIgnoreCase("toggle"))
			{
				// A missing world name is passed as null so TrailblazerToggle can report it.
				// Arguments after the second are ignored.
				if (args.length == 1) TrailblazerToggle(sender, null);
				else TrailblazerToggle(sender, args[1]);
				return true;
			}
			if (args[0].equalsIgnoreCase("version"))   { TrailblazerVersion(sender); return true; }
			TrailblazerHelp(sender); return true;
		}
		return false;
	}
	
	private void TrailblazerReloadConfig(CommandSender sender)
	{
		if (!sender.hasPermission("trailblazer.command.reload")) { sender.sendMessage("§4You do not have the required permission to access that command.§r"); return; }
		// Re-reads the file from disk. Success sends no message to the sender.
		plugin.reloadConfig();
	}
	
	@SuppressWarnings("unchecked")
	private void TrailblazerToggle(CommandSender sender, String arg)
	{
		if (!sender.hasPermission("trailblazer.command.toggle")) { sender.sendMessage("§4You do not have the required permission to access that command.§r"); return; }
		if (arg == null) { sender.sendMessage("§ePlease provide a world or player to toggle.§r"); return; }
		
		// Get the world
		World world = Bukkit.getServer().getWorld(arg);
		if (world == null) { sender.sendMessage("§eNo such world exists by that name.§r"); return; }
		
		// Load the enabled worlds list and remove the world if it is already there
		boolean found = false;
		List<String> listString = plugin.getConfig().getStringList("config.enabled.worlds");
		// Matching ignores case, so the entry "World" toggles off the world "world". Only the
		// first match is removed, so a duplicate entry keeps the world enabled.
		for (int i=0 ; i<listString.size() ; i++)
		{
			if (listString.get(i).equalsIgnoreCase(world.getName()))
			{
				listString.remove(listString.get(i));
				found = true;
				break;
			}
		}
		
		// Save the changes to both RAM and disk then return feedback
		if (found) { sender.sendMessage("§eTrailblazing in world '§b" + world.getName() + "§e' now §4DISABLED§e!§r"); }
		else
		{ 
			sender.sendMessage("§eTrailblazing in world '§b" + world.getName() + "§e' now §aENABLED§e!§r");
			// Stores the world's own name, not the typed argument. For example, typing "WORLD" for
			// a world named "world" stores "world".
			listString.add(world.getName());
		}
		// Runs in both branches, so every toggle is saved to disk at once.
		plugin.getConfig().set("config.enabled.worlds", listString);
		plugin.saveConfig();
	}
	
	private void TrailblazerListWorlds(CommandSender sender)
	{
		if (!sender.hasPermission("trailblazer.command.list"))
		{
			sender.sendMessage("§4You do not have the required permission to access that command.§r");
			return;
		}
		
		// Builds one multi-line message. Only worlds currently loaded by the server are listed, so
		// configured names with no loaded world do not appear.
		String OUT = "§aTrailblazer-enabled worlds:\n";
		List<World> allWorlds = Bukkit.getServer().getWorlds();
		for (int i=0 ; i<allWorlds.size() ; i++)
		{
			OUT += "   §b" + allWorlds.get(i).getName() + " -- " + (isWorldEnabled(allWorlds.get(i)) ? "§aENABLED\n" : "§4DISABLED\n");
		}
		sender.sendMessage(OUT);
	}
	
	public void TrailblazerHelp(CommandSender sender)
	{
		if (!sender.hasPermission("trailblazer.command.help"))
		{
			sender.sendMessage("§4You do not have the required permission to access that command.§r");
			return;
		}
		sender.sendMessage("§aTrailblazer§c help file:\n" +
				"§a/tb help§f -- Displays this help file\n" +
				"§a/tb version§f -- Displays version number\n" +
				"§a/tb reload§f -- Reloads configuration file\n" +
				"§a/tb list§f -- Lists the Trailblazer status of all worlds\n" +
				"§a/tb toggle §e<§bworld§e>§f -- Toggles the given player or world\n" +
				"§r");
	}
	
	private void TrailblazerVersion(CommandSender sender)
	{
		if (!sender.hasPermission("trailblazer.command.version"))
		{
			sender.sendMessage("§4You do not have the required permission to access that command.§r");
			return;
		}
		// The version comes from the plugin's description (plugin.yml).
		sender.sendMessage("§aThis server is using Trailblazer v§c" + Bukkit.getPluginManager().getPlugin("Trailblazer").getDescription().getVersion() + "§a!§r");
	}
	
	/**
	 * A helper method that takes a World as an argument and determines if Trailblazer is enabled
	 * within that world, as defined in the 'config.enabled.worlds' list. If the given world is not
	 * enabled, Trailblazer does not act on that world.
	 * @param world The world to check if Trailblazer is enabled for or not
	 * @return True if 'world' is in the list of Trailblazer worlds (config file)
	 */
	private boolean isWorldEnabled(World world)
	{
		// Reads the config on every call, so results reflect reloads and toggles.
		List<String> worlds = plugin.getConfig().getStringList("config.enabled.worlds");
		for (int i=0 ; i<worlds.size() ; i++)
		{
			if (worlds.get(i).equalsIgnoreCase(world.getName()))
			{
				return true;
			}
		}
		return false;
	}
	
}
