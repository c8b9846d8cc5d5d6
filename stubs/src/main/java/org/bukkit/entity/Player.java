/* Stand-in for the Bukkit API: a player, who sends commands, gets chat lines and holds items. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Bukkit's Player is an interface the server implements; here it is a class, and sendMessage keeps
 * each line in a list getMessages returns and prints it rather than sending it to a client.
 */
public class Player implements CommandSender {
	private final String name;
	private final World world;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> messages = new ArrayList<String>();
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private boolean op, sneaking;

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	/** Keeps the line and prints it. */
	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[chat to " + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** A value set on the player, else the default plugin.yml declares (true, false, op, not op), else isOp(). */
	@Override
	public boolean hasPermission(String permission) {
		if (permissions.containsKey(permission)) {
			return permissions.get(permission);
		}
		String declared = Bukkit.getPermissionDefault(permission);
		if (declared == null) {
			return op;
		}
		return declared.equals("true") || declared.equals("op") && op || declared.equals("not op") && !op;
	}

	public void setPermission(String permission, boolean value) {
		permissions.put(permission, value);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack stack) {
		itemInHand = stack;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public World getWorld() {
		return world;
	}
}
