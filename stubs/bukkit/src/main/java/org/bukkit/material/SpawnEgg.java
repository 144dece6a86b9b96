// Stand-in for the Bukkit server API: a spawn egg, whose data value is its mob's type id.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class SpawnEgg extends MaterialData {

	public SpawnEgg(EntityType type) {
		super(Material.MONSTER_EGG, (byte) type.getTypeId());
	}
}
