/*
 * Handles /splode: with no argument, or with any argument other than version, it shows the help
 * text, and with version it reports the plugin version. Each display method checks its own
 * permission first and otherwise replies with a red refusal.
 */
package com.garnovel.plugins.splodeytips;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SplodeyTipsCommands implements CommandExecutor {

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String cmdLine, String[] args) {
    
    if (cmd.getName().equals("splode")) {
      
      if (args.length == 0) {
        SplodeyDisplayHelp(sender);
        return true;
      }

      if (args[0].equalsIgnoreCase("version")) {
          SplodeyDisplayVersion(sender);
          return true;
      }
      
      // Any unrecognised argument, including 'help' itself, falls through to the help text, and
      // the command is still reported as handled.
      SplodeyDisplayHelp(sender);
      return true;
    }
    return false;
  }
  
  public void SplodeyDisplayHelp(CommandSender sender) {
       
    if (!sender.hasPermission("splodeytips.commands.help")) {
        sender.sendMessage("§4" + "You do not have the required permission to access that command.§r");
        return;
    }

    sender.sendMessage( 
      "§aSplodeyTips§c help file:\n" +
      "§a/splode help§f -- " + "Displays this help file\n" +
      "§a/splode version§f -- " + "Displays version number\n" +
      "§f"
    );
  }

  public void SplodeyDisplayVersion(CommandSender sender) {

    if (!sender.hasPermission("splodeytips.commands.version")) {
        sender.sendMessage("§4" + "You do not have the required permission to access that command.§r");
        return;
    }

    // The version is read from the loaded plugin's description each time the command runs.
    sender.sendMessage("§a" + "This server is using SplodeyTips v§c" + Bukkit.getPluginManager().getPlugin("SplodeyTips").getDescription().getVersion() + "§a!§r");
  }
}
