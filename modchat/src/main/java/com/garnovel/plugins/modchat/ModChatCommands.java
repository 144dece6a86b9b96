/*
 * Handles mc and mcv by the label typed: mc broadcasts the joined arguments to online players
 * holding modchat.receive, mcv reports the plugin version, and both require modchat.send.
 */
package com.garnovel.plugins.modchat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModChatCommands implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLine, String[] args) {
		// Matching the typed label rather than cmd's name means any other label reaching here
		// returns false.
		if(cmdLine.equalsIgnoreCase("mc")) {
			if(!sender.hasPermission("modchat.send")) {
				sender.sendMessage("§4You do not have the required permission to access that command.§r");
				return true;
			}
			if(args.length == 0) {
				sender.sendMessage("§aModChat§c help file:\n§a/mc §c<§dmessage§c>§f -- Sends message to all players with access to ModChat\n§a/mcv§f -- Displays version number\n§f");
				return true;
			}
			String chatMessage = "§d§l[MOD]§d " + sender.getName() + ":§b";
			// Each argument gets a leading space, so "/mc hi all" ends the prefix with " hi all".
			for(int i = 0; i < args.length; i++) {
				chatMessage += " " + args[i];
			}
			chatMessage += "§f";
			Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();
			for(int i = 0; i < onlinePlayers.length; i++) {
				// The sender sees the message only if they also hold modchat.receive.
				if(onlinePlayers[i].hasPermission("modchat.receive")) onlinePlayers[i].sendMessage(chatMessage);
			}
			
			
			return true;
		} else if(cmdLine.equalsIgnoreCase("mcv")) {
			if(!sender.hasPermission("modchat.send")) {
				sender.sendMessage("§4You do not have the required permission to access that command.§r");
				return true;
			}
			sender.sendMessage("§aThis server is using ModChat v" + Bukkit.getPluginManager().getPlugin("ModChat").getDescription().getVersion() + "!§r");
			return true;
		} else {
			// Returning false makes Bukkit show the command's usage message.
			return false;
		}
	}

}
