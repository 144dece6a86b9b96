// Stand-in for the Bukkit server API: a crafting grid that matched a recipe; its result slot starts with
// the recipe's result.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {

	private final Recipe recipe;
	private ItemStack result;

	public CraftingInventory(Recipe recipe) {
		super(10);
		this.recipe = recipe;
		this.result = recipe.getResult();
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public ItemStack getResult() {
		return result;
	}

	public void setResult(ItemStack result) {
		this.result = result;
	}
}
