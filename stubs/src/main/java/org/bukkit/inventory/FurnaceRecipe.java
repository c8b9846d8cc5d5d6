/* Stand-in for the Bukkit API: a furnace recipe that smelts a source material into a result. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceRecipe implements Recipe {
	private final ItemStack result;
	private final Material source;

	public FurnaceRecipe(ItemStack result, Material source) {
		this.result = result.clone();
		this.source = source;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}
}
