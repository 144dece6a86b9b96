// Stand-in for the Bukkit server API: a recipe whose ingredients go anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapelessRecipe extends Recipe {

	private final List<MaterialData> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		super(result);
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		return addIngredient(new MaterialData(ingredient));
	}

	public ShapelessRecipe addIngredient(MaterialData ingredient) {
		ingredients.add(ingredient);
		return this;
	}

	public List<MaterialData> getIngredientList() {
		return ingredients;
	}
}
