/* Stand-in for the Bukkit API: whoever sends a command (a player, the console). */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean isOp();

	boolean hasPermission(String name);
}
