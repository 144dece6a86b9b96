// Stand-in for the Residence plug-in: one residence, a box of blocks in a world, and its flags.
package com.bekvon.bukkit.residence.protection;

import org.bukkit.Location;

/**
 * Sorts two corners into a min/max block box and tests whether a location's block, same world,
 * falls inside.
 */
public class ClaimedResidence {

	private final Location low, high;
	private final ResidencePermissions permissions = new ResidencePermissions();

	ClaimedResidence(Location corner1, Location corner2) {
		low = new Location(corner1.getWorld(), Math.min(corner1.getBlockX(), corner2.getBlockX()),
				Math.min(corner1.getBlockY(), corner2.getBlockY()), Math.min(corner1.getBlockZ(), corner2.getBlockZ()));
		high = new Location(corner1.getWorld(), Math.max(corner1.getBlockX(), corner2.getBlockX()),
				Math.max(corner1.getBlockY(), corner2.getBlockY()), Math.max(corner1.getBlockZ(), corner2.getBlockZ()));
	}

	public boolean containsLoc(Location at) {
		return at.getWorld() == low.getWorld() && between(at.getBlockX(), low.getX(), high.getX())
				&& between(at.getBlockY(), low.getY(), high.getY()) && between(at.getBlockZ(), low.getZ(), high.getZ());
	}

	private static boolean between(int value, double min, double max) {
		return value >= min && value <= max;
	}

	public ResidencePermissions getPermissions() {
		return permissions;
	}
}
