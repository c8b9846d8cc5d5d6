/* Stand-in for the Bukkit API: the faces of a block, up and down. */
package org.bukkit.block;

public enum BlockFace {
	DOWN(-1), UP(1);

	private final int modY;

	BlockFace(int modY) {
		this.modY = modY;
	}

	public int getModY() {
		return modY;
	}
}
