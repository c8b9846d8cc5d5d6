/*
 * Starts the plug-in once, in enable, over a hand-written config.yml that turns food cooking off,
 * ore melting on, the ORES furnaces off and Factor 1 down to 5, with three furnace recipes already
 * on the server's list. The tests then read the state that this single load leaves behind. They
 * check the config file as the plug-in rewrote it, the loaded recipes, the furnace recipes left on
 * the server, and the configured factor both in the recipe book and in real cooking time.
 */
package me.Jalritix.WurmBarbecue;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.Jalritix.WurmBarbecue.WurmBarbecueRecipe.WurmBarbecueRecipeType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The plug-in with a config.yml that a user edited before the server started. */
class WurmBarbecueConfigTest {
	/**
	 * Set once by enable and read back by theEnabledCategoriesLoad to see what the plug-in wrote
	 * over the user's file.
	 */
	private static File config;

	@BeforeAll
	static void enable() throws Exception {
		File server = TestServer.emptyFolder("config");
		config = new File(server, "plugins/WurmBarbecue/config.yml");
		config.getParentFile().mkdirs();
		// Only a few keys are given; every other key has to come from the plug-in's defaults, as
		// the Factor 2 check below shows.
		Files.write(config.toPath(), ("WurmBarbecue:\n  Main:\n    Enable Food Cooking: false\n"
				+ "    Enable Ore Melting: true\n    Disable Furnaces [ORES]: true\n"
				+ "    Multiple Items:\n      Factor 1: 5\n").getBytes(StandardCharsets.UTF_8));
		// These must be on the server's list before loadPlugin, because loadPlugin calls onEnable;
		// a recipe added afterwards would not be there while enabling runs.
		Bukkit.addRecipe(new FurnaceRecipe(new ItemStack(Material.IRON_INGOT), Material.IRON_ORE));
		Bukkit.addRecipe(new FurnaceRecipe(new ItemStack(Material.GLASS), Material.SAND));
		Bukkit.addRecipe(new FurnaceRecipe(new ItemStack(Material.COOKED_BEEF), Material.RAW_BEEF));
		Bukkit.loadPlugin(server);
	}

	@Test
	void theEnabledCategoriesLoad() throws Exception {
		String written = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		// The user's false survives the rewrite, and the missing Factor 2 is filled in with its
		// default of 30.
		assertTrue(written.contains("Enable Food Cooking: false") && written.contains("Factor 2: 30"));
		List<WurmBarbecueRecipe> recipes = WurmBarbecue.getPlugin().getAllRecipes();
		// 11 recipes that equal the MELT list: with cooking off no COOK recipe is loaded.
		assertEquals(11, recipes.size());
		assertEquals(recipes, WurmBarbecue.getPlugin().getRecipes(WurmBarbecueRecipeType.MELT));
		// A player with no world is enough here, since the recipe book only goes into the
		// inventory.
		Player player = new Player("Alex", null);
		player.setOp(true);
		Bukkit.dispatchCommand(player, "bbq recipes");
		List<String> pages = ((BookMeta) player.getInventory().getContents().get(0).getItemMeta()).getPages();
		assertTrue(String.join("\n", pages).contains("BBQ cooking is disabled"));
		assertFalse(String.join("\n", pages).contains("BBQ melting is disabled"));
	}

	@Test
	void onlyTheFurnaceRecipesOfALoadedDisabledCategoryAreRemoved() {
		List<Material> left = new ArrayList<Material>();
		for (Iterator<Recipe> iterator = Bukkit.recipeIterator(); iterator.hasNext();) {
			left.add(iterator.next().getResult().getType());
		}
		// Of IRON_INGOT, GLASS and COOKED_BEEF added in enable, only the beef furnace recipe is
		// left after enabling.
		assertEquals(Arrays.asList(Material.COOKED_BEEF), left);
	}

	@Test
	void theConfiguredFactorIsAddedAndShown() {
		World world = Bukkit.createWorld("world");
		Player player = new Player("Alex", world);
		player.setOp(true);
		Bukkit.dispatchCommand(player, "bbq recipes");
		// The file's Factor 1 of 5 replaces the default 10 on every recipe page, while Factors 2
		// and 3 keep their defaults of 30 and 90.
		for (WurmBarbecueRecipe recipe : WurmBarbecue.getPlugin().getAllRecipes()) {
			assertTrue(recipe.generateRecipeBookPage().contains("> 04-10: +5 secs\n> 10-32: +30 secs\n> 33-64: +90 secs"));
		}
		TestServer.grill(world, 0, Material.STEP);
		TestServer.drop(player, 0, new ItemStack(Material.IRON_ORE, 4));
		// 20 ticks before the first check, then 60 seconds and the configured Factor 1 (5).
		assertArrayEquals(new int[] {20 + 65 * 20}, TestServer.ticksUntilLying(world, Material.IRON_INGOT, 1400, 0));
	}
}
