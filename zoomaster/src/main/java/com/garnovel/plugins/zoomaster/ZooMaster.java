/*
 * Sets up the plugin when the server enables it: it writes the default config.yml on first run,
 * hands the /zoo command to ZooMasterCommands, registers ZooMasterListener and adds custom
 * crafting recipes. The recipes form a chain: each capture egg is an ingredient of its capture
 * arrow, and each capture arrow plus a leash gives the matching elastic arrow. The Blank Spawner
 * ringed by eight eggs of one mob gives that mob's named spawner. On disable the in-memory config
 * is written back, which is what keeps the legacy flag changed by /zoo legacy.
 */
package com.garnovel.plugins.zoomaster;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.SpawnEgg;
import org.bukkit.plugin.java.JavaPlugin;

public class ZooMaster extends JavaPlugin {

	FileConfiguration config;
	File configFile;
	
	@EventHandler
	public void onEnable() {
		
		// Creates config.yml if it doesn't already exist
		if (!new File(this.getDataFolder(), "config.yml").exists()) {
			// Runs only on the first start, so a config.yml that already exists is left as it is.
			saveDefaultConfig();
		}
		
		// Sets commands to be recognized and executed
		this.getCommand("zoo").setExecutor(new ZooMasterCommands());
		
		// Registers all event classes
		getServer().getPluginManager().registerEvents(new ZooMasterListener(), this);
		
		// Builds all special recipes for plugin
		BuildZooMasterRecipes();
	}

	@EventHandler
	public void onDisable() {
		// Writes getConfig() to config.yml. ZooMasterCommands changes the legacy flag only in
		// memory, so this call is what keeps it across restarts.
		saveConfig();
	}
	
	/**
	 * Order matters here, because later recipes use result items built earlier: the egg feeds the
	 * capture arrow, the capture arrow feeds the elastic arrow, and the blank spawner feeds each
	 * mob recipe.
	 */
	private void BuildZooMasterRecipes() {
		
		// Capture egg
		ItemStack egg = new ItemStack(Material.MONSTER_EGG, 1);
		// The durability set here becomes the item's data value, and later recipes that take
		// egg.getData() match on that value.
		egg.setDurability((short) 3);
		ItemMeta imEgg = egg.getItemMeta();
		imEgg.setDisplayName("Capture Egg");
		egg.setItemMeta(imEgg);
		// Shapeless, so the four ingredients may sit in any grid slots.
		ShapelessRecipe eggRecipe = new ShapelessRecipe(egg);
		eggRecipe.addIngredient(Material.EGG);
		eggRecipe.addIngredient(Material.SLIME_BALL);
		eggRecipe.addIngredient(Material.SPIDER_EYE);
		eggRecipe.addIngredient(Material.SUGAR);
		getServer().addRecipe(eggRecipe);

		//Arrow for Capture1
		ItemStack arrowCapture = new ItemStack(Material.ARROW, 1);
		arrowCapture.setDurability((short) 1);
		ItemMeta imCap1 = arrowCapture.getItemMeta();
		ArrayList<String> arrowCapture_Lore = new ArrayList<String>();
		arrowCapture_Lore.add("Capture I");
		imCap1.setDisplayName("Capture Arrow");
		imCap1.setLore(arrowCapture_Lore);
		arrowCapture.setItemMeta(imCap1);
		ShapedRecipe arrowCaptureRecipe = new ShapedRecipe(arrowCapture);
		// One column of three rows, with the egg on top, the stick in the middle and the feather
		// at the bottom.
		arrowCaptureRecipe.shape("A","B","C");
		// getData() yields MaterialData, which carries the material and data value but not the
		// display name or lore, so the name takes no part in matching.
		arrowCaptureRecipe.setIngredient('A', egg.getData());
		arrowCaptureRecipe.setIngredient('B', Material.STICK);
		arrowCaptureRecipe.setIngredient('C', Material.FEATHER);
		getServer().addRecipe(arrowCaptureRecipe);
		
		//Arrow for Elastic1
		ItemStack arrowElastic = new ItemStack(Material.ARROW, 1);
		arrowElastic.setDurability((short) 2);
		ItemMeta imEla1 = arrowElastic.getItemMeta();
		ArrayList<String> arrowElastic_Lore = new ArrayList<String>();
		arrowElastic_Lore.add("Elastic I");
		imEla1.setDisplayName("Elastic Arrow");
		imEla1.setLore(arrowElastic_Lore);
		arrowElastic.setItemMeta(imEla1);
		ShapelessRecipe arrowElasticRecipe = new ShapelessRecipe(arrowElastic);
		arrowElasticRecipe.addIngredient(arrowCapture.getData());
		arrowElasticRecipe.addIngredient(Material.LEASH);
		getServer().addRecipe(arrowElasticRecipe);
		
		// Fiery capture egg
		ItemStack egg2 = new ItemStack(Material.MONSTER_EGG, 1);
		// Data value 4 keeps this egg's ingredient apart from the Capture Egg's 3, so each capture
		// arrow recipe asks for its own egg.
		egg2.setDurability((short) 4);
		ItemMeta imEgg2 = egg2.getItemMeta();
		imEgg2.setDisplayName("Fiery Capture Egg");
		egg2.setItemMeta(imEgg2);
		ShapelessRecipe egg2Recipe = new ShapelessRecipe(egg2);
		egg2Recipe.addIngredient(Material.EGG);
		egg2Recipe.addIngredient(Material.MAGMA_CREAM);
		egg2Recipe.addIngredient(Material.GHAST_TEAR);
		egg2Recipe.addIngredient(Material.NETHER_STALK);
		getServer().addRecipe(egg2Recipe);
		
		// Arrow for Capture2
		ItemStack arrowCapture2 = new ItemStack(Material.ARROW, 1);
		// Data value 3 marks Capture II, apart from Capture I (1) and the two elastic arrows (2
		// and 4), when the arrow is used as an ingredient.
		arrowCapture2.setDurability((short) 3);
		ItemMeta imCap2 = arrowCapture2.getItemMeta();
		ArrayList<String> arrowCapture2_Lore = new ArrayList<String>();
		arrowCapture2_Lore.add("Capture II");
		imCap2.setDisplayName("Fiery Capture Arrow");
		imCap2.setLore(arrowCapture2_Lore);
		arrowCapture2.setItemMeta(imCap2);
		ShapedRecipe arrowCapture2Recipe = new ShapedRecipe(arrowCapture2);
		arrowCapture2Recipe.shape("A","B","C");
		arrowCapture2Recipe.setIngredient('A', egg2.getData());
		arrowCapture2Recipe.setIngredient('B', Material.STICK);
		arrowCapture2Recipe.setIngredient('C', Material.FEATHER);
		getServer().addRecipe(arrowCapture2Recipe);
		
		//Arrow for Elastic2
		ItemStack arrowElastic2 = new ItemStack(Material.ARROW, 1);
		arrowElastic2.setDurability((short) 4);
		ItemMeta imEla2 = arrowElastic2.getItemMeta();
		ArrayList<String> arrowElastic2_Lore = new ArrayList<String>();
		arrowElastic2_Lore.add("Elastic II");
		imEla2.setDisplayName("Fiery Elastic Arrow");
		imEla2.setLore(arrowElastic2_Lore);
		arrowElastic2.setItemMeta(imEla2);
		ShapelessRecipe arrowElastic2Recipe = new ShapelessRecipe(arrowElastic2);
		arrowElastic2Recipe.addIngredient(arrowCapture2.getData());
		arrowElastic2Recipe.addIngredient(Material.LEASH);
		getServer().addRecipe(arrowElastic2Recipe);
		
		// Blank Spawners
		ItemStack spawner = new ItemStack(Material.MOB_SPAWNER);
		spawner.setDurability((short) 3);
		ItemMeta imSpawner = spawner.getItemMeta();
		imSpawner.setDisplayName("Blank Spawner");
		spawner.setItemMeta(imSpawner);
		ShapedRecipe spawnerRecipe = new ShapedRecipe(spawner);
		// A 3x3 ring with obsidian in the corners, iron bars on the edges and an eye of ender in
		// the center.
		spawnerRecipe.shape("ABA","BCB","ABA");
		spawnerRecipe.setIngredient('A', Material.OBSIDIAN);
		spawnerRecipe.setIngredient('B', Material.IRON_FENCE);
		spawnerRecipe.setIngredient('C', Material.EYE_OF_ENDER);
		getServer().addRecipe(spawnerRecipe);
		
		// Cleansing Essence
		ItemStack potion = new ItemStack(Material.POTION, 1, (short) (32));
		
		// List of recipes for spawners Mob_ID
		SpawnBlockRecipe(EntityType.CREEPER,      (short) 50, "Creeper", spawner, potion);
		SpawnBlockRecipe(EntityType.SKELETON,     (short) 51, "Skeleton", spawner, potion);
		SpawnBlockRecipe(EntityType.SPIDER,       (short) 52, "Spider", spawner, potion);
		SpawnBlockRecipe(EntityType.ZOMBIE,       (short) 54, "Zombie", spawner, potion);
		SpawnBlockRecipe(EntityType.SLIME,        (short) 55, "Slime", spawner, potion);
		SpawnBlockRecipe(EntityType.GHAST,        (short) 56, "Ghast", spawner, potion);
		SpawnBlockRecipe(EntityType.PIG_ZOMBIE,   (short) 57, "Zombie Pigman", spawner, potion);
		SpawnBlockRecipe(EntityType.ENDERMAN,     (short) 58, "Enderman", spawner, potion);
		SpawnBlockRecipe(EntityType.CAVE_SPIDER,  (short) 59, "Cave Spider", spawner, potion);
		SpawnBlockRecipe(EntityType.BLAZE,        (short) 61, "Blaze", spawner, potion);
		SpawnBlockRecipe(EntityType.MAGMA_CUBE,   (short) 62, "Magma Cube", spawner, potion);
		SpawnBlockRecipe(EntityType.BAT,		  (short) 65, "Bat", spawner, potion);
		SpawnBlockRecipe(EntityType.WITCH,	      (short) 66, "Witch", spawner, potion);
		SpawnBlockRecipe(EntityType.PIG,          (short) 90, "Pig", spawner, potion);
		SpawnBlockRecipe(EntityType.SHEEP,        (short) 91, "Sheep", spawner, potion);
		SpawnBlockRecipe(EntityType.COW,          (short) 92, "Cow", spawner, potion);
		SpawnBlockRecipe(EntityType.CHICKEN,      (short) 93, "Chicken", spawner, potion);
		SpawnBlockRecipe(EntityType.SQUID,        (short) 94, "Squid", spawner, potion);
		SpawnBlockRecipe(EntityType.WOLF,         (short) 95, "Wolf", spawner, potion);
		SpawnBlockRecipe(EntityType.MUSHROOM_COW, (short) 96, "Mushroom Cow", spawner, potion);
		SpawnBlockRecipe(EntityType.OCELOT,       (short) 98, "Ocelot", spawner, potion);
		SpawnBlockRecipe(EntityType.IRON_GOLEM,   (short) 99, "Iron Golem", spawner, potion);
		SpawnBlockRecipe(EntityType.HORSE,   	  (short) 100, "Horse", spawner, potion);
		SpawnBlockRecipe(EntityType.VILLAGER,     (short) 120, "Villager", spawner, potion);
		
	}
		
	/**
	 * Adds two recipes for one mob. The named spawner takes dura as its data value and the name
	 * "<name> Spawner": ZOMBIE, 54 and "Zombie" give a spawner with data 54 named "Zombie
	 * Spawner". The cleansing recipe turns that spawner back into the blank base.
	 */
	private void SpawnBlockRecipe(EntityType TypeID, short dura, String name, ItemStack iBase, ItemStack cleanser) {
		// The egg built from TypeID has a data value that identifies the mob, so all eight ring
		// slots must hold that mob's egg.
		ItemStack egg = new SpawnEgg(TypeID).toItemStack(1);
		ItemStack spawner = new ItemStack(Material.MOB_SPAWNER);
		spawner.setDurability(dura);
		ItemMeta im = spawner.getItemMeta();
		im.setDisplayName(String.format("%s Spawner", name));
		spawner.setItemMeta(im);
		ShapedRecipe recipe = new ShapedRecipe(spawner);
		// Eight egg slots around one blank spawner in the center.
		recipe.shape("AAA","ABA","AAA");
		recipe.setIngredient('A', egg.getData());
		recipe.setIngredient('B', iBase.getData());
		getServer().addRecipe(recipe);
		// The result is iBase itself, so cleansing returns the Blank Spawner with its data value 3
		// and its name.
		ShapelessRecipe cleanseRecipe = new ShapelessRecipe(iBase);
		cleanseRecipe.addIngredient(cleanser.getData());
		// The named spawner is matched by MOB_SPAWNER plus dura, the same value its own recipe
		// set, so each mob's spawner gets its own cleanse recipe.
		cleanseRecipe.addIngredient(spawner.getData());
		cleanseRecipe.addIngredient(Material.FIREBALL);
		getServer().addRecipe(cleanseRecipe);
	}
	
}
