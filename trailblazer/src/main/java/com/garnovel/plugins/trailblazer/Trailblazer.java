/*
 * Bukkit plugin entry point: enabling writes the default config if absent, then wires the "tb"
 * command executor and the burning-entity damage listener; disabling saves the config.
 */
package com.garnovel.plugins.trailblazer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.java.JavaPlugin;

public class Trailblazer extends JavaPlugin
{

	FileConfiguration configFile;

	@EventHandler
	public void onEnable()
	{
		// Runs first, so the helpers that read the config in their field initializers find one.
		saveDefaultConfig();
		getCommand("tb").setExecutor(new TrailblazerCommands());
		getServer().getPluginManager().registerEvents(new TrailblazerListener(), this);
	}

	@EventHandler
	public void onDisable()
	{
		// Writes the in-memory config, including world toggles, back to disk.
		saveConfig();
	}
	
}
