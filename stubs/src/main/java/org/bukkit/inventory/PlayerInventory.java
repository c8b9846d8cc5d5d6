/* Stand-in for the Bukkit API: a player's inventory, as a plain list of stacks. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {
	private final List<ItemStack> contents = new ArrayList<ItemStack>();

	public void addItem(ItemStack... stacks) {
		contents.addAll(Arrays.asList(stacks));
	}

	public List<ItemStack> getContents() {
		return contents;
	}
}
