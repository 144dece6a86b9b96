// Stand-in for the Bukkit server API: what PluginManager.callEvent hands to the listeners.
package org.bukkit.event;

public abstract class Event {
}
