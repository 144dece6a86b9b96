// Stand-in for the Bukkit server API: a mob or player, keeping the potion effects added and the entity
// effects played.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {

	private final List<PotionEffect> potionEffects = new ArrayList<>();
	private final List<EntityEffect> entityEffects = new ArrayList<>();

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return potionEffects.add(effect);
	}

	public List<PotionEffect> getActivePotionEffects() {
		return potionEffects;
	}

	public void playEffect(EntityEffect effect) {
		entityEffects.add(effect);
	}

	public List<EntityEffect> getEntityEffects() {
		return entityEffects;
	}
}
