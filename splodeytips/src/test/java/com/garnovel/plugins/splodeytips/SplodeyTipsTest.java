/*
 * Drives the SplodeyTips plug-in through the stub server: each test starts a fresh server in a
 * temporary folder, gives the archer eight arrow permissions, then raises launch, hit, damage or
 * explosion events and reads back what the world recorded. shoot places a lore-bearing arrow stack
 * in slot 4 and raises ProjectileLaunchEvent, land adds ProjectileHitEvent, and tag reads the
 * metadata the launch left on the arrow. Mobs stand on the line z = 0 at the x given, while the
 * archer stands at (100, 64, 100), far from every landing point used here.
 */
package com.garnovel.plugins.splodeytips;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ResidenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SplodeyTipsTest {

  static final String REFUSAL = "§4You do not have the required permission to access that command.§r";

  @TempDir
  File folder;
  Server server;
  World world;
  Player archer;

  @BeforeEach
  void start() throws Exception {
    server = new Server(folder);
    world = server.getWorld("world");
    archer = server.addPlayer("archer", at(100, 64, 100));
    // Each name becomes a permission such as splodeytips.arrow.explode1; levels not listed, such
    // as poison2, stay ungranted.
    for (String arrow : List.of("explode1", "explode2", "explode3", "poison1", "slow2", "smite2", "smite3", "pestilence1")) {
      archer.addPermission("splodeytips.arrow." + arrow);
    }
  }

  Location at(double x, double y, double z) {
    return new Location(world, x, y, z);
  }

  ItemStack arrows(String lore) {
    ItemStack stack = new ItemStack(Material.ARROW, 4);
    ItemMeta meta = stack.getItemMeta();
    // A null lore gives a stack with no lore, which the launch leaves untagged.
    meta.setLore(lore == null ? null : List.of(lore));
    stack.setItemMeta(meta);
    return stack;
  }

  /** The shooter's first arrow stack carries lore; the arrow is launched at the given place. */
  Arrow shoot(Player shooter, String lore, Location where) {
    // Slot 4 is the first arrow stack only while slots 0 to 3 are empty; a stack put earlier, as
    // in the untagged test, takes precedence.
    shooter.getInventory().setItem(4, arrows(lore));
    Arrow arrow = (Arrow) world.spawnEntity(where, EntityType.ARROW);
    arrow.setShooter(shooter);
    server.getPluginManager().callEvent(new ProjectileLaunchEvent(arrow));
    return arrow;
  }

  Arrow land(String lore, Location where) {
    Arrow arrow = shoot(archer, lore, where);
    server.getPluginManager().callEvent(new ProjectileHitEvent(arrow));
    return arrow;
  }

  LivingEntity mob(double x) {
    return (LivingEntity) world.spawnEntity(at(x, 64, 0), EntityType.ZOMBIE);
  }

  Object tag(Arrow arrow) {
    // Metadata is kept per owning plug-in, so only the value that SplodeyTips set counts; null
    // means the arrow was never tagged or its tag was removed.
    for (MetadataValue value : arrow.getMetadata("Splodey")) {
      if (value.getOwningPlugin().getDescription().getName().equals("SplodeyTips")) return value.value();
    }
    return null;
  }

  @Test
  void enableAddsTheSixteenArrowRecipes() {
    List<Recipe> recipes = server.getRecipes();
    assertEquals(16, recipes.size());
    List<String> names = new ArrayList<>();
    for (int i = 0; i < 16; i++) {
      ItemStack result = recipes.get(i).getResult();
      assertEquals(Material.ARROW, result.getType());
      assertEquals(4, result.getAmount());
      // Durabilities run 1 to 16 in recipe order, so recipe i carries durability i + 1.
      assertEquals(i + 1, result.getDurability());
      names.add(result.getItemMeta().getDisplayName() + "/" + result.getItemMeta().getLore());
    }
    assertEquals("Popper Arrow/[Explosion I]", names.get(0));
    assertEquals("Entangling Arrow/[Slowness II]", names.get(8));
    assertEquals("Pestilence Arrow/[Pestilence I]", names.get(15));
    assertEquals("[SULPHUR(0)]", ((ShapelessRecipe) recipes.get(0)).getIngredientList().toString());
    assertEquals("[SLIME_BALL(0), SLIME_BALL(0), SLIME_BALL(0)]", ((ShapelessRecipe) recipes.get(8)).getIngredientList().toString());
  }

  @Test
  void splodeShowsHelpOrVersion() {
    archer.addPermission("splodeytips.commands.help");
    archer.addPermission("splodeytips.commands.version");
    // A bare splode and an unknown word such as boom both fall back to the help, as splode help
    // does, giving three help messages before the version line.
    for (String line : List.of("splode", "splode help", "splode boom")) server.dispatchCommand(archer, line);
    server.dispatchCommand(archer, "splode version");
    List<String> messages = archer.getMessages();
    assertEquals(4, messages.size());
    for (int i = 0; i < 3; i++) assertTrue(messages.get(i).startsWith("§aSplodeyTips§c help file:"));
    assertEquals("§aThis server is using SplodeyTips v§c1.0§a!§r", messages.get(3));
  }

  @Test
  void splodeRefusesWithoutThePermission() {
    server.dispatchCommand(archer, "splode help");
    server.dispatchCommand(archer, "splode version");
    assertEquals(List.of(REFUSAL, REFUSAL), archer.getMessages());
  }

  @Test
  void launchTagsTheArrowWithTheFirstStacksLore() {
    // The tag is the lore list itself, so one line "Explosion I" reads back as "[Explosion I]".
    assertEquals("[Explosion I]", tag(shoot(archer, "Explosion I", at(0, 64, 0))));
  }

  @Test
  void launchLeavesTheArrowUntaggedWithoutPermissionOrLore() {
    Player novice = server.addPlayer("novice", at(100, 64, 100));
    // novice holds no permission at all, so neither arrow is tagged even though both stacks carry
    // lore.
    assertEquals(null, tag(shoot(novice, "Explosion II", at(0, 64, 0))));
    assertEquals(null, tag(shoot(novice, "Pestilence I", at(0, 64, 0))));

    // Slot 2 comes before slot 4, so this lore-less stack is the first one and the arrow stays
    // untagged although the archer holds explode2.
    archer.getInventory().setItem(2, arrows(null));
    assertEquals(null, tag(shoot(archer, "Explosion II", at(0, 64, 0))));
  }

  @Test
  void explosionArrowsExplodeWhereTheyLand() {
    for (String level : List.of("I", "II", "III")) {
      Arrow arrow = land("Explosion " + level, at(3, 65, 0));
      // Landing removes the arrow and clears its tag.
      assertTrue(arrow.isDead());
      assertEquals(null, tag(arrow));
    }
    List<Float> powers = new ArrayList<>();
    for (World.Explosion explosion : world.getExplosions()) {
      powers.add(explosion.power());
      assertEquals(3, explosion.location().getX());
    }
    // One explosion per level at the landing x of 3, with powers 1.5, 3 and 7.5 for levels I, II
    // and III.
    assertEquals(List.of(1.5F, 3F, 7.5F), powers);
  }

  @Test
  void poisonActsWithinTheScaledRadius() {
    LivingEntity near = mob(1), far = mob(2);
    land("Poison I", at(0, 64, 0));
    assertEquals(List.of(new PotionEffect(PotionEffectType.POISON, 120, 2, true)), near.getActivePotionEffects());
    assertEquals(List.of(EntityEffect.HURT), near.getEntityEffects());
    assertEquals(List.of(), far.getActivePotionEffects());
  }

  @Test
  void pestilenceTakesAtMostTenTargets() {
    List<LivingEntity> mobs = new ArrayList<>();
    // i % 8 places twelve mobs at x = 0 to 7, with four places holding two mobs, so all twelve are
    // close to the landing point and only the cap of ten limits who is hit.
    for (int i = 0; i < 12; i++) mobs.add(mob(i % 8));
    land("Pestilence I", at(0, 64, 0));
    int hit = 0;
    // A pestilence hit is counted by a mob holding exactly three potion effects.
    for (LivingEntity mob : mobs) if (mob.getActivePotionEffects().size() == 3) hit++;
    assertEquals(10, hit);
  }

  @Test
  void smiteStrikesLightningOnNearbyMobs() {
    LivingEntity near = mob(5);
    mob(7);
    // Smite II strikes the mob at x = 5 only; the one at x = 7 is out of reach.
    land("Smite II", at(0, 64, 0));
    assertEquals(1, world.getLightningStrikes().size());
    assertEquals(near.getLocation().getX(), world.getLightningStrikes().get(0).getX());
  }

  @Test
  void smiteThreeChainsFromTargetToTarget() {
    mob(5);
    mob(10);
    mob(20);
    land("Smite III", at(0, 64, 0));
    List<Double> struck = new ArrayList<>();
    for (Location strike : world.getLightningStrikes()) struck.add(strike.getX());
    // Strikes are sorted because the test fixes only which mobs are struck, not the order; the mob
    // at x = 20 is never struck.
    Collections.sort(struck);
    assertEquals(List.of(5.0, 10.0), struck);
  }

  @Test
  void anUntaggedArrowDoesNothing() {
    LivingEntity near = mob(1);
    // With no lore, no tag is set, so the hit leaves the arrow alive and the world records no
    // explosion or effect.
    Arrow arrow = land(null, at(0, 64, 0));
    assertFalse(arrow.isDead());
    assertTrue(world.getExplosions().isEmpty() && world.getPlayedEffects().isEmpty());
    assertEquals(List.of(), near.getActivePotionEffects());
  }

  @Test
  void aDamagedTaggedArrowActsAsOnLanding() {
    LivingEntity near = mob(2);
    Arrow arrow = shoot(archer, "Slowness II", at(0, 64, 0));
    // An arrow that damages an entity directly acts as on landing: Slowness II gives SLOW for 120
    // ticks at amplifier 2 and removes the arrow.
    server.getPluginManager().callEvent(new EntityDamageByEntityEvent(arrow, near));
    assertEquals(List.of(new PotionEffect(PotionEffectType.SLOW, 120, 2, true)), near.getActivePotionEffects());
    assertTrue(arrow.isDead());
  }

  @Test
  void explosionsSpareResidencesWithoutTntOrBlockDamage() {
    ResidenceManager residences = Residence.getResidenceManager();
    // Three residences: the first denies tnt, the second denies blockdamage, the third allows tnt.
    residences.addResidence(at(0, 0, 0), at(4, 100, 4)).getPermissions().setFlag("tnt", false);
    residences.addResidence(at(10, 0, 0), at(14, 100, 4)).getPermissions().setFlag("blockdamage", false);
    residences.addResidence(at(20, 0, 0), at(24, 100, 4)).getPermissions().setFlag("tnt", true);
    Block free = world.getBlockAt(at(22, 64, 2)), outside = world.getBlockAt(at(30, 64, 2));
    List<Block> blocks = new ArrayList<>(List.of(world.getBlockAt(at(2, 64, 2)), world.getBlockAt(at(12, 64, 2)), free, outside));
    server.getPluginManager().callEvent(new EntityExplodeEvent(blocks));
    // The blocks inside the first two residences are taken out of the event's list; the block in
    // the tnt-allowing residence and the one outside every residence stay.
    assertEquals(List.of(free, outside), blocks);
  }

  @Test
  void withoutResidenceTheExplosionIsLeftAlone(@TempDir File otherFolder) throws Exception {
    ResidenceManager residences = Residence.getResidenceManager();
    // Naming only SplodeyTips loads no other plugin.yml; this new server also replaces the static
    // server that Bukkit returns, and world is refreshed so that at() places points in it.
    server = new Server(otherFolder, "SplodeyTips");
    world = server.getWorld("world");
    residences.addResidence(at(0, 0, 0), at(4, 100, 4)).getPermissions().setFlag("tnt", false);
    List<Block> blocks = new ArrayList<>(List.of(world.getBlockAt(at(2, 64, 2))));
    server.getPluginManager().callEvent(new EntityExplodeEvent(blocks));
    // The block in a residence that denies tnt survives in the list, so the residence check is
    // skipped on this server.
    assertEquals(1, blocks.size());
  }
}
