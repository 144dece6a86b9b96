// Stand-in for the Residence plug-in: a residence's flags, such as "tnt" or "firespread".
package com.bekvon.bukkit.residence.protection;

import java.util.HashMap;
import java.util.Map;

public class ResidencePermissions {

	private final Map<String, Boolean> flags = new HashMap<>();

	public void setFlag(String flag, boolean value) {
		flags.put(flag, value);
	}

	/** The flag's value, or def when it is unset. */
	public boolean has(String flag, boolean def) {
		return flags.getOrDefault(flag, def);
	}
}
