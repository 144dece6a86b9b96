/*
 * Handles /zoo by choosing a handler from the first argument, and each handler checks its own
 * permission before it answers. "legacy" reads or sets the config.settings.legacy flag in the
 * ZooMaster plugin's in-memory config, "version" prints the plugin version, and no argument or any
 * other word prints help.
 */
package com.garnovel.plugins.zoomaster;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class ZooMasterCommands implements CommandExecutor {

	/**
	 * Looked up once, when the executor is constructed, which ZooMaster.onEnable does.
	 */
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("ZooMaster");
	
	@EventHandler
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLine, String[] args) {
		if (cmd.getName().equals("zoo")) {
			if (args.length == 0) {
				ZooMasterHelp(sender);
			}
			else {
				// Subcommands are compared case-insensitively. "help" has no branch of its own and
				// reaches ZooMasterHelp through the final else.
				if (args[0].equalsIgnoreCase("legacy")) {
					if (args.length == 1) {
						ZooMasterLegacy(sender, null);
					}
					else {
						ZooMasterLegacy(sender, args[1]);
					}
				}
				else {
					if (args[0].equalsIgnoreCase("version")) {
						ZooMasterVersion(sender);
					}
					else {
						ZooMasterHelp(sender);
					}
				}
			}
			// Returning true for any /zoo input, even an unknown subcommand, keeps Bukkit from
			// also printing the command's usage text.
			return true;
		}
		return false;
	}

	private void ZooMasterLegacy(CommandSender sender, String arg) {
		if (!sender.hasPermission("zoomaster.command.legacy")) {
			sender.sendMessage("§4You do not have the required permission to access that command.§r");
			return;
		}
		// Only "on" or "off" change the flag. A null argument (no second word) or any other word
		// falls through to the usage text, which shows the current value.
		if (arg != null) {
			if (arg.equalsIgnoreCase("on") ) {
				// Changes only the in-memory config; ZooMaster.onDisable writes it to config.yml.
				plugin.getConfig().set("config.settings.legacy", true);
				sender.sendMessage("§eYou have chosen to turn legacy settings §aON§e.\n");
				return;
			}
			if (arg.equalsIgnoreCase("off")) {
				plugin.getConfig().set("config.settings.legacy", false);
				sender.sendMessage("§eYou have chosen to turn legacy settings §4OFF§e.\n");
				return;
			}
		}
		sender.sendMessage("§e"+
				"This command lets you change the legacy setting for ZooMaster.\n"+
				"§eThis setting determines whether the level of egg/arrow is required to capture a mob.\n"+
				"§eCurrently, this setting is " + ((plugin.getConfig().getBoolean("config.settings.legacy")) ? "§aON§e.\n" : "§4OFF§e.\n") +
				"  §eUsage:  §a/zoo legacy §e<§aon §e|§aoff§e>§r");
		return;
	}

	public void ZooMasterHelp(CommandSender sender) {
		if (!sender.hasPermission("zoomaster.command.help")) {
			sender.sendMessage("§4You do not have the required permission to access that command.§r");
			return;
		}
		sender.sendMessage("§1§lZooMaster§e help file:\n"+
				"§a/zoo help§f -- Displays this help file\n"+
				"§a/zoo legacy §e<§aon§e|§aoff§e>§f -- Toggles the legacy setting for Capture levels\n"+
				"§a/zoo version§f -- Displays version number\n"+
				"§r");
		return;
	}

	private void ZooMasterVersion(CommandSender sender) {
		if (!sender.hasPermission("zoomaster.command.version")) {
			sender.sendMessage("§4You do not have the required permission to access that command.§r");
			return;
		}
		// The version comes from the plugin description, which is read from plugin.yml.
		sender.sendMessage("§eThis server is using §1§lZooMaster §av§c"+Bukkit.getPluginManager().getPlugin("ZooMaster").getDescription().getVersion()+"§e!§r");
		return;
	}
	
}
