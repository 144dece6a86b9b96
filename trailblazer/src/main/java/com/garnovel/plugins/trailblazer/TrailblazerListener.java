package com.garnovel.plugins.trailblazer;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.ResidencePermissions;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.Plugin;

public class TrailblazerListener implements Listener
{
	
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("Trailblazer");
	/**
	 * Each of these is null when that plugin is not loaded. They are checked once, when the
	 * listener is created.
	 */
	Plugin resPlugin = Bukkit.getServer().getPluginManager().getPlugin("Residence");
	Plugin WGPlugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
	Plugin WEPlugin = Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
	
	FileConfiguration config = plugin.getConfig();
	
	/**
	 * When an entity is damaged, this block of code is ran.
	 * @param event The EntityDamageEvent of the damaged entity.
	 */
	@EventHandler
	public void onMobDamage(EntityDamageEvent event)
	{
		// The first we must do is acquire the entity that was damaged.
		Entity mob = event.getEntity();
		// Checked first so that worlds which are not enabled skip all other work.
		if (!isWorldEnabled(mob.getWorld())) return;
		
		// If the mob has no fire ticks, then they are not on fire. Trailblazing doesn't
		// need to be done on a mob that is not on fire.
		if (mob.getFireTicks() <= 0) { return; }
		
		// If our entity is on fire, then we check the block at its location.
		// If that block is empty, it gets set on fire.
		Location loc = mob.getLocation();
		
		Block bottom = null;
		{
			// This is the block at the entity's own position. isEmpty() is true only for air, so
			// fire never replaces another block.
			bottom = mob.getWorld().getBlockAt(loc);
			if (bottom != null && bottom.isEmpty())
			{
				
				// Respect the Residence "firespread" flag
				if (resPlugin != null)
				{
					// Residence is only queried when the plugin is present. Outside any residence,
					// fire is placed.
					ClaimedResidence res = Residence.getResidenceManager().getByLoc(loc);
					if (res != null)
					{
						ResidencePermissions perms = res.getPermissions();
						// Fire is placed unless this residence's "firespread" flag denies it. The
						// true argument is the value used when the flag is unset.
						if (perms.has("firespread", true) == false) return;
					}
				}
				if (WGPlugin != null && WEPlugin != null)
				{
				}
				bottom.setType(Material.FIRE);
			}
		}
	}
	
	/**
	 * A helper method that takes a World as an argument and determines if Trailblazer is enabled
	 * within that world, as defined in the 'config.enabled.worlds' list. If the given world is not
	 * enabled, Trailblazer does not act on that world.
	 * @param world The world to check if Trailblazer is enabled for or not
	 * @return True if 'world' is in the list of Trailblazer worlds (config file)
	 */
	@SuppressWarnings("unchecked")
	private boolean isWorldEnabled(World world)
	{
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
