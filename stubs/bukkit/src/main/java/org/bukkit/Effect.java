// Stand-in for the Bukkit server API: the world effects the plug-ins play.
package org.bukkit;

public enum Effect {
	POTION_BREAK, MOBSPAWNER_FLAMES
}
