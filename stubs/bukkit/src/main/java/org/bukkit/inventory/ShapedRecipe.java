// Stand-in for the Bukkit server API: a recipe whose ingredients stand in a shape of rows.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapedRecipe extends Recipe {

	private String[] shape;
	private final Map<Character, MaterialData> ingredients = new HashMap<>();

	public ShapedRecipe(ItemStack result) {
		super(result);
	}

	public ShapedRecipe shape(String... rows) {
		shape = rows;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		return setIngredient(key, new MaterialData(ingredient));
	}

	/**
	 * Unlike Bukkit, a key that is absent from the shape is accepted without an exception.
	 */
	public ShapedRecipe setIngredient(char key, MaterialData ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	public String[] getShape() {
		return shape;
	}

	public Map<Character, MaterialData> getIngredientMap() {
		return ingredients;
	}
}
