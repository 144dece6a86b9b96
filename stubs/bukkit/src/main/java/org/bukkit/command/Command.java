// Stand-in for the Bukkit server API: a command that a plugin.yml declares.
package org.bukkit.command;

public class Command {

	private final String name;
	private final String usage;
	private CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Calls the executor; when it returns false the sender gets the usage, if plugin.yml gives one. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean handled = executor.onCommand(sender, this, label, args);
		if (!handled && usage != null) sender.sendMessage(usage.replace("<command>", label));
		return handled;
	}
}
