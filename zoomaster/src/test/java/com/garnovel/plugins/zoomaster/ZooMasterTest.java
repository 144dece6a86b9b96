/*
 * Runs the ZooMaster plug-in on a stub server built fresh in a temporary folder before each test.
 * Each feature is driven either by a hand-built event passed to fire(), which the listeners
 * receive as PluginManager.callEvent hands it on, or by a command dispatched as the console or a
 * player. Results are read from the world's drops, entities and played effects, from an event's
 * cancel flag and from the sender's messages. Mobs and spawners stand at small x while the keeper
 * stands at x 20, so a drop's x tells whether it fell by the target or by the player.
 */
package com.garnovel.plugins.zoomaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZooMasterTest {

	/**
	 * What a sender without the zoo permission is sent, formatting codes included.
	 */
	static final String REFUSAL = "§4You do not have the required permission to access that command.§r";

	@TempDir
	File folder;
	Server server;
	World world;
	CommandSender console;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		world = server.getWorld("world");
		console = server.getConsoleSender();
	}

	/**
	 * Every test position lies on y 64, z 0, so x alone places things.
	 */
	Location at(double x) {
		return new Location(world, x, 64, 0);
	}

	void fire(Event event) {
		server.getPluginManager().callEvent(event);
	}

	String last(CommandSender sender) {
		return sender.getMessages().get(sender.getMessages().size() - 1);
	}

	/**
	 * A player named keeper at x 20 with only the given permissions; called with none, it lacks
	 * every ZooMaster permission.
	 */
	Player keeper(String... permissions) {
		Player player = server.addPlayer("keeper", at(20));
		for (String permission : permissions) player.addPermission(permission);
		return player;
	}

	ItemStack item(Material type, int amount, int durability, String lore) {
		ItemStack item = new ItemStack(type, amount, (short) durability);
		// getItemMeta gives a copy, so the lore counts only once setItemMeta stores it back. A
		// null lore leaves the item without lore.
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore == null ? null : List.of(lore));
		item.setItemMeta(meta);
		return item;
	}

	Entity mob(EntityType type) {
		return world.spawnEntity(at(0), type);
	}

	/** The dropped spawn eggs, as "durability@x". */
	List<String> drops() {
		List<String> drops = new ArrayList<>();
		for (World.Drop drop : world.getDrops()) drops.add(drop.item().getDurability() + "@" + drop.location().getX());
		return drops;
	}

	@Test
	void enableAddsEggArrowAndSpawnerRecipes() {
		List<Recipe> recipes = server.getRecipes();
		// Seven fixed recipes come first, then a pair for each of 24 spawner mobs. The pairs start
		// at index 7, so the last pair sits at 7 + 2 * 23 = 53 and 54.
		assertEquals(7 + 2 * 24, recipes.size());
		String[] results = {"MONSTER_EGG 3 Capture Egg null", "ARROW 1 Capture Arrow [Capture I]", "ARROW 2 Elastic Arrow [Elastic I]",
				"MONSTER_EGG 4 Fiery Capture Egg null", "ARROW 3 Fiery Capture Arrow [Capture II]", "ARROW 4 Fiery Elastic Arrow [Elastic II]",
				"MOB_SPAWNER 3 Blank Spawner null", "MOB_SPAWNER 50 Creeper Spawner null", "MOB_SPAWNER 3 Blank Spawner null"};
		for (int i = 0; i < results.length; i++) {
			ItemStack result = recipes.get(i).getResult();
			ItemMeta meta = result.getItemMeta();
			assertEquals(results[i], result.getType() + " " + result.getDurability() + " " + meta.getDisplayName() + " " + meta.getLore());
		}
		assertEquals("[EGG(0), SLIME_BALL(0), SPIDER_EYE(0), SUGAR(0)]", ((ShapelessRecipe) recipes.get(0)).getIngredientList().toString());
		// The capture arrow is made from MONSTER_EGG(3), the capture egg that recipe 0 yields,
		// with a stick and a feather.
		assertEquals("{A=MONSTER_EGG(3), B=STICK(0), C=FEATHER(0)}", ((ShapedRecipe) recipes.get(1)).getIngredientMap().toString());
		// ARROW(3) is the Fiery Capture Arrow of recipe 4, so recipe 5 builds on it.
		assertEquals("[ARROW(3), LEASH(0)]", ((ShapelessRecipe) recipes.get(5)).getIngredientList().toString());
		ShapedRecipe villager = (ShapedRecipe) recipes.get(53);
		assertEquals("Villager Spawner", villager.getResult().getItemMeta().getDisplayName());
		// Eight villager eggs surround a blank spawner, the MOB_SPAWNER(3) that recipe 6 yields.
		assertEquals(List.of("AAA", "ABA", "AAA"), List.of(villager.getShape()));
		assertEquals("{A=MONSTER_EGG(120), B=MOB_SPAWNER(3)}", villager.getIngredientMap().toString());
		// The pair's second recipe uses the villager spawner, durability 120, with a potion and a
		// fireball.
		assertEquals("[POTION(32), MOB_SPAWNER(120), FIREBALL(0)]", ((ShapelessRecipe) recipes.get(54)).getIngredientList().toString());
	}

	@Test
	void zooShowsHelpVersionAndSetsLegacy() throws Exception {
		// A bare zoo and an unknown word such as lion both show the help.
		for (String line : List.of("zoo", "zoo help", "zoo lion")) {
			server.dispatchCommand(console, line);
			assertTrue(last(console).startsWith("§1§lZooMaster§e help file:"));
		}
		server.dispatchCommand(console, "zoo version");
		assertEquals("§eThis server is using §1§lZooMaster §av§c1.0§e!§r", last(console));
		// ON is taken ignoring case; an unknown value prints the usage along with the current
		// state.
		server.dispatchCommand(console, "zoo legacy ON");
		assertEquals("§eYou have chosen to turn legacy settings §aON§e.\n", last(console));
		server.dispatchCommand(console, "zoo legacy maybe");
		assertTrue(last(console).contains("Currently, this setting is §aON§e.\n  §eUsage:  §a/zoo legacy"));

		// Shutdown writes legacy: true to the file; afterwards, off still changes the setting that
		// the command reports.
		server.shutdown();
		assertTrue(Files.readString(new File(folder, "plugins/ZooMaster/config.yml").toPath()).contains("legacy: true"));
		server.dispatchCommand(console, "zoo legacy off");
		server.dispatchCommand(console, "zoo legacy");
		assertTrue(last(console).contains("Currently, this setting is §4OFF§e."));
	}

	@Test
	void zooRefusesWithoutThePermission() {
		Player player = keeper();
		for (String line : List.of("zoo help", "zoo version", "zoo legacy on")) server.dispatchCommand(player, line);
		assertEquals(List.of(REFUSAL, REFUSAL, REFUSAL), player.getMessages());
		assertFalse(server.getPluginManager().getPlugin("ZooMaster").getConfig().getBoolean("config.settings.legacy"));
	}

	@Test
	void aCaptureEggTurnsAMobIntoItsSpawnEgg() {
		// Durability 3 is the capture egg, and the keeper may capture pigs. The tests rely on slot
		// 0 being what getItemInHand returns.
		Player player = keeper("zoomaster.capture.pig");
		player.getInventory().setItem(0, item(Material.MONSTER_EGG, 2, 3, null));
		Entity pig = mob(EntityType.PIG);
		fire(new PlayerInteractEntityEvent(player, pig));
		// The pig dies and its egg drops where it stood; one of the two capture eggs is used.
		assertEquals(List.of("90@0.0"), drops());
		assertTrue(pig.isDead());
		assertEquals(1, player.getItemInHand().getAmount());

		fire(new PlayerInteractEntityEvent(player, mob(EntityType.PIG)));
		// Using the last egg empties the hand to null rather than leaving a stack of 0.
		assertEquals(null, player.getItemInHand());
	}

	@Test
	void aCaptureEggNeedsPermissionLevelAndACapturableMob() {
		Player player = keeper("zoomaster.capture.blaze");
		player.getInventory().setItem(0, item(Material.MONSTER_EGG, 5, 3, null));
		// A pig without its permission, a blaze while legacy is still off and another player are
		// all spared, and no egg is spent.
		List<Entity> spared = List.of(mob(EntityType.PIG), mob(EntityType.BLAZE), server.addPlayer("other", at(0)));
		for (Entity target : spared) fire(new PlayerInteractEntityEvent(player, target));
		for (Entity target : spared) assertFalse(target.isDead());
		assertEquals(5, player.getItemInHand().getAmount());

		// With legacy on, the blaze the keeper may capture is taken.
		server.dispatchCommand(console, "zoo legacy on");
		fire(new PlayerInteractEntityEvent(player, spared.get(1)));
		assertEquals(List.of("61@0.0"), drops());
	}

	Arrow shoot(Player shooter, String lore) {
		// The arrows sit in slot 3 with durability 1; the arrow is launched from x 1 with the
		// keeper as shooter.
		shooter.getInventory().setItem(3, item(Material.ARROW, 8, 1, lore));
		Arrow arrow = (Arrow) world.spawnEntity(at(1), EntityType.ARROW);
		arrow.setShooter(shooter);
		fire(new ProjectileLaunchEvent(arrow));
		return arrow;
	}

	@Test
	void launchTagsCaptureArrowsOnlyWithThePermission() {
		Player player = keeper("zoomaster.capture.arrow");
		// The tag is the arrow stack's lore list as text.
		assertEquals("[Capture II]", shoot(player, "Capture II").getMetadata("ZooMaster").get(0).value());
		// With a plain arrow in slot 1, ahead of slot 3, the next shot gets no tag.
		player.getInventory().setItem(1, item(Material.ARROW, 1, 0, null));
		assertEquals(List.of(), shoot(player, "Capture II").getMetadata("ZooMaster"));
		// A shooter without zoomaster.capture.arrow gets no tag either.
		assertEquals(List.of(), shoot(server.addPlayer("novice", at(20)), "Elastic I").getMetadata("ZooMaster"));
	}

	@Test
	void captureArrowsDropTheEggAtTheTargetAndElasticAtTheShooter() {
		Player player = keeper("zoomaster.capture.arrow", "zoomaster.capture.cow");
		for (String lore : List.of("Capture I", "Elastic I")) {
			Arrow arrow = shoot(player, lore);
			Entity cow = mob(EntityType.COW);
			EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(arrow, cow);
			fire(hit);
			// A capturing hit is cancelled and removes both the cow and the arrow.
			assertTrue(cow.isDead() && hit.isCancelled() && arrow.isDead());
		}
		assertEquals(List.of("92@0.0", "92@20.0"), drops());
	}

	@Test
	void aFailedCaptureLeavesTargetAndArrow() {
		// The keeper may shoot capture arrows but lacks zoomaster.capture.cow, so nothing is taken
		// and the hit goes through uncancelled.
		Arrow arrow = shoot(keeper("zoomaster.capture.arrow"), "Capture I");
		Entity cow = mob(EntityType.COW);
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(arrow, cow);
		fire(hit);
		assertFalse(cow.isDead() || hit.isCancelled() || arrow.isDead());
		assertEquals(List.of(), drops());
	}

	Block spawner(double x) {
		Block block = world.getBlockAt(at(x));
		block.setType(Material.MOB_SPAWNER);
		((CreatureSpawner) block.getState()).setSpawnedType(EntityType.ZOMBIE);
		return block;
	}

	ItemStack pickaxe(Material type, boolean silkTouch) {
		ItemStack pickaxe = new ItemStack(type);
		if (silkTouch) pickaxe.addEnchantment(Enchantment.SILK_TOUCH, 1);
		return pickaxe;
	}

	@Test
	void aSilkTouchPickaxeDropsTheSpawner() {
		Player player = keeper("zoomaster.capture.spawnerblock");
		// A gold pickaxe with silk touch is enough.
		player.getInventory().setItem(0, pickaxe(Material.GOLD_PICKAXE, true));
		Block block = spawner(5);
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		fire(event);
		// The plug-in cancels the break and clears the block to air itself. It then drops a Zombie
		// Spawner of durability 54 at x 5.
		assertTrue(event.isCancelled());
		assertEquals(Material.AIR, block.getType());
		assertEquals("Zombie Spawner", world.getDrops().get(0).item().getItemMeta().getDisplayName());
		assertEquals(List.of("54@5.0"), drops());
		assertEquals(List.of(Effect.MOBSPAWNER_FLAMES, Effect.POTION_BREAK), world.getPlayedEffects().stream().map(World.PlayedEffect::effect).toList());
	}

	@Test
	void otherToolsNoPermissionOrAProtectedBreakLeaveTheSpawnerAlone() {
		Player player = keeper("zoomaster.capture.spawnerblock");
		Player novice = server.addPlayer("novice", at(20));
		novice.getInventory().setItem(0, pickaxe(Material.DIAMOND_PICKAXE, true));
		// A diamond pickaxe without silk touch, a stick with it, and the novice without the
		// permission each leave the event uncancelled.
		for (ItemStack tool : List.of(pickaxe(Material.DIAMOND_PICKAXE, false), pickaxe(Material.STICK, true))) {
			player.getInventory().setItem(0, tool);
			for (Player breaker : List.of(player, novice)) {
				BlockBreakEvent event = new BlockBreakEvent(spawner(5), breaker);
				fire(event);
				assertFalse(event.isCancelled());
			}
		}
		player.getInventory().setItem(0, pickaxe(Material.DIAMOND_PICKAXE, true));
		BlockBreakEvent protectedBreak = new BlockBreakEvent(spawner(5), player);
		// A break already cancelled before the plug-in sees it is skipped: the spawner stays and
		// nothing drops.
		protectedBreak.setCancelled(true);
		fire(protectedBreak);
		assertEquals(Material.MOB_SPAWNER, world.getBlockAt(at(5)).getType());
		assertEquals(List.of(), drops());
	}

	/** The result the crafting grid shows once the player's craft is prepared. */
	ItemStack craft(Player player, Recipe recipe) {
		// The grid's result starts as the recipe's own; a refused craft shows as a null result.
		CraftingInventory grid = new CraftingInventory(recipe);
		fire(new PrepareItemCraftEvent(grid, new InventoryView(player)));
		return grid.getResult();
	}

	@Test
	void craftingNeedsTheMatchingPermission() {
		List<Recipe> recipes = server.getRecipes();
		Player novice = keeper();
		Player crafter = server.addPlayer("crafter", at(20));
		// The arrow1 permission covers recipe 1's capture arrow, and spawner.creeper covers recipe
		// 7's creeper spawner. Recipe 2's elastic arrow is covered by neither.
		crafter.addPermission("zoomaster.craft.arrow1");
		crafter.addPermission("zoomaster.craft.spawner.creeper");
		for (Recipe recipe : List.of(recipes.get(1), recipes.get(7))) {
			assertEquals(null, craft(novice, recipe));
			// The stub ItemStack keeps Object's equals, so an allowed craft must leave the very
			// same result object in the grid.
			assertEquals(recipe.getResult(), craft(crafter, recipe));
		}
		assertEquals(null, craft(crafter, recipes.get(2)));
	}

	@Test
	void resultsTheCodeDoesNotNamePassUnchecked() {
		Player novice = keeper();
		Recipe egg = server.getRecipes().get(0);
		// A spawner of durability 7 and an arrow with the lore Sharp match no named result. Like
		// the capture egg, they pass even for a player without permissions.
		Recipe oddSpawner = new ShapelessRecipe(new ItemStack(Material.MOB_SPAWNER, 1, (short) 7));
		Recipe plainArrow = new ShapelessRecipe(item(Material.ARROW, 1, 0, "Sharp"));
		for (Recipe recipe : List.of(egg, oddSpawner, plainArrow)) assertEquals(recipe.getResult(), craft(novice, recipe));
	}

	@Test
	void golemAndGiantEggsSpawnBesideTheClickedFace() {
		Player player = keeper();
		Block ground = world.getBlockAt(at(3));
		// With the durability 99 egg, left clicks and stepping are ignored; a right click on the
		// top face spawns an iron golem one block above the ground.
		player.getInventory().setItem(0, item(Material.MONSTER_EGG, 1, 99, null));
		fire(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, ground, BlockFace.EAST));
		fire(new PlayerInteractEvent(player, Action.PHYSICAL, ground, BlockFace.EAST));
		fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, ground, BlockFace.UP));
		player.getInventory().setItem(0, item(Material.MONSTER_EGG, 2, 53, null));
		// Two durability 53 eggs clicked on the east face spawn two giants one block east, at x 4,
		// level with the ground block.
		fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, ground, BlockFace.EAST));
		fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, ground, BlockFace.EAST));
		// A durability 90 egg spawns nothing here and is not used up, leaving its amount at 1.
		player.getInventory().setItem(0, item(Material.MONSTER_EGG, 1, 90, null));
		fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, ground, BlockFace.UP));

		List<String> spawned = new ArrayList<>();
		for (Entity entity : world.getEntities()) {
			Location where = entity.getLocation();
			if (entity != player) spawned.add(entity.getType() + "@" + where.getX() + "," + where.getY());
		}
		assertEquals(List.of("IRON_GOLEM@3.0,65.0", "GIANT@4.0,64.0", "GIANT@4.0,64.0"), spawned);
		assertEquals(1, player.getItemInHand().getAmount());
	}
}
