// Stand-in for the Bukkit server API: the enchantments the plug-ins name.
package org.bukkit.enchantments;

public enum Enchantment {
	SILK_TOUCH
}
