// Stand-in for the Bukkit server API: a value a plug-in keeps on an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class MetadataValue {

	private final Plugin owner;
	private final Object value;

	protected MetadataValue(Plugin owner, Object value) {
		this.owner = owner;
		this.value = value;
	}

	public Plugin getOwningPlugin() {
		return owner;
	}

	public Object value() {
		return value;
	}
}
