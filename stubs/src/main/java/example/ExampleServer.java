/*
 * The example that plays the server's part with the Bukkit stand-in: it loads the plug-in that plugin.yml names,
 * builds a grill, lets an op player use the commands, drop raw beef on it and right-click it with potatoes, ticks
 * until the cooking is done and prints what happened. The server folder is target/example-server.
 */
package example;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class ExampleServer {

	private ExampleServer() {
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = Bukkit.loadPlugin(new File("target/example-server"));
		World world = Bukkit.createWorld("world");
		world.getBlockAt(0, 63, 0).setType(Material.FIRE);
		Block grill = world.getBlockAt(0, 64, 0);
		grill.setType(Material.STEP);
		Player player = new Player("Steve", world);
		player.setOp(true);

		for (String command : new String[] {"bbq", "bbq how", "bbq recipes", "bbq dance"}) {
			System.out.println("> /" + command);
			Bukkit.dispatchCommand(player, command);
		}
		for (ItemStack stack : player.getInventory().getContents()) {
			ItemMeta meta = stack.getItemMeta();
			if (meta instanceof BookMeta) {
				for (String page : ((BookMeta) meta).getPages()) {
					System.out.println("--- recipe book page ---\n" + page);
				}
			}
		}

		Item beef = world.dropItem(new Location(world, 0.5, 66, 0.5), new ItemStack(Material.RAW_BEEF, 5));
		Bukkit.getPluginManager().callEvent(new PlayerDropItemEvent(player, beef));
		player.setItemInHand(new ItemStack(Material.POTATO_ITEM, 3));
		Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), grill));
		player.setSneaking(true);
		Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), grill));
		Bukkit.tick();
		System.out.println("On the grill before: " + world.getItems());
		while (!Bukkit.getScheduledTasks().isEmpty()) {
			Bukkit.tick();
		}
		System.out.println("On the grill after " + Bukkit.getCurrentTick() / 20 + " s: " + world.getItems());
		Bukkit.disablePlugin(plugin);
	}
}
