// Stand-in for the Bukkit server API: an explosion is about to break the blocks of its list.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event {

	private final List<Block> blocks;

	public EntityExplodeEvent(List<Block> blocks) {
		this.blocks = blocks;
	}

	/** The live list: a block taken out of it is spared. */
	public List<Block> blockList() {
		return blocks;
	}
}
