/* Stand-in for the Bukkit API: a player clicks, with an item in hand, maybe on a block. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Both results start as DEFAULT here, whereas Bukkit starts useInteractedBlock as ALLOW with a
 * clicked block and DENY without.
 */
public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	private Result useItemInHand = Result.DEFAULT, useInteractedBlock = Result.DEFAULT;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock) {
		super(player);
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public void setUseItemInHand(Result result) {
		useItemInHand = result;
	}

	public Result useItemInHand() {
		return useItemInHand;
	}

	public void setUseInteractedBlock(Result result) {
		useInteractedBlock = result;
	}

	public Result useInteractedBlock() {
		return useInteractedBlock;
	}
}
