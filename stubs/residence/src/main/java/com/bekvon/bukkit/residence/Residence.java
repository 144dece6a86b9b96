// Stand-in for the Residence plug-in: a plug-in of its own named "Residence", whose manager holds the
// residences of the running server.
package com.bekvon.bukkit.residence;

import org.bukkit.plugin.java.JavaPlugin;

import com.bekvon.bukkit.residence.protection.ResidenceManager;

public class Residence extends JavaPlugin {

	private static ResidenceManager manager;

	@Override
	public void onEnable() {
		manager = new ResidenceManager();
	}

	public static ResidenceManager getResidenceManager() {
		return manager;
	}
}
