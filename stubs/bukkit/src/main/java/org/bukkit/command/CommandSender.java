// Stand-in for the Bukkit server API: the console or a player, as one who types commands.
package org.bukkit.command;

import java.util.List;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();

	/** Stand-in only: what was sent to this sender, in order. */
	List<String> getMessages();
}
