// Stand-in for the Bukkit server API: a mob spawner's state; it reads and writes its block at once.
package org.bukkit.block;

import org.bukkit.entity.EntityType;

public class CreatureSpawner extends BlockState {

	CreatureSpawner(Block block) {
		super(block);
	}

	public EntityType getSpawnedType() {
		return block.spawnedType;
	}

	public void setSpawnedType(EntityType type) {
		block.spawnedType = type;
	}
}
