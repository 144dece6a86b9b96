// Stand-in for the Bukkit server API: an entity is damaged by another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damaged) {
		super(damaged);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
