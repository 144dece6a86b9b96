// Stand-in for the Bukkit server API: a potion effect of a type, with its duration in ticks and amplifier.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
}
