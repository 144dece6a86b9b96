// Stand-in for the Bukkit server API: a metadata value that does not change.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue extends MetadataValue {

	public FixedMetadataValue(Plugin owner, Object value) {
		super(owner, value);
	}
}
