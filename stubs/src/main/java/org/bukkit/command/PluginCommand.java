/* Stand-in for the Bukkit API: a command that plugin.yml declares, run by the executor its plug-in sets. */
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, JavaPlugin owner) {
		super(name);
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Calls the executor; false when none is set, as when the command is unhandled. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}

	public JavaPlugin getPlugin() {
		return owner;
	}
}
