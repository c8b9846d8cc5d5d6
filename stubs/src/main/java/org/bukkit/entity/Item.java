/* Stand-in for the Bukkit API: an item entity lying or falling in a world. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item {
	private final Location location;
	private final ItemStack stack;
	private boolean onGround, dead;
	/** Kept as a server would; the stand-in's items only fall. */
	private Vector velocity;
	private int pickupDelay;

	/** Made by World.dropItem. */
	public Item(Location location, ItemStack stack) {
		this.location = location;
		this.stack = stack;
	}

	/** The entity's own stack, not a copy. */
	public ItemStack getItemStack() {
		return stack;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean isOnGround() {
		return onGround;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public void setPickupDelay(int ticks) {
		pickupDelay = ticks;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	/** One tick of gravity: falls one block while the block under it is AIR or FIRE, else it is on the ground. */
	public void fall() {
		if (onGround) {
			return;
		}
		Material under = location.clone().add(0, -1, 0).getBlock().getType();
		if (under == Material.AIR || under == Material.FIRE) {
			location.add(0, -1, 0);
		} else {
			onGround = true;
		}
	}

	@Override
	public String toString() {
		return stack + " at " + location;
	}
}
