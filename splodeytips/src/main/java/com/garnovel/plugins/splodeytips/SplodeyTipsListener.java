/*
 * Gives tagged arrows their effects. When a player shoots an arrow, the launch handler reads the
 * lore of the first arrow stack in the shooter's inventory, checks the matching permission, and
 * stores the lore string on the arrow as 'Splodey' metadata. When the arrow lands or damages an
 * entity, the hit and damage handlers read that tag and then create an explosion, chain lightning
 * or area potion effects before removing the tag and the arrow. A separate handler strips from any
 * explosion the blocks inside Residence claims that deny tnt or blockdamage.
 */
package com.garnovel.plugins.splodeytips;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.ResidencePermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.EntityEffect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SplodeyTipsListener implements Listener {
  
  /**
   * These lookups run once, when the listener is constructed during enable. plugin owns the arrow
   * metadata, and resPlugin is null when Residence is not loaded, which turns the explosion filter
   * off.
   */
  Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("SplodeyTips");
  Plugin resPlugin = Bukkit.getServer().getPluginManager().getPlugin("Residence");
  Plugin wgPlugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");

  final double radius = 3D;
  /**
   * Potion duration in ticks, cast to int for each effect; 120 ticks is six seconds at the
   * standard 20 ticks per second.
   */
  final double duration = 120D;
  /**
   * Limits how many living entities the hit handler and the lightning chain affect.
   */
  final int maxTargets = 10;
  /**
   * Amplifier used for the poison and slowness tags; the hunger and pestilence effects pass their
   * own literal amplifiers.
   */
  final int ampLevel = 2;

  /**
   * Runs when an arrow lands on a block or an entity. Untagged arrows are ignored. The tag
   * compared here is the bracketed lore list written at launch, such as '[Explosion I]'.
   */
  @EventHandler(priority = EventPriority.LOWEST)
  public void onProjectileHit(ProjectileHitEvent event) {
    final Entity entity = event.getEntity();
    if (entity instanceof Arrow) {
      Arrow arrow = (Arrow) entity;
      Object obj = getMetadata(arrow, "Splodey", plugin);
      if (obj != null) {
        // The launch handler only ever stores a String under this key, so the cast holds for
        // arrows tagged there.
        String splodey = (String) obj;
          
          if (splodey.equalsIgnoreCase("[Explosion I]")) {
            entity.getWorld().createExplosion(entity.getLocation(), 1.5F);
          } else if (splodey.equalsIgnoreCase("[Explosion II]")) {
            entity.getWorld().createExplosion(entity.getLocation(), 3.0F);
          } else if (splodey.equalsIgnoreCase("[Explosion III]")) {
            entity.getWorld().createExplosion(entity.getLocation(), 7.5F);
          } else if (splodey.equalsIgnoreCase("[Smite III]")) {
            LightningRecursive(arrow, new ArrayList<Entity>());
          } else {
            // Every tag that reaches this branch plays the splash effect first, whether or not a
            // case below matches it.
            entity.getWorld().playEffect(entity.getLocation(), Effect.POTION_BREAK, 0);
            int splodeyType = 0;
            double radMod = 1D;
            // Maps each tag to an effect number and a radius multiplier. Level II tags keep radMod
            // 1 (3 blocks), Smite II uses 6 blocks and Pestilence 9. Any other tag leaves
            // splodeyType at 0, so after the splash nothing further happens.
            switch (splodey) {
              case "[Hunger I]":
                splodeyType = 1;
                radMod = 0.4D;
                break;
              case "[Hunger II]":
                splodeyType = 2;
                break;
              case "[Poison I]":
                splodeyType = 3;
                radMod = 0.4D;
                break;
              case "[Poison II]":
                splodeyType = 4;
                break;
              case "[Slowness I]":
                splodeyType = 5;
                radMod = 0.4D;
                break;
              case "[Slowness II]":
                splodeyType = 6;
                break;
              case "[Smite I]":
                splodeyType = 7;
                radMod = 0.4D;
                break;
              case "[Smite II]":
                splodeyType = 8;
                radMod = 2D;
                break;
              case "[Pestilence I]":
                splodeyType = 9;
                radMod = 3D;
                break;
            }
            if (splodeyType > 0) {
              int i = 0;
              double curRadius = radius * radMod;
              List<Entity> mobs = event.getEntity().getNearbyEntities(curRadius, curRadius, curRadius);
              for (Entity e : mobs) {
                if (e instanceof LivingEntity) {
                  // i counts only living entities, so at most ten of them are affected; reaching
                  // the eleventh living entity ends the loop.
                  if (++i > maxTargets) {break;}
                  LivingEntity le = (LivingEntity) e;
                  switch (splodeyType) {
                    // Both hunger levels apply the same effect and differ only in search radius;
                    // the poison, slowness and smite pairs work the same way.
                    case 1: //Hunger 1
                    case 2: //Hunger 2
                      le.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, (int) duration, 4, true));
                      le.playEffect(EntityEffect.HURT);
                      break;
                    case 3: //Poison 1
                    case 4: //Poison 2
                      le.addPotionEffect(new PotionEffect(PotionEffectType.POISON, (int) duration, ampLevel, true));
                      le.playEffect(EntityEffect.HURT);
                      break;
                    case 5: //Slowness 1
                    case 6: //Slowness 2
                      le.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, (int) duration, ampLevel, true));
                      le.playEffect(EntityEffect.HURT);
                      break;
                    case 7: //Smite 1
                    case 8: //Smite 2
                      // Smite tags add no potion and instead strike lightning at each target's
                      // location.
                      le.getWorld().strikeLightning(le.getLocation());
                      break;
                    case 9: //Pestilence 1
                      // Pestilence stacks hunger, poison and slowness on every target it reaches.
                      le.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, (int) duration, 8, true));
                      le.addPotionEffect(new PotionEffect(PotionEffectType.POISON, (int) duration, 4, true));
                      le.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, (int) duration, 4, true));
                      le.playEffect(EntityEffect.HURT);
                      break;
                  }
                }
              }
            }
          }
          // The tag is removed before the arrow. Whichever of this handler or the damage handler
          // runs first for an arrow consumes the tag, and the other then finds no metadata and
          // does nothing.
          arrow.removeMetadata("Splodey", plugin);
          arrow.remove();
      }
    }
  }
  
  /**
   * Tags an arrow at launch so that the hit and damage handlers know its effect; arrows not shot
   * by a player are left untagged.
   */
  @EventHandler
  public void onProjectileLaunch(ProjectileLaunchEvent event) {
    Entity entity = event.getEntity();
    
    if (entity instanceof Arrow) {
      Arrow arrow = (Arrow) entity;
      
      if (arrow.getShooter() instanceof Player) {
        Player shooter = (Player) arrow.getShooter();
        PlayerInventory inventory = shooter.getInventory();
        
        // Scans slots in index order and acts only on the first ARROW stack found. A stack with no
        // lore, or a tag the shooter lacks permission for, ends the handler without tagging the
        // arrow; any other lore is stored.
        for (int i = 0; i < inventory.getSize(); i++) {
          if (inventory.getItem(i) != null) {
            if (inventory.getItem(i).getType().equals(Material.ARROW)) {
              ItemStack top_arrow = inventory.getItem(i);
              ItemMeta im = top_arrow.getItemMeta();
              List<String> lore = im.getLore();
              if (lore == null) {return;}
              // List.toString wraps the lines in brackets and joins them with ', ', so the
              // one-line lore 'Poison I' becomes '[Poison I]', the form both effect handlers
              // compare against.
              String iLore = lore.toString();
              
              if (iLore.equalsIgnoreCase("[Explosion I]") && !shooter.hasPermission("splodeytips.arrow.explode1")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Explosion II]") && !shooter.hasPermission("splodeytips.arrow.explode2")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Explosion III]") && !shooter.hasPermission("splodeytips.arrow.explode3")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Hunger I]") && !shooter.hasPermission("splodeytips.arrow.hunger1")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Hunger II]") && !shooter.hasPermission("splodeytips.arrow.hunger2")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Poison I]") && !shooter.hasPermission("splodeytips.arrow.poison1")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Poison II]") && !shooter.hasPermission("splodeytips.arrow.poison2")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Slowness I]") && !shooter.hasPermission("splodeytips.arrow.slow1")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Slowness II]") && !shooter.hasPermission("splodeytips.arrow.slow2")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Smite I]") && !shooter.hasPermission("splodeytips.arrow.smite1")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Smite II]") && !shooter.hasPermission("splodeytips.arrow.smite2")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Smite III]") && !shooter.hasPermission("splodeytips.arrow.smite3")) {
                return;
              }
              if (iLore.equalsIgnoreCase("[Pestilence I]") && !shooter.hasPermission("splodeytips.arrow.pestilence1")) {
                return;
              }
              // A lore string that matches none of the checks above is stored unchanged as well.
              setMetadata(arrow, "Splodey", iLore, plugin);
              return;
            }
          }
        }
      }
    }
  }
  
  
  /**
   * Applies to every entity explosion, including those the arrows create, and does nothing when
   * Residence is not loaded.
   */
  @EventHandler
  public void onEntityExplode(EntityExplodeEvent event) {
    if (resPlugin == null) {
      return;
    }
    ClaimedResidence res = null;
    List<Block> blockList = event.blockList();
    
    if (blockList != null) {
      // A ListIterator lets blocks be removed from the event's own list while walking it; a block
      // removed from that list is not destroyed by the explosion.
      ListIterator<Block> iter = blockList.listIterator();
      while (iter.hasNext()) {
        boolean iBlockRemove = false;
        Block block = iter.next();
        if (resPlugin != null) {
        res = Residence.getResidenceManager().getByLoc(block.getLocation());
          if (res != null) {
            ResidencePermissions perms = res.getPermissions();

            // A block is dropped from the list, and so left intact, when its claim fails the check
            // for either the tnt or the blockdamage flag; blocks outside any claim stay in the
            // list.
            if ((!perms.has("tnt", true)) || (!perms.has("blockdamage", true))) {
                iBlockRemove = true;
            }
          }
        }
        if (iBlockRemove) {
          iter.remove();
        }
      }
    }
  }

  /**
   * Runs when an arrow damages an entity and repeats the hit handler's effects at the arrow's
   * position. Here the area loop keeps no counter, so every living entity in range is affected.
   */
  @EventHandler(priority = EventPriority.NORMAL)
  public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {

    if (event.getDamager() instanceof Arrow) {
      Arrow arrow = (Arrow) event.getDamager();
      Object obj = getMetadata(arrow, "Splodey", plugin);
      if (obj != null) {
        String splodey = (String) obj;
          
          if (splodey.equalsIgnoreCase("[Explosion I]")) {
            arrow.getWorld().createExplosion(arrow.getLocation(), 1.5F);
          } else if (splodey.equalsIgnoreCase("[Explosion II]")) {
            arrow.getWorld().createExplosion(arrow.getLocation(), 3.0F);
          } else if (splodey.equalsIgnoreCase("[Explosion III]")) {
            arrow.getWorld().createExplosion(arrow.getLocation(), 7.5F);
          } else if (splodey.equalsIgnoreCase("[Smite III]")) {
            LightningRecursive(arrow, new ArrayList<Entity>());
          } else {
            arrow.getWorld().playEffect(arrow.getLocation(), Effect.POTION_BREAK, 0);
            int splodeyType = 0;
            double radMod = 1D;
            switch (splodey) {
              case "[Hunger I]":
                splodeyType = 1;
                radMod = 0.4D;
                break;
              case "[Hunger II]":
                splodeyType = 2;
                break;
              case "[Poison I]":
                splodeyType = 3;
                radMod = 0.4D;
                break;
              case "[Poison II]":
                splodeyType = 4;
                break;
              case "[Slowness I]":
                splodeyType = 5;
                radMod = 0.4D;
                break;
              case "[Slowness II]":
                splodeyType = 6;
                break;
              case "[Smite I]":
                splodeyType = 7;
                radMod = 0.4D;
                break;
              case "[Smite II]":
                splodeyType = 8;
                radMod = 2D;
                break;
              case "[Pestilence I]":
                splodeyType = 9;
                radMod = 3D;
                break;
            }
            if (splodeyType > 0) {
              double curRadius = radius * radMod;
              // The search is centred on the arrow, so the entity it struck is included when it
              // falls within the box.
              List<Entity> mobs = arrow.getNearbyEntities(curRadius, curRadius, curRadius);
              for (Entity e : mobs) {
                if (e instanceof LivingEntity) {
                  LivingEntity le = (LivingEntity) e;
                  switch (splodeyType) {
                    case 1: //Hunger 1
                    case 2: //Hunger 2
                      le.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, (int) duration, 4, true));
                      le.playEffect(EntityEffect.HURT);
                      break;
                    case 3: //Poison 1
                    case 4: //Poison 2
                      le.addPotionEffect(new PotionEffect(PotionEffectType.POISON, (int) duration, ampLevel, true));
                      le.playEffect(EntityEffect.HURT);
                      break;
                    case 5: //Slowness 1
                    case 6: //Slowness 2
                      le.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, (int) duration, ampLevel, true));
                      le.playEffect(EntityEffect.HURT);
                      break;
                    case 7: //Smite 1
                    case 8: //Smite 2
                     le.getWorld().strikeLightning(le.getLocation());
                      break;
                    case 9: //Pestilence 1
                      le.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, (int) duration, 8, true));
                      le.addPotionEffect(new PotionEffect(PotionEffectType.POISON, (int) duration, 4, true));
                      le.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, (int) duration, 4, true));
                      le.playEffect(EntityEffect.HURT);
                      break;
                  }
                }
              }
            }
          }
          // Same ordering as in the hit handler: clearing the tag stops a later hit event for this
          // arrow from applying the effect a second time.
          arrow.removeMetadata("Splodey", plugin);
          arrow.remove();
      }
    }
  }
  
  /**
   * Wraps the value in a FixedMetadataValue owned by the given plugin, so getMetadata can later
   * find it by its owner's name.
   */
  public void setMetadata(Entity entity, String key, Object value, Plugin plugin) {
    entity.setMetadata(key, new FixedMetadataValue(plugin, value));
  }
  
  // Returns the value stored under key by the plugin with the same name, or null.
  public Object getMetadata(Entity entity, String key, Plugin plugin) {
    List<MetadataValue> values = entity.getMetadata(key);

    for (Iterator<MetadataValue> iterator = values.iterator(); iterator.hasNext(); ) {
      MetadataValue value = iterator.next();
      
      // Owners are compared by plugin name rather than by reference, and the first matching value
      // wins; an empty metadata list gives null.
      if (value.getOwningPlugin().getDescription().getName().equals(plugin.getDescription().getName())) {
        return value.value();
      }
    }
    return null;
  }

  // Strikes lightning on living entities near the focus, chaining from each target.
  private void LightningRecursive(Entity focus, ArrayList<Entity> zapped) {
    // The focus is recorded before the search, so neither the arrow nor an earlier target is
    // chosen again; the same zapped list is shared by every call in the chain.
    zapped.add(focus);
    // Each link searches a fixed box of 6 blocks each way, independent of radius.
    List<Entity> local = focus.getNearbyEntities(6d, 6d, 6d);
    for (Entity e : local) {
      // The cap is checked before each recursion. With the arrow as the first entry, the list
      // stops growing at eleven entries, so at most ten living entities are struck; a return here
      // only leaves this frame, but outer frames hit the same check at once.
      if (zapped.size() > maxTargets) {return;}
      if (!zapped.contains(e) && e instanceof LivingEntity && !e.isDead()) {
        // Recursing before striking makes the chain depth-first, so the farthest links are struck
        // before the entities nearer the arrow.
        LightningRecursive(e, zapped);
        e.getWorld().strikeLightning(e.getLocation());
      }
    }
    return;
  }
}
