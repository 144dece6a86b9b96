// Stand-in for the Bukkit server API: a living entity with an inventory; its hand is slot 0.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

	private final PlayerInventory inventory = new PlayerInventory();

	public HumanEntity(EntityType type, Location location) {
		super(type, location);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}
}
