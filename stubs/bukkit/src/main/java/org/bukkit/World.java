// Stand-in for the Bukkit server API: a named world holding its entities and blocks, and keeping a record of
// the explosions, lightning strikes, effects and dropped items that happen in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class World {

	public record Explosion(Location location, float power) {}

	public record PlayedEffect(Location location, Effect effect) {}

	public record Drop(Location location, ItemStack item) {}

	private final String name;
	private final List<Entity> entities = new ArrayList<>();
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Explosion> explosions = new ArrayList<>();
	private final List<Location> lightningStrikes = new ArrayList<>();
	private final List<PlayedEffect> playedEffects = new ArrayList<>();
	private final List<Drop> drops = new ArrayList<>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The live list: an entity leaves it when removed. */
	public List<Entity> getEntities() {
		return entities;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = type == EntityType.ARROW ? new Arrow(location) : new LivingEntity(type, location);
		entities.add(entity);
		return entity;
	}

	/** The block at the location's block coordinates; AIR until set. */
	public Block getBlockAt(Location location) {
		int x = location.getBlockX(), y = location.getBlockY(), z = location.getBlockZ();
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(new Location(this, x, y, z)));
	}

	public boolean createExplosion(Location location, float power) {
		return explosions.add(new Explosion(location.clone(), power));
	}

	public void strikeLightning(Location location) {
		lightningStrikes.add(location.clone());
	}

	public void playEffect(Location location, Effect effect, int data) {
		playedEffects.add(new PlayedEffect(location.clone(), effect));
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		drops.add(new Drop(location.clone(), item));
	}

	public List<Explosion> getExplosions() {
		return explosions;
	}

	public List<Location> getLightningStrikes() {
		return lightningStrikes;
	}

	public List<PlayedEffect> getPlayedEffects() {
		return playedEffects;
	}

	public List<Drop> getDrops() {
		return drops;
	}
}
