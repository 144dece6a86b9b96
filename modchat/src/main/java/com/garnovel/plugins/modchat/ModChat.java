/*
 * Bukkit plugin entry point that, when enabled, hands the mc and mcv commands to separate
 * ModChatCommands instances.
 */
package com.garnovel.plugins.modchat;

import org.bukkit.event.EventHandler;
import org.bukkit.plugin.java.JavaPlugin;

public final class ModChat extends JavaPlugin {
	
	@EventHandler
	public void onEnable() {
		getCommand("mc").setExecutor(new ModChatCommands());
		getCommand("mcv").setExecutor(new ModChatCommands());
	}
	
	@EventHandler
	public void onDisable() {
		
	}

}
