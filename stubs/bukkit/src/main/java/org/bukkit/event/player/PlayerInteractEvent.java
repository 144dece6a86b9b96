// Stand-in for the Bukkit server API: a player clicks a face of a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerInteractEvent extends Event {

	private final Player player;
	private final Block block;
	private final BlockFace face;

	public PlayerInteractEvent(Player player, Block block, BlockFace face) {
		this.player = player;
		this.block = block;
		this.face = face;
	}

	public Player getPlayer() {
		return player;
	}

	public Block getClickedBlock() {
		return block;
	}

	public BlockFace getBlockFace() {
		return face;
	}
}
