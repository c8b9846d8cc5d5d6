/* Stand-in for the Bukkit API: a stack of one material with a data value (damage), an amount and meta. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy of the meta; a written book's is a BookMeta. */
	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		return type == Material.WRITTEN_BOOK ? new BookMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	/** The plain map a configuration saves. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("type", type.name());
		map.put("damage", durability);
		map.put("amount", amount);
		return map;
	}

	/** Reads a saved map back; throws IllegalArgumentException on a material name that doesn't exist. */
	public static ItemStack deserialize(Map<?, ?> map) {
		Object damage = map.get("damage"), amount = map.get("amount");
		return new ItemStack(Material.valueOf(String.valueOf(map.get("type"))),
				amount instanceof Number ? ((Number) amount).intValue() : 1,
				damage instanceof Number ? ((Number) damage).shortValue() : 0);
	}

	@Override
	public String toString() {
		return amount + " x " + type + ":" + durability;
	}
}
