/* Stand-in for the Bukkit API: a world of blocks kept by coordinates (AIR unless set) and the item entities in it. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final List<Item> items = new ArrayList<Item>();
	private final List<String> effects = new ArrayList<String>();

	/** Made by Bukkit.createWorld, so that the server ticks it. */
	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getTypeAt(int x, int y, int z) {
		Material type = blocks.get(x + "," + y + "," + z);
		return type == null ? Material.AIR : type;
	}

	public void setTypeAt(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
	}

	/** Drops a copy of the stack as a new item entity at a copy of the location. */
	public Item dropItem(Location location, ItemStack stack) {
		Item item = new Item(location.clone(), stack.clone());
		items.add(item);
		return item;
	}

	/** The item entities still in this world. */
	public List<Item> getItems() {
		items.removeIf(Item::isDead);
		return new ArrayList<Item>(items);
	}

	/** Recorded, and printed, so the server's part can show it. */
	public void playEffect(Location location, Effect effect, int data) {
		effects.add(effect + " at " + location);
		System.out.println("[" + name + "] effect " + effect + " at " + location);
	}

	public List<String> getEffects() {
		return effects;
	}

	/** One tick: each item not on the ground falls one block while the block under it is AIR or FIRE. */
	void tick() {
		for (Item item : getItems()) {
			item.fall();
		}
	}
}
