/*
 * Prepares the Recipes folder by hand before the first load: one file cut down to Activated:
 * false, a new bread-to-coal recipe, and one naming a material that does not exist. It then loads
 * the plug-in with standard output captured, so that the report about the broken file can be
 * checked. Further checks cover the deactivated recipe being left out, the new one being loaded,
 * and a deleted default file being written again on the next load.
 */
package me.Jalritix.WurmBarbecue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

/** Recipe files that a user deactivated, added, broke or deleted. */
class WurmBarbecueRecipeFilesTest {

	/**
	 * Writes a minimal recipe of type 0 with a cooking time of 5 seconds; educt and type are
	 * material names put straight into the YAML.
	 */
	private static void write(File file, String educt, String type) throws Exception {
		Files.write(file.toPath(), ("WurmBarbecueRecipe:\n  Activated: true\n  Educt Material:\n    type: " + educt
				+ "\n  Product Material:\n    type: " + type + "\n  Recipe Type: 0\n  Cooking Time: 5\n")
				.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void userRecipeFilesAreLoadedSkippedOrRestored() throws Exception {
		File server = TestServer.emptyFolder("recipe-files");
		File recipes = new File(server, "plugins/WurmBarbecue/Recipes");
		recipes.mkdirs();
		Files.write(new File(recipes, "Cooked Beef.yml").toPath(),
				"WurmBarbecueRecipe:\n  Activated: false\n".getBytes(StandardCharsets.UTF_8));
		write(new File(recipes, "Burnt Bread.yml"), "BREAD", "COAL");
		write(new File(recipes, "Broken.yml"), "NO_SUCH_MATERIAL", "COAL");
		// The load error is printed to System.out, so output is captured here and restored in
		// finally even if loading throws.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		JavaPlugin plugin;
		try {
			plugin = Bukkit.loadPlugin(server);
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString().contains("[WurmBarbecue] ERR - Could not load recipe "));
		Map<Material, Integer> times = new HashMap<Material, Integer>();
		for (WurmBarbecueRecipe recipe : WurmBarbecue.getPlugin().getAllRecipes()) {
			times.put(recipe.getEductItemStack().getType(), recipe.getCookingTime());
		}
		// Still 9: raw beef drops out, bread comes in, and the broken file adds nothing.
		assertEquals(9, WurmBarbecue.getPlugin().getAllRecipes().size());
		assertFalse(times.containsKey(Material.RAW_BEEF));
		assertEquals(Integer.valueOf(5), times.get(Material.BREAD));

		// Bread.yml is one of the plug-in's own files, unlike Burnt Bread.yml; after it is
		// deleted, disabling and loading again writes it back, and the count stays 9.
		File bread = new File(recipes, "Bread.yml");
		assertTrue(bread.delete());
		Bukkit.disablePlugin(plugin);
		Bukkit.loadPlugin(server);
		assertTrue(bread.isFile());
		assertEquals(9, WurmBarbecue.getPlugin().getAllRecipes().size());
	}
}
