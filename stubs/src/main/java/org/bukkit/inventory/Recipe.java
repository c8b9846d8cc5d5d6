/* Stand-in for the Bukkit API: a recipe on the server's list. */
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
