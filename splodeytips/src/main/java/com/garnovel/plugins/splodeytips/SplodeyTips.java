/*
 * Plugin entry point: on enable it registers the event listener and the /splode command executor,
 * then adds one shapeless crafting recipe per special arrow. Each recipe yields four arrows marked
 * by a display name, a single lore line and a durability value. The lore line is what
 * SplodeyTipsListener later reads to choose the arrow's effect.
 */
package com.garnovel.plugins.splodeytips;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class SplodeyTips extends JavaPlugin {

  @Override
  public void onEnable() {

    this.getServer().getPluginManager().registerEvents(new SplodeyTipsListener(), this);
    this.getCommand("splode").setExecutor(new SplodeyTipsCommands());

    // Example: one gunpowder (SULPHUR) crafts four arrows named 'Popper Arrow' with lore
    // 'Explosion I' and durability 1.
    buildArrow("Popper Arrow", "Explosion I", (short) 1, 4, Material.SULPHUR);
    buildArrow("Percussion Arrow", "Explosion II", (short) 2, 4, Material.TNT);
    buildArrow("Combustion Arrow", "Explosion III", (short) 3, 4, Material.TNT, Material.TNT, Material.TNT);

    buildArrow("Hunger Arrow", "Hunger I", (short) 4, 4, Material.BROWN_MUSHROOM);
    buildArrow("Famine Arrow", "Hunger II", (short) 5, 4, Material.ROTTEN_FLESH);

    buildArrow("Poison Arrow", "Poison I", (short) 6, 4, Material.SPIDER_EYE);
    buildArrow("Plague Arrow", "Poison II", (short) 7, 4, Material.FERMENTED_SPIDER_EYE);

    buildArrow("Snaring Arrow", "Slowness I", (short) 8, 4, Material.SLIME_BALL);
    buildArrow("Entangling Arrow", "Slowness II", (short) 9, 4, Material.SLIME_BALL, Material.SLIME_BALL, Material.SLIME_BALL);

    buildArrow("Charged Arrow", "Smite I", (short) 10, 4, Material.REDSTONE);
    buildArrow("Smite Arrow", "Smite II", (short) 11, 4, Material.REDSTONE, Material.REDSTONE, Material.REDSTONE);
    buildArrow("Chain Lightning Arrow", "Smite III", (short) 12, 4, Material.REDSTONE_BLOCK);

    buildArrow("Burning Arrow", "Fire I", (short) 13, 4, Material.BLAZE_POWDER);
    buildArrow("Conflagration Arrow", "Fire II", (short) 14, 4, Material.FIREBALL);

    buildArrow("Devastation Arrow", "Devastation I", (short) 15, 4, Material.NETHER_STAR);
    buildArrow("Pestilence Arrow", "Pestilence I", (short) 16, 4, Material.FERMENTED_SPIDER_EYE, Material.POISONOUS_POTATO, Material.GHAST_TEAR);

  }
  
  @Override
  public void onDisable() {}
  
  /**
   * Builds the result stack first and then a recipe around it. The recipe contains only the listed
   * materials, one ingredient per array entry, so repeating a material, as with three TNT,
   * requires that many items in the grid.
   */
  private void buildArrow(String name, String lore, short durability, int stack, Material... mat) {
    ItemStack arrow = new ItemStack(Material.ARROW, stack, durability);
    ItemMeta im = arrow.getItemMeta();
    ArrayList<String> arrow_lore = new ArrayList<>();
    arrow_lore.add(lore);
    im.setDisplayName(name);
    im.setLore(arrow_lore);
    // Name and lore edits on the meta only reach the stack once the meta is set back here, before
    // the stack becomes the recipe result.
    arrow.setItemMeta(im);
    ShapelessRecipe arrowRecipe = new ShapelessRecipe(arrow);
    
    for (int i = 0; i < mat.length; i++) {
      arrowRecipe.addIngredient(mat[i]);
    }
    this.getServer().addRecipe(arrowRecipe);
  }
}
