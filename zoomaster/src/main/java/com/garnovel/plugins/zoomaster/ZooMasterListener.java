/*
 * Bukkit event listener that lets players capture mobs as spawn eggs, mine mob spawners as items
 * and place special mobs, with crafting and use gated by permissions. Captures start from a
 * right-click with a capture egg (onPlayerClickEvent) or an arrow hit (onEntityDamagebyEntity),
 * and both routes go through AttemptCapture for the permission and level check and through
 * dropCaptureEgg for the drop. Arrows get their capture kind only at launch: onProjectileLaunch
 * stores the first arrow stack's lore as metadata under the plugin, and the hit handler reads it
 * back through getMetadata. The spawner durability codes set when mining must match the codes
 * onCraftAttempt checks before allowing a spawner craft.
 */
package com.garnovel.plugins.zoomaster;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.SpawnEgg;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class ZooMasterListener implements Listener {
	
	/**
	 * Looked up by name once, when the listener is constructed; it owns the arrow metadata and
	 * supplies the config read in AttemptCapture.
	 */
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("ZooMaster");
	
	/**
	 * LOWEST priority runs this before other plugins' handlers; the event itself is never
	 * cancelled here.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerClickEvent(PlayerInteractEntityEvent event){
		Player player = event.getPlayer();
		Entity target = event.getRightClicked();
		
		if (player == null){
			return;
		}
		if (target == null){
			return;
		}
		
		if (player.getInventory() == null){
			return;
		}
		
		ItemStack held = player.getItemInHand();
		
		if (held == null){
			return;
		}
		
		if (held.getType() != Material.MONSTER_EGG){
			return;
		}
		
		// Only egg durabilities 3 and 4 count as capture eggs; every other egg is left to normal
		// behaviour.
		if (held.getDurability() < 3){
			return;
		}
		if (held.getDurability() > 4){
			return;
		}
		
		if (target.isDead()){
			return;
		}
		
		// Maps durability to capture level: 3 gives level 1 and 4 gives level 2.
		int level = held.getDurability() - 2;
		ItemStack egg = AttemptCapture(player, target, level);
		
		if (egg != null){
			// One capture egg is used up only after a successful capture; a failed attempt keeps
			// the stack intact.
			if (held.getAmount() == 1){
				player.setItemInHand(null);
			} else {
				held.setAmount(held.getAmount() - 1);
			}
			dropCaptureEgg(egg, target.getLocation());
			target.remove();
		}
		
		return;
	}
	
	// Detect mob spawner break
	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockBreak(BlockBreakEvent event){
		// A break that another plugin already cancelled, such as a protected area, is left alone.
		if (event.isCancelled()){
			return;
		}
		
		Player player = event.getPlayer();
		
		if (player == null){
			return;
		}
		
		if (!player.hasPermission("zoomaster.capture.spawnerblock")){
			return;
		}
		
		Block block = event.getBlock();
		if (block == null){
			return;
		}
		
		if (block.getType() != Material.MOB_SPAWNER){
			return;
		}
		
		ItemStack held = player.getItemInHand();
		
		if (held == null){
			return;
		}
		
		// Any of these five pickaxes works, but it must also carry Silk Touch.
		if (held.getType() != Material.WOOD_PICKAXE &&
			held.getType() != Material.STONE_PICKAXE &&
			held.getType() != Material.IRON_PICKAXE &&
			held.getType() != Material.GOLD_PICKAXE &&
			held.getType() != Material.DIAMOND_PICKAXE){
			return;
		}
		
		if (!held.containsEnchantment(Enchantment.SILK_TOUCH)){
			return;
		}
		
		// Each spawned type maps to a display name and a durability code; these codes are the keys
		// onCraftAttempt checks in its spawner switch, so the two tables must stay in step.
		EntityType entityType = ((CreatureSpawner)block.getState()).getSpawnedType();
		ItemStack spawner = new ItemStack(Material.MOB_SPAWNER, 1);
		String name = "";
		int dura = 0;
		
		switch (entityType) {
			case CREEPER:
				name="Creeper";
				dura=50;
				break;
			case SKELETON:
				name="Skeleton";
				dura=51;
				break;    
			case SPIDER:
				name="Spider";
				dura=52;
				break;
			case ZOMBIE:
				name="Zombie";
				dura=54;
				break;
			case SLIME:
				name="Slime";
				dura=55;
				break;
			case GHAST:
				name="Ghast";
				dura=56;
				break;
			case PIG_ZOMBIE:
				name="Zombie Pigman";
				dura=57;
				break;
			case ENDERMAN:
				name="Enderman";
				dura=58;
				break;
			case CAVE_SPIDER:
				name="Cave Spider";
				dura=59;
				break;
			case BLAZE:
				name="Blaze";
				dura=61;
				break;
			case MAGMA_CUBE:
				name="Magma Cube";
				dura=62;
				break;
			case BAT:
				name="Bat";
				dura=65;
				break;
			case WITCH:
				name="Witch";
				dura=66;
				break;
			case PIG:
				name="Pig";
				dura=90;
				break;
			case SHEEP:
				name="Sheep";
				dura=91;
				break;
			case COW:
				name="Cow";
				dura=92;
				break;
			case CHICKEN:
				name="Chicken";
				dura=93;
				break;
			case SQUID:
				name="Squid";
				dura=94;
				break;
			case WOLF:
				name="Wolf";
				dura=95;
				break;
			case MUSHROOM_COW:
				name="Mooshroom";
				dura=96;
				break;
			case OCELOT:
				name="Ocelot";
				dura=98;
				break;
			case IRON_GOLEM:
				name="Iron Golem";
				dura=99;
				break;
			case HORSE:
				name="Horse";
				dura=100;
				break;
			case VILLAGER:
				name="Villager";
				dura=120;
				break;
			// An unlisted type leaves name empty and dura at 0, so the dropped item is named "
			// Spawner" with durability 0.
			default:
				break;
		}
		
		spawner.setDurability((short) dura);
		ItemMeta im = spawner.getItemMeta();
	    im.setDisplayName(name + " Spawner");
	    spawner.setItemMeta(im);
		
		block.getWorld().dropItemNaturally(block.getLocation(), spawner);
		
		// Cancelling stops the normal break from happening, so the block is cleared by hand right
		// after, once the custom spawner item has already been dropped.
		event.setCancelled(true);
		block.setType(Material.AIR);
		block.getWorld().playEffect(block.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
		block.getWorld().playEffect(block.getLocation(), Effect.POTION_BREAK, 0);
		
		return;
	}
	
	/**
	 * Runs while the crafting grid is being filled in; setting the result to null empties the
	 * output slot, so the player cannot take the item.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onCraftAttempt(PrepareItemCraftEvent event){
		if (event.getView() == null){
			return;
		}
		
		// The viewer is cast to Player without a type check.
		Player player = (Player)event.getView().getPlayer();
		if (player == null){
			return;
		}
		
		Recipe recipe = event.getRecipe();
		if (recipe == null){
			return;
		}
		
		ItemStack result = event.getRecipe().getResult();
		if (result == null){
			return;
		}
		
		if (result.getType() != Material.MOB_SPAWNER && result.getType() != Material.MONSTER_EGG && result.getType() != Material.ARROW){
			return;
		}
		
		if (result.getType() == Material.MONSTER_EGG){
			if (result.getDurability() < 3){
				return;
			}
			if (result.getDurability() > 4){
				return;
			}
			
			ItemMeta im = result.getItemMeta();
			// Eggs in the capture range with no lore are allowed through without any permission
			// check.
			if (!im.hasLore()){
				return;
			}
			
			List<String> zoom = im.getLore();
			// Lines are checked in order and the first line the player lacks permission for clears
			// the result; lines other than the two capture names are ignored.
			for (int i = 0; i < zoom.size(); i++){
				String loreLine = zoom.get(i);
				if (loreLine.equalsIgnoreCase("Capture I")){
					if (!player.hasPermission("zoomaster.craft.egg1")){
						event.getInventory().setResult(null);
						return;
					}
				} else if (loreLine.equalsIgnoreCase("Capture II")){
					if (!player.hasPermission("zoomaster.craft.egg2")){
						event.getInventory().setResult(null);
						return;
					}
				}
			}
			return;
		} else if (result.getType() == Material.ARROW){
			ItemMeta im = result.getItemMeta();
			
			if (!im.hasLore()){
				return;
			}
			
			List<String> zoom = im.getLore();
			// Same scan as for eggs, with four arrow kinds, each needing its own craft permission.
			for (int i = 0; i < zoom.size(); i++){
				String loreLine = zoom.get(i);
				if (loreLine.equalsIgnoreCase("Capture I")){
					if (!player.hasPermission("zoomaster.craft.arrow1")){
						event.getInventory().setResult(null);
						return;
					}
				} else if (loreLine.equalsIgnoreCase("Capture II")){
					if (!player.hasPermission("zoomaster.craft.arrow2")){
						event.getInventory().setResult(null);
						return;
					}
				} else if (loreLine.equalsIgnoreCase("Elastic I")){
					if (!player.hasPermission("zoomaster.craft.elastic1")){
						event.getInventory().setResult(null);
						return;
					}
				} else if (loreLine.equalsIgnoreCase("Elastic II")){
					if (!player.hasPermission("zoomaster.craft.elastic2")){
						event.getInventory().setResult(null);
						return;
					}
				}
			}
			return;
		} else if (result.getType() == Material.MOB_SPAWNER){
			String perm = "";
			// Durability picks the permission suffix, e.g. 58 gives
			// zoomaster.craft.spawner.enderman; 3 maps to "generic". A durability not listed
			// returns early and leaves the result unchanged.
			switch (result.getDurability()){
				case 3:
					perm = "generic";
					break;
				case 50:
					perm = "creeper";
					break;
				case 51:
					perm = "skeleton";
					break;
				case 52:
					perm = "spider";
					break;
				case 54:
					perm = "zombie";
					break;
				case 55:
					perm = "slime";
					break;
				case 56:
					perm = "ghast";
					break;
				case 57:
					perm = "pigzombie";
					break;
				case 58:
					perm = "enderman";
					break;
				case 59:
					perm = "cavespider";
					break;
				case 61:
					perm = "blaze";
					break;
				case 62:
					perm = "magmacube";
					break;
				case 65:
					perm = "bat";
					break;
				case 66:
					perm = "witch";
					break;
				case 90:
					perm = "pig";
					break;
				case 91:
					perm = "sheep";
					break;
				case 92:
					perm = "cow";
					break;
				case 93:
					perm = "chicken";
					break;
				case 94:
					perm = "squid";
					break;
				case 95:
					perm = "wolf";
					break;
				case 96:
					perm = "mushroomcow";
					break;
				case 98:
					perm = "ocelot";
					break;
				case 99:
					perm = "irongolem";
					break;
				case 100:
					perm = "horse";
					break;
				case 120:
					perm = "villager";
					break;
				default:
					return;
			}
			
			if (!player.hasPermission("zoomaster.craft.spawner." + perm)){
				event.getInventory().setResult(null);
			}
			
			return;
		}
	} 
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockClickEvent(PlayerInteractEvent event){
		Player player = event.getPlayer();
		if (player == null){
			return;
		}
		
		Block block = event.getClickedBlock();
		if (block == null){
			return;
		}
		
		// Only a right click places the mob; punches and pressure plates do nothing.
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK){
			return;
		}
		
		ItemStack held = player.getItemInHand();
		if (held == null){
			return;
		}
		
		// Only eggs with durability 99 or 53 are handled here; all others return below and keep
		// their normal behaviour.
		if (held.getType() != Material.MONSTER_EGG){
			return;
		}
		
		Entity entity = null;
		Location loc = block.getLocation();
		
		if (held.getDurability() == 99){
			//Iron Golem
			entity = player.getWorld().spawnEntity(loc, EntityType.IRON_GOLEM);
		} else if (held.getDurability() == 53){
			//Giant
			entity = player.getWorld().spawnEntity(loc, EntityType.GIANT);
		} else {
			return;
		}
		
		if (entity == null){
			return;
		}
		
		// The new mob is moved to the block next to the clicked face: clicked block at (10, 64,
		// -5) on the UP face (offsets 0, 1, 0) puts it at (10, 65, -5).
		double x,y,z;
		
		x = event.getBlockFace().getModX();
		y = event.getBlockFace().getModY();
		z = event.getBlockFace().getModZ();
		
		// getLocation() returns a copy, so the moved location has to be applied with a teleport
		Location entityLoc = entity.getLocation();
		entityLoc.setX(x + loc.getBlockX());
		entityLoc.setY(y + loc.getBlockY());
		entityLoc.setZ(z + loc.getBlockZ());
		entity.teleport(entityLoc);
		
		// One egg is consumed per placement; the interact event is not cancelled.
		if (held.getAmount() > 1){
			held.setAmount(held.getAmount() - 1);
		} else {
			player.setItemInHand(null);
		}
		
		return;
	}
	
	/**
	 * HIGHEST priority runs late, after handlers at lower priorities have seen the hit.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamagebyEntity(EntityDamageByEntityEvent event){
		if (!(event.getDamager() instanceof Arrow)){
			return;
		}
		
		Arrow arrow = (Arrow)event.getDamager();
		
		if (!(event.getEntity() instanceof LivingEntity)){
			return;
		}
		
		Entity target = event.getEntity();
		
		if (!(arrow.getShooter() instanceof Player)){
			return;
		}
		
		Player player = (Player)arrow.getShooter();
		
		// The tag is the string stored by onProjectileLaunch; arrows fired without one are
		// ignored.
		Object obj = getMetadata(arrow, "ZooMaster", plugin);
		if (obj == null){
			return;
		}
		
		String zoom = (String)obj;
		
		// The tag is the lore list's toString, so a single lore line "Capture I" arrives as
		// "[Capture I]". Capture kinds drop the egg where the mob stood, while Elastic kinds drop
		// it at the shooter's feet.
		if (zoom.equalsIgnoreCase("[Capture I]")){
			ItemStack egg = AttemptCapture(player, target, 1);
			if (egg == null){
				return;
			}
			dropCaptureEgg(egg, target.getLocation());
			target.remove();
			// Cancelling the damage stops the hit from hurting the mob, which is removed instead.
			event.setCancelled(true);
		} else if (zoom.equalsIgnoreCase("[Capture II]")){
			ItemStack egg = AttemptCapture(player, target, 2);
			if (egg == null){
				return;
			}
			dropCaptureEgg(egg, target.getLocation());
			target.remove();
			event.setCancelled(true);
		} else if (zoom.equalsIgnoreCase("[Elastic I]")){
			ItemStack egg = AttemptCapture(player, target, 1);
			if (egg == null){
				return;
			}
			dropCaptureEgg(egg, player.getLocation());
			target.remove();
			event.setCancelled(true);
		} else if (zoom.equalsIgnoreCase("[Elastic II]")){
			ItemStack egg = AttemptCapture(player, target, 2);
			if (egg == null){
				return;
			}
			dropCaptureEgg(egg, player.getLocation());
			target.remove();
			event.setCancelled(true);
		}
		
		// Reached when a capture succeeded or the tag matched none of the four kinds; a failed
		// capture returns earlier and leaves the arrow and its tag.
		arrow.removeMetadata("ZooMaster", plugin);
		arrow.remove();
	}
	
	// Arrows Handler
	@EventHandler(priority = EventPriority.LOWEST)
	public void onProjectileLaunch(ProjectileLaunchEvent event){
		Projectile entity = event.getEntity();
		
		if (entity instanceof Arrow){
			Arrow arrow = (Arrow) entity;
			if (arrow.getShooter() instanceof Player){
				Player shooter = (Player) arrow.getShooter();
				Inventory inventory = shooter.getInventory();
				// Slots are scanned from index 0 and only the first stack of arrows is read,
				// whether or not it is the stack the arrow came from.
				for (int i = 0; i < inventory.getSize(); i++){ // This loops through the player's inventory
					if ((inventory.getItem(i) != null) && inventory.getItem(i).getType().equals(Material.ARROW)){ // Only the first arrow stack in the inventory
						ItemStack top_arrow = inventory.getItem(i);
						ItemMeta im = top_arrow.getItemMeta();
						List<String> lore = im.getLore();
						// If that first arrow stack has no lore, no tag is set and the search
						// ends.
						if (lore == null){
							return;
						}
						// The lore is joined with List.toString, e.g. ["Capture II"] becomes
						// "[Capture II]"; lore with several lines becomes "[a, b]" and matches
						// none of the kinds below.
						String iLore = lore.toString();
						//Eject if no capture permissions
						if (iLore.equalsIgnoreCase("[Capture I]") || iLore.equalsIgnoreCase("[Capture II]") || iLore.equalsIgnoreCase("[Elastic I]") || iLore.equalsIgnoreCase("[Elastic II]")){
							// Only the four capture kinds need zoomaster.capture.arrow; any other
							// lore is stored as a tag without a check.
							if (!shooter.hasPermission("zoomaster.capture.arrow")){
								return;
							}
						}
						setMetadata(arrow, "ZooMaster", iLore, plugin);
						return;
					}
				}
			}
		}
	}
	
	//Handler housekeeping
	public void errMsg(String message){
		// Broadcasts to every player online, not just one sender.
		Bukkit.getServer().broadcastMessage(message);
	}
	
	public void setMetadata(Entity entity, String key, Object value,Plugin plugin){
		// Each value is wrapped with the plugin as its owner, which getMetadata relies on to find
		// it again.
		entity.setMetadata(key, new FixedMetadataValue(plugin, value));
	}

	/**
	 * Returns the first value on the key whose owning plugin has the same name as the given
	 * plugin, or null when none does.
	 */
	public Object getMetadata(Entity entity, String key, Plugin plugin){
		List<MetadataValue> values = entity.getMetadata(key);
		for(MetadataValue value : values){
			if (value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())) {
				return value.value();
			}
		}
		return null;
	}
	
	// This method will attempt to capture a monster given params in the arguments.
	// It will return the spawn egg for the target, or null if the capture failed (or if it is not capturable mob)
	@SuppressWarnings("deprecation")
	public ItemStack AttemptCapture(Player player, Entity target, int captureLevel) {
		boolean targetCheck = false;
		int minLevel = 1;
		
		// Shorter conditional checks
		if (target.getType() == EntityType.BAT) {
			if (player.hasPermission("zoomaster.capture.bat")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.BLAZE) {
			minLevel = 2;
			if (player.hasPermission("zoomaster.capture.blaze")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.CAVE_SPIDER) {
			if (player.hasPermission("zoomaster.capture.cavespider")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.CHICKEN) {
			if (player.hasPermission("zoomaster.capture.chicken")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.COW) {
			if (player.hasPermission("zoomaster.capture.cow")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.CREEPER) {
			if (player.hasPermission("zoomaster.capture.creeper")) {
				targetCheck = true;
			}
		}  else if (target.getType() == EntityType.ENDERMAN) {
			if (player.hasPermission("zoomaster.capture.enderman")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.GHAST) {
			minLevel = 2;
			if (player.hasPermission("zoomaster.capture.ghast")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.GIANT) {
			minLevel = 3;
			if (player.hasPermission("zoomaster.capture.giant")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.HORSE) {
			if (player.hasPermission("zoomaster.capture.horse")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.MAGMA_CUBE) {
			minLevel = 2;
			if (player.hasPermission("zoomaster.capture.magmacube")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.MUSHROOM_COW) {
			if (player.hasPermission("zoomaster.capture.mooshroom")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.OCELOT) {
			if (player.hasPermission("zoomaster.capture.ocelot")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.PIG) {
			if (player.hasPermission("zoomaster.capture.pig")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.PIG_ZOMBIE) {
			minLevel = 2;
			if (player.hasPermission("zoomaster.capture.pigzombie")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.SHEEP) {
			if (player.hasPermission("zoomaster.capture.sheep")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.SILVERFISH) {
			if (player.hasPermission("zoomaster.capture.silverfish")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.SKELETON) {
			if (player.hasPermission("zoomaster.capture.skeleton")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.SLIME) {
			if (player.hasPermission("zoomaster.capture.slime")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.SPIDER) {
			if (player.hasPermission("zoomaster.capture.spider")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.SQUID) {
			if (player.hasPermission("zoomaster.capture.squid")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.VILLAGER) {
			if (player.hasPermission("zoomaster.capture.villager")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.WITCH) {
			minLevel = 3;
			if (player.hasPermission("zoomaster.capture.witch")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.WOLF) {
			if (player.hasPermission("zoomaster.capture.wolf")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.ZOMBIE) {
			if (player.hasPermission("zoomaster.capture.zombie")) {
				targetCheck = true;
			}
		} else if (target.getType() == EntityType.IRON_GOLEM) {
			minLevel = 3;
			if (player.hasPermission("zoomaster.capture.iron_golem")) {
				targetCheck = true;
			}
		}
		
		if (targetCheck) {
			
			// With the legacy setting true the level check is skipped; otherwise a Blaze hit at
			// level 1 fails because its minimum level of 2 is higher.
			if (minLevel > captureLevel && !plugin.getConfig().getBoolean("config.settings.legacy")) {
				return null;
			}
			
			// The returned egg holds one item, typed by the target's entity type.
			return new SpawnEgg(target.getType()).toItemStack(1);
		}
		
		return null;
	}
	
	// Drop egg at the given location
	public void dropCaptureEgg(ItemStack egg, Location loc){
		// Either input being null drops nothing, which lets callers pass the result of
		// AttemptCapture straight through.
		if (egg == null || loc == null){
			return;
		}
		loc.getWorld().dropItemNaturally(loc, egg);
		return;
	}
}
