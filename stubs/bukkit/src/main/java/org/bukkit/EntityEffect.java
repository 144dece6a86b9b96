// Stand-in for the Bukkit server API: the entity effects the plug-ins play.
package org.bukkit;

public enum EntityEffect {
	HURT
}
