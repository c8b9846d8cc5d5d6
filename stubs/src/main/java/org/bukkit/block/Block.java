/* Stand-in for the Bukkit API: a view of one block position of a world. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.getTypeAt(x, y, z);
	}

	public void setType(Material type) {
		world.setTypeAt(x, y, z, type);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		// Only the face's Y offset is applied; Bukkit also moves along X and Z.
		return world.getBlockAt(x, y + face.getModY() * distance, z);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
