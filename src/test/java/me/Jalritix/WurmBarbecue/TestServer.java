package me.Jalritix.WurmBarbecue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Plays the server's part for the tests: an empty server folder, grills along the x axis, drops and ticks.
 */
final class TestServer {

	private TestServer() {
	}

	/** An empty server folder target/test-servers/NAME; the plug-in's data folder is plugins/WurmBarbecue in it. */
	static File emptyFolder(String name) throws IOException {
		File folder = new File("target/test-servers", name);
		if (folder.exists()) {
			try (Stream<java.nio.file.Path> paths = Files.walk(folder.toPath())) {
				paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		}
		return folder;
	}

	/** A grill at (x, 64, 0): the surface with FIRE under it. */
	static Block grill(World world, int x, Material surface) {
		world.getBlockAt(x, 63, 0).setType(Material.FIRE);
		Block block = world.getBlockAt(x, 64, 0);
		block.setType(surface);
		return block;
	}

	/** The player drops (Q) the stack above the block column x. */
	static Item drop(Player player, int x, ItemStack stack) {
		Item item = player.getWorld().dropItem(new Location(player.getWorld(), x + 0.5, 66, 0.5), stack);
		Bukkit.getPluginManager().callEvent(new PlayerDropItemEvent(player, item));
		return item;
	}

	/** The stacks of the items lying in the block column x. */
	static List<ItemStack> lyingAt(World world, int x) {
		List<ItemStack> stacks = new ArrayList<ItemStack>();
		for (Item item : world.getItems()) {
			if (Math.floor(item.getLocation().getX()) == x) {
				stacks.add(item.getItemStack());
			}
		}
		return stacks;
	}

	/** Ticks up to limit times; answers, for each column x, the tick on which the product first lay there, or 0. */
	static int[] ticksUntilLying(World world, Material product, int limit, int... xs) {
		int[] ticks = new int[xs.length];
		for (int tick = 1; tick <= limit; tick++) {
			Bukkit.tick();
			for (int i = 0; i < xs.length; i++) {
				for (ItemStack stack : lyingAt(world, xs[i])) {
					if (ticks[i] == 0 && stack.getType() == product) {
						ticks[i] = tick;
					}
				}
			}
		}
		return ticks;
	}
}
