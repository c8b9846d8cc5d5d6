/*
 * Loads the plug-in once from an empty server folder, so it writes its default config.yml and
 * recipe files, and creates one world that all tests share. The tests cover the defaults on disk,
 * the bbq command and how op, bbq.deny and bbq.recipebook change its answers, and cooking by
 * dropping or right-clicking items onto grills. They also check the cooking-time factor for stack
 * sizes, drops that must stay raw, and the lore marker cleared on pickup. Each grill test uses its
 * own x columns, because items left lying by one test stay in the shared world.
 */
package me.Jalritix.WurmBarbecue;

import static me.Jalritix.WurmBarbecue.TestServer.drop;
import static me.Jalritix.WurmBarbecue.TestServer.grill;
import static me.Jalritix.WurmBarbecue.TestServer.lyingAt;
import static me.Jalritix.WurmBarbecue.TestServer.ticksUntilLying;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.Jalritix.WurmBarbecue.WurmBarbecueRecipe.WurmBarbecueRecipeType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The plug-in with its default config.yml and recipes, loaded as a server loads it. */
class WurmBarbecueTest {
	/**
	 * Read by the first test to find config.yml and the Recipes folder that the plug-in wrote.
	 */
	private static File dataFolder;
	private static World world;

	@BeforeAll
	static void enable() throws Exception {
		dataFolder = Bukkit.loadPlugin(TestServer.emptyFolder("defaults")).getDataFolder();
		world = Bukkit.createWorld("world");
	}

	/**
	 * A new player on each call, so its message list and inventory start empty.
	 */
	private static Player player(boolean op) {
		Player player = new Player("Steve", world);
		player.setOp(op);
		return player;
	}

	@Test
	void enableWritesDefaultsAndLoadsTheCookingRecipes() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		String main = "WurmBarbecue.Main.";
		assertTrue(config.getBoolean(main + "Enable Food Cooking"));
		assertFalse(config.getBoolean(main + "Enable Ore Melting"));
		assertTrue(config.contains(main + "Disable Furnaces [FOOD]") && config.contains(main + "Disable Furnaces [ORES]"));
		assertEquals(Arrays.asList(10, 30, 90), Arrays.asList(config.getInt(main + "Multiple Items.Factor 1"),
				config.getInt(main + "Multiple Items.Factor 2"), config.getInt(main + "Multiple Items.Factor 3")));
		// 20 recipe files are written, yet with melting off only the 9 COOK recipes load;
		// WurmBarbecueConfigTest loads 11 MELT recipes with melting on.
		assertEquals(20, new File(dataFolder, "Recipes").list().length);
		List<WurmBarbecueRecipe> recipes = WurmBarbecue.getPlugin().getAllRecipes();
		assertEquals(9, recipes.size());
		assertEquals(recipes, WurmBarbecue.getPlugin().getRecipes(WurmBarbecueRecipeType.COOK));
		Player player = player(false);
		// barbecue is an alias of bbq; each call gives the 5-line info, 10 messages in all.
		Bukkit.dispatchCommand(player, "barbecue");
		Bukkit.dispatchCommand(player, "bbq");
		assertEquals(10, player.getMessages().size());
	}

	@Test
	void infoGoesToPlayersOnly() {
		Player player = player(false);
		Bukkit.dispatchCommand(player, "bbq");
		assertEquals(5, player.getMessages().size());
		assertTrue(player.getMessages().get(0).endsWith("WurmBarbecue Plugin Info:"));
		List<String> consoleLines = new ArrayList<String>();
		// A sender that is not a Player gets no info lines, though the call still returns true.
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				consoleLines.add(message);
			}

			public boolean isOp() {
				return true;
			}

			public boolean hasPermission(String name) {
				return true;
			}
		};
		assertTrue(Bukkit.dispatchCommand(console, "bbq"));
		assertEquals(0, consoleLines.size());
	}

	@Test
	void howIsRefusedToNonOpsWithDeny() {
		// Three cases: a plain player, a non-op with bbq.deny, and an op with bbq.deny.
		Player player = player(false), denied = player(false), deniedOp = player(true);
		denied.setPermission("bbq.deny", true);
		deniedOp.setPermission("bbq.deny", true);
		for (Player p : new Player[] {player, denied, deniedOp}) {
			Bukkit.dispatchCommand(p, "bbq how");
		}
		assertTrue(player.getMessages().get(0).endsWith("WurmBarbecue allows you to cook on cool BBQ grills"));
		assertEquals(5, player.getMessages().size());
		// For how, the op with bbq.deny gets the same 5 lines as a plain player, while the non-op
		// with bbq.deny gets a 2-line refusal.
		assertEquals(player.getMessages(), deniedOp.getMessages());
		assertTrue(denied.getMessages().get(0).contains("You're not permitted to use WurmBarbecue"));
		assertEquals(2, denied.getMessages().size());
	}

	@Test
	void recipeBookGoesToOpsAndHoldersOfRecipebook() {
		// For the book, bbq.deny refuses even an op, and bbq.recipebook alone is enough for a
		// non-op; the singular recipe is accepted as well.
		Player op = player(true), holder = player(false), other = player(false), deniedOp = player(true);
		holder.setPermission("bbq.recipebook", true);
		deniedOp.setPermission("bbq.deny", true);
		Bukkit.dispatchCommand(op, "bbq recipes");
		Bukkit.dispatchCommand(holder, "bbq recipe");
		Bukkit.dispatchCommand(other, "bbq recipes");
		Bukkit.dispatchCommand(deniedOp, "bbq recipes");
		assertTrue(other.getMessages().get(0).contains("You're not permitted to see the recipes"));
		assertTrue(deniedOp.getMessages().get(0).contains("You're not permitted to use WurmBarbecue"));
		assertTrue(other.getInventory().getContents().isEmpty() && deniedOp.getInventory().getContents().isEmpty());
		assertEquals(1, holder.getInventory().getContents().size());
		ItemStack book = op.getInventory().getContents().get(0);
		assertEquals(Material.WRITTEN_BOOK, book.getType());
		String pages = String.join("\n", ((BookMeta) book.getItemMeta()).getPages());
		for (WurmBarbecueRecipe recipe : WurmBarbecue.getPlugin().getAllRecipes()) {
			assertTrue(pages.contains(recipe.getRecipeName() + "\n"));
			// Each recipe shows its educt, product and base time in that order, each line starting
			// with "> ".
			assertTrue(pages.contains("> " + recipe.getEductName() + "\n> " + recipe.getProductName() + "\n> "
					+ recipe.getCookingTime() + " seconds"));
		}
		// The default factors 10, 30 and 90 appear, and only melting is reported as disabled.
		assertTrue(pages.contains("+10 secs") && pages.contains("+30 secs") && pages.contains("+90 secs"));
		assertTrue(pages.contains("BBQ melting is disabled"));
		assertFalse(pages.contains("BBQ cooking is disabled"));
	}

	@Test
	void otherSubcommandsAreNotValid() {
		Player player = player(true);
		// An unknown subcommand and a known one with an extra word each get one invalid-command
		// line.
		Bukkit.dispatchCommand(player, "bbq dance");
		Bukkit.dispatchCommand(player, "bbq how now");
		assertEquals(2, player.getMessages().size());
		for (String line : player.getMessages()) {
			assertTrue(line.contains("This is not a valid command"));
		}
	}

	@Test
	void droppedBeefIsCookedAfterItsTimeAndFactor() {
		Player player = player(true);
		grill(world, 0, Material.STEP);
		Item beef = drop(player, 0, new ItemStack(Material.RAW_BEEF, 5));
		// 20 ticks before the first check, then 45 seconds and Factor 1 (10) for 5 items.
		assertArrayEquals(new int[] {20 + 55 * 20}, ticksUntilLying(world, Material.COOKED_BEEF, 1200, 0));
		List<ItemStack> lying = lyingAt(world, 0);
		assertEquals(1, lying.size());
		assertEquals(5, lying.get(0).getAmount());
		assertTrue(beef.isDead());
		// Exactly two messages, one on the drop and one when cooking is done; EXTINGUISH is played
		// where the raw entity lay, which is now dead, and one stack of 5 cooked beef lies in its
		// place.
		assertEquals(Arrays.asList(WurmBarbecue.BBQ + "The beef will taste awesome after beeing cooked...",
				WurmBarbecue.BBQ + "The beef should be roasted by now!"), player.getMessages());
		assertTrue(world.getEffects().contains("EXTINGUISH at " + beef.getLocation()));
	}

	@Test
	void theFactorFollowsTheNumberOfItemsOnEveryGrillSurface() {
		Player player = player(true);
		// Stack sizes on both sides of each factor boundary, traced with chicken's 30-second base:
		// 3 adds nothing (30 s), 4 and 10 add 10 (40 s), 11 and 32 add 30 (60 s), 33 adds 90 (120
		// s); for example, 11 chickens are expected at tick 20 + 60 * 20 = 1220.
		int[] amounts = {3, 4, 10, 11, 32, 33};
		// The four surfaces are cycled over six grills, so every surface is tried at least once.
		Material[] surfaces = {Material.STEP, Material.DOUBLE_STEP, Material.TRAP_DOOR, Material.IRON_TRAPDOOR};
		int[] xs = new int[amounts.length];
		for (int i = 0; i < amounts.length; i++) {
			// Columns two apart, from 100 to 110, keep each grill's items separate in lyingAt.
			xs[i] = 100 + 2 * i;
			grill(world, xs[i], surfaces[i % surfaces.length]);
			drop(player, xs[i], new ItemStack(Material.RAW_CHICKEN, amounts[i]));
		}
		int[] seconds = {30, 40, 40, 60, 60, 120};
		int[] ticks = new int[seconds.length];
		for (int i = 0; i < seconds.length; i++) {
			ticks[i] = 20 + seconds[i] * 20;
		}
		assertArrayEquals(ticks, ticksUntilLying(world, Material.COOKED_CHICKEN, 2500, xs));
	}

	@Test
	void dropsThatDoNotCook() {
		Player op = player(true), denied = player(false);
		denied.setPermission("bbq.deny", true);
		// x=300 is a surface with no fire under it, so it is not a grill; 302 gets bread, 304 fish
		// with data value 2, and 306 beef dropped by a non-op with bbq.deny, and none of these may
		// cook.
		world.getBlockAt(300, 64, 0).setType(Material.STEP);
		drop(op, 300, new ItemStack(Material.RAW_BEEF));
		grill(world, 302, Material.STEP);
		drop(op, 302, new ItemStack(Material.BREAD));
		grill(world, 304, Material.STEP);
		drop(op, 304, new ItemStack(Material.RAW_FISH, 1, (short) 2));
		grill(world, 306, Material.STEP);
		Item deniedBeef = drop(denied, 306, new ItemStack(Material.RAW_BEEF));
		// 1100 ticks cover beef's 20 + 45 * 20 = 920 ticks with room to spare.
		for (int tick = 0; tick < 1100; tick++) {
			Bukkit.tick();
		}
		assertEquals("[1 x RAW_BEEF:0]", lyingAt(world, 300).toString());
		assertEquals("[1 x BREAD:0]", lyingAt(world, 302).toString());
		assertEquals("[1 x RAW_FISH:2]", lyingAt(world, 304).toString());
		assertEquals("[1 x RAW_BEEF:0]", lyingAt(world, 306).toString());
		// The denied drop does not even get lore, and neither player receives a message.
		assertFalse(deniedBeef.getItemStack().getItemMeta().hasLore());
		assertTrue(op.getMessages().isEmpty() && denied.getMessages().isEmpty());
	}

	@Test
	void rightClickLaysOneItemWithItsDataValueOrTheWholeStack() {
		Player player = player(true);
		Block grill = grill(world, 400, Material.STEP);
		player.setItemInHand(new ItemStack(Material.RAW_FISH, 3, (short) 1));
		// A plain right-click lays one item and denies both the item use and the block
		// interaction; a sneaking click then lays the whole rest of the stack.
		PlayerInteractEvent click = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), grill);
		Bukkit.getPluginManager().callEvent(click);
		assertEquals(Event.Result.DENY, click.useItemInHand());
		assertEquals(Event.Result.DENY, click.useInteractedBlock());
		assertEquals(2, player.getItemInHand().getAmount());
		player.setSneaking(true);
		Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), grill));
		assertEquals(Material.AIR, player.getItemInHand().getType());
		// The two laid items stay separate stacks, and each keeps data value 1.
		assertEquals("[1 x RAW_FISH:1, 2 x RAW_FISH:1]", lyingAt(world, 400).toString());
		// The salmon recipe: 50 seconds, counted from the click.
		ticksUntilLying(world, Material.COOKED_FISH, 20 + 50 * 20, 400);
		// The returned ticks are ignored; after 1020 ticks both stacks must be cooked, still with
		// data value 1.
		assertEquals("[1 x COOKED_FISH:1, 2 x COOKED_FISH:1]", lyingAt(world, 400).toString());

		// The same surface with no fire under it: the click stays DEFAULT, and nothing leaves the
		// hand.
		Block noGrill = world.getBlockAt(402, 64, 0);
		noGrill.setType(Material.STEP);
		player.setItemInHand(new ItemStack(Material.RAW_BEEF, 3));
		click = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), noGrill);
		Bukkit.getPluginManager().callEvent(click);
		assertEquals(Event.Result.DEFAULT, click.useItemInHand());
		assertEquals(3, player.getItemInHand().getAmount());
		assertTrue(lyingAt(world, 402).isEmpty());

		// Without sneaking, a hand holding a single item is emptied too.
		player.setSneaking(false);
		player.setItemInHand(new ItemStack(Material.RAW_BEEF));
		Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), grill));
		assertEquals(Material.AIR, player.getItemInHand().getType());
	}

	@Test
	void pickingUpAGrillItemClearsItsMarker() {
		Player player = player(true);
		grill(world, 500, Material.STEP);
		Item beef = drop(player, 500, new ItemStack(Material.RAW_BEEF));
		// A drop on a grill adds a lore line starting "BBQ-Item "; picking the item up removes
		// that lore, while the bread, never on a grill, keeps its own lore.
		assertTrue(beef.getItemStack().getItemMeta().getLore().get(0).startsWith("BBQ-Item "));
		ItemStack signed = new ItemStack(Material.BREAD);
		ItemMeta meta = signed.getItemMeta();
		meta.setLore(Arrays.asList("Signed"));
		signed.setItemMeta(meta);
		Item bread = world.dropItem(new Location(world, 502.5, 65, 0.5), signed);
		Bukkit.getPluginManager().callEvent(new PlayerPickupItemEvent(player, beef));
		Bukkit.getPluginManager().callEvent(new PlayerPickupItemEvent(player, bread));
		assertFalse(beef.getItemStack().getItemMeta().hasLore());
		assertEquals(Arrays.asList("Signed"), bread.getItemStack().getItemMeta().getLore());
	}
}
