// Stand-in for the Bukkit server API: a crafting recipe and its result.
package org.bukkit.inventory;

public abstract class Recipe {

	private final ItemStack result;

	protected Recipe(ItemStack result) {
		this.result = result;
	}

	public ItemStack getResult() {
		return result;
	}
}
