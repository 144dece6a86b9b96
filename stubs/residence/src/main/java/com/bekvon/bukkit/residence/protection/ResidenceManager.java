// Stand-in for the Residence plug-in: the residences, boxes of blocks in a world.
package com.bekvon.bukkit.residence.protection;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class ResidenceManager {

	private final List<ClaimedResidence> residences = new ArrayList<>();

	/** Claims the box of blocks between the two corners. */
	public ClaimedResidence addResidence(Location corner1, Location corner2) {
		ClaimedResidence residence = new ClaimedResidence(corner1, corner2);
		residences.add(residence);
		return residence;
	}

	/** The residence holding the location's block, or null. */
	public ClaimedResidence getByLoc(Location location) {
		for (ClaimedResidence residence : residences) if (residence.containsLoc(location)) return residence;
		return null;
	}
}
