// Stand-in for the Bukkit server API: a loaded plug-in, with its description, its data folder
// (plugins/<name>/) and the configuration kept there in config.yml.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class Plugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private URL pluginYml;
	private FileConfiguration config;

	/** Called by the server once the plug-in is made: pluginYml places the jar's own resources. */
	public final void init(PluginDescriptionFile description, File dataFolder, URL pluginYml) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.pluginYml = pluginYml;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	protected File getConfigFile() {
		return new File(dataFolder, "config.yml");
	}

	/** A resource of the plug-in's own jar or classes folder. */
	protected URL getResource(String name) throws IOException {
		return new URL(pluginYml, name);
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/** Reads config.yml again into a new configuration object. */
	public void reloadConfig() {
		try {
			config = FileConfiguration.loadConfiguration(getConfigFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(getConfigFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
