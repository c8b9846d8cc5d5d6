/*
 * Supplies the plugin's cooking and melting recipes by keeping one YAML file per recipe in a
 * Recipes folder under the plugin's data folder. loadAllRecipes drives the flow. It first writes a
 * file for every built-in default whose file name is missing. It then parses every .yml file in
 * the folder and keeps only the recipes that are activated and whose type is among the requested
 * ones. Defaults are built once in the static initializer, keyed by file name, and are written
 * only when that file is absent, so edits made to an existing file survive every later load.
 */
package me.Jalritix.WurmBarbecue;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import me.Jalritix.WurmBarbecue.WurmBarbecueRecipe.WurmBarbecueRecipeType;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class WurmBarbecueConfiguration {

	/**
	 * Built once when the class initializes, from the plugin's data folder; every method here
	 * reads and writes recipes in this folder.
	 */
	public static final File RECIPE_FOLDER = new File(WurmBarbecue.getPlugin().getDataFolder(), "Recipes");
	/**
	 * Maps a file name such as "Cooked Beef.yml" to the recipe written into that file when it does
	 * not exist yet; the key is used as-is as the file name, so it must keep the .yml ending to be
	 * picked up again by getYamlConfigurationsInFolder.
	 */
	public static final Map<String, WurmBarbecueRecipe> DEFAULT_RECIPES;
	
	static {
		// Creates the folder and any missing parents before anything lists or writes into it; the
		// boolean result is ignored, and an existing folder is left alone.
		RECIPE_FOLDER.mkdirs();
		// Building these recipes initializes WurmBarbecueRecipe, which copies its static factors
		// out of the plugin config at that moment, so the config defaults need to be in place
		// before this class is first used.
		DEFAULT_RECIPES = new HashMap<String, WurmBarbecueRecipe>();
			// Arguments run: educt, product, cooking time (shown in the recipe book as seconds),
			// type, message for the educt, message for the product, then the recipe-book educt
			// name, product name, recipe name and description.
			DEFAULT_RECIPES.put("Cooked Pork.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.PORK), 
					new ItemStack(Material.GRILLED_PORK), 
					20, WurmBarbecueRecipeType.COOK, 
					"Your pork is beeing grilled now...", "Your pork should be fine now!",
					"Raw pork", "Cooked pork",
					"Classic cooked pork", "Ideal for burgers!"));
			DEFAULT_RECIPES.put("Cooked Beef.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.RAW_BEEF), 
					new ItemStack(Material.COOKED_BEEF), 
					45, WurmBarbecueRecipeType.COOK, 
					"The beef will taste awesome after beeing cooked...", "The beef should be roasted by now!",
					"Raw beef", "Grilled beef",
					"Roasted beef", "The popular bbq-steak"));
			DEFAULT_RECIPES.put("Cooked Chicken.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.RAW_CHICKEN), 
					new ItemStack(Material.COOKED_CHICKEN), 
					30, WurmBarbecueRecipeType.COOK, 
					"Chicken...this will be a great meal...", "The chicken smells awesome, it should be cooked now!",
					"Raw chicken", "Cooked chicken",
					"Chicken Curry", "Asian flair with Indish spices"));
			DEFAULT_RECIPES.put("Cooked Fish.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.RAW_FISH), 
					new ItemStack(Material.COOKED_FISH), 
					50, WurmBarbecueRecipeType.COOK, 
					"Fresh fish, spiced with a prize of sea-salt...", "The fish smells amazing! Try it!",
					"Raw fish", "Cooked fish",
					"Salted fish", "Mediterranean flair with sea-salt"));
			DEFAULT_RECIPES.put("Baked Potato.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.POTATO_ITEM), 
					new ItemStack(Material.BAKED_POTATO), 
					25, WurmBarbecueRecipeType.COOK, 
					"This big potato will give a nice meal...", "Cooked potato! What a great idea!",
					"Raw potato", "Baked potato",
					"Fried potato", "A perfect side-dish"));
			DEFAULT_RECIPES.put("Bread.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.WHEAT), 
					new ItemStack(Material.BREAD), 
					60, WurmBarbecueRecipeType.COOK, 
					"This might take some time, but it will give a perfect side dish..."
					, "Now this looks like bread should be like!",
					"Wheat", "Bread",
					"Olive bread", "For smaller meals"));
			// The three-argument ItemStack gives amount 1 and a data value, and that data value is
			// the only thing telling this educt and product apart from the plain fish entry, since
			// both use the same Material.
			DEFAULT_RECIPES.put("Cooked Salmon.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.RAW_FISH, 1, (short) 1), 
					new ItemStack(Material.COOKED_FISH, 1, (short) 1), 
					50, WurmBarbecueRecipeType.COOK, 
					"A rose-coulored fresh salmon", "Your salmon is ready...",
					"Raw salmon", "Cooked salmon",
					"Salmon with chili crust", "A Mexican taste!"));
			DEFAULT_RECIPES.put("Cooked Mutton.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.MUTTON), 
					new ItemStack(Material.COOKED_MUTTON), 
					35, WurmBarbecueRecipeType.COOK, 
					"The mutton will taste awesome", "Can you smell the sheep?",
					"Raw mutton", "Cooked mutton",
					"Mutton steak", "With an extra portion of wool"));
			DEFAULT_RECIPES.put("Cooked Rabbit.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.RABBIT), 
					new ItemStack(Material.COOKED_RABBIT), 
					35, WurmBarbecueRecipeType.COOK, 
					"Rabbits are very delicious", "Cooked rabbit! Something exclusive!",
					"Raw rabbit","Cooked rabbit", 
					"Christmas rabbit", "Try it with cinnamon"));
			
			//MELTING
			DEFAULT_RECIPES.put("Iron Ingot.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.IRON_ORE), 
					new ItemStack(Material.IRON_INGOT), 
					60, WurmBarbecueRecipeType.MELT, 
					"This iron ore is strong and clean! Best for swords", "Shiny iron has been melted!",
					"Iron ore", "Iron ingot",
					"Iron ingot", "Shiny and strong"));
			DEFAULT_RECIPES.put("Gold Ingot.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.GOLD_ORE), 
					new ItemStack(Material.GOLD_INGOT), 
					50, WurmBarbecueRecipeType.MELT, 
					"A Luxurious gold ore. Keep an eye on other players while melting it...", "A perfect and smooth gold ingot has been melted",
					"Gold ore", "Gold ingot",
					"Gold ingot", "A precious resource for clocks"));
			DEFAULT_RECIPES.put("Clean Stone.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.COBBLESTONE), 
					new ItemStack(Material.STONE), 
					30, WurmBarbecueRecipeType.MELT, 
					"A dirty piece of cobblestone...", "This smooth stone is a perfect material for houses!",
					"Cobblestone", "Cleanstone",
					"Cleanstone", "The classics in building streets"));
			DEFAULT_RECIPES.put("Glass.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.SAND), 
					new ItemStack(Material.GLASS), 
					30, WurmBarbecueRecipeType.MELT, 
					"This will give a transparent block of glass!", "Your sand should be melted by now...",
					"Sand", "Glass",
					"Glass", "Transparent, clean & modern"));
			DEFAULT_RECIPES.put("Clay Brick.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.CLAY_BALL), 
					new ItemStack(Material.CLAY_BRICK), 
					15, WurmBarbecueRecipeType.MELT, 
					"Bricks can be very usefull for creating roofs", "You melted some bricks",
					"Clay", "Brick",
					"Bricks", "Use these for perfect roofs!"));
			DEFAULT_RECIPES.put("Nether Brick.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.NETHERRACK), 
					new ItemStack(Material.NETHER_BRICK_ITEM), 
					30, WurmBarbecueRecipeType.MELT, 
					"Netherrack can be burned to netherbricks", "Here are some netherbricks!",
					"Netherrack", "Netherbrick",
					"Netherbricks", "Very important for building BBQ Places :)"));
			DEFAULT_RECIPES.put("Coal.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.LOG), 
					new ItemStack(Material.COAL, 1, (short) 1), 
					10, WurmBarbecueRecipeType.MELT, 
					"This piece of log will be perfect for burning it to coal!", "The coal should be fine by now. Don't let it burn for too long!",
					"Log", "Charcoal",
					"Charcoal", "Usefull for torches!"));
			DEFAULT_RECIPES.put("Hard Clay.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.CLAY), 
					new ItemStack(Material.HARD_CLAY), 
					40, WurmBarbecueRecipeType.MELT, 
					"Let's harden this!", "Wow thats hard!",
					"Clay block", "Stained clay block",
					"Stained clay", "In many different colours"));
			DEFAULT_RECIPES.put("Cactus Green.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.CACTUS), 
					new ItemStack(Material.INK_SACK, 1, (short) 2), 
					20, WurmBarbecueRecipeType.MELT, 
					"Making some green color...", "Look at that beautiful green dye!",
					"Cactus", "Cactus green",
					"Dark green dye", "Have you ever seen a green sheep?"));
			// Educt and product share SMOOTH_BRICK and differ only in data value 2 versus 0, so
			// the two stacks are told apart solely by that value.
			DEFAULT_RECIPES.put("Stone Bricks.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.SMOOTH_BRICK, 1, (short) 2), 
					new ItemStack(Material.SMOOTH_BRICK, 1, (short) 0), 
					30, WurmBarbecueRecipeType.MELT, 
					"This looks cracked...", "Your bricks are clean again",
					"Cracked stone brick", "Stone brick",
					"Stone brick", "Nice building material"));
			DEFAULT_RECIPES.put("Dry Sponge.yml", new WurmBarbecueRecipe(
					new ItemStack(Material.SPONGE, 1, (short) 1), 
					new ItemStack(Material.SPONGE, 1, (short) 0), 
					10, WurmBarbecueRecipeType.MELT, 
					"Your sponge loses water!", "Dry and clean again!",
					"Wet sponge", "Dry sponge",
					"Dry sponge", "Helpful underwater"));
					
	}
	
	private WurmBarbecueConfiguration() {
		//prevents creating an instance
	}
	
	/**
	 * Returns a new list of the folder's recipes whose Activated flag is true and whose type
	 * appears in types; passing no types yields an empty list, and repeating a type changes
	 * nothing.
	 */
	public static List<WurmBarbecueRecipe> loadAllRecipes(WurmBarbecueRecipeType... types) {
		List<WurmBarbecueRecipe> recipes = new ArrayList<WurmBarbecueRecipe>();
		// Must run before the folder is read, so that on first start, or after a file is deleted,
		// the built-in recipes are on disk and loaded in this same call.
		WurmBarbecueConfiguration.createDefaultMissingYamlConfigurationsInFolder(RECIPE_FOLDER, DEFAULT_RECIPES);
		List<FileConfiguration> rawFiles = WurmBarbecueConfiguration.getYamlConfigurationsInFolder(RECIPE_FOLDER);
		for (FileConfiguration file : rawFiles) {
			try {
				// A file without this key reads as false and is skipped silently instead of being
				// reported as an error.
				boolean activated = file.getBoolean("WurmBarbecueRecipe.Activated");
				if (activated) {
					int rawType = file.getInt("WurmBarbecueRecipe.Recipe Type");
					// The stored integer id is turned back into a type; any id other than 1
					// becomes COOK, so a mistyped id loads as a cooking recipe instead of failing.
					WurmBarbecueRecipeType type = WurmBarbecueRecipeType.getType(rawType);
					boolean activeType = false;
					// Linear scan of the requested types; e.g. with types {MELT}, a file with
					// Recipe Type 0 is skipped while one with 1 is kept.
					for (WurmBarbecueRecipeType parsedType : types) {
						if (parsedType == type) {
							activeType = true;
							break;
						}
					}
					if (activeType) {
						// A missing key comes back as null from getItemStack or getString and as 0
						// from getInt, and the value is passed into the recipe without a check.
						ItemStack eductItemStack = file.getItemStack("WurmBarbecueRecipe.Educt Material");
						ItemStack productItemStack = file.getItemStack("WurmBarbecueRecipe.Product Material");
						int cookingTime = file.getInt("WurmBarbecueRecipe.Cooking Time");
						String eductMessage = file.getString("WurmBarbecueRecipe.Educt Message");
						String productMessage = file.getString("WurmBarbecueRecipe.Product Message");
						String eductName = file.getString("WurmBarbecueRecipe.Recipe Book.Educt Name");
						String productName = file.getString("WurmBarbecueRecipe.Recipe Book.Product Name");
						String recipeName = file.getString("WurmBarbecueRecipe.Recipe Book.Recipe Name");
						String recipeDescription = file.getString("WurmBarbecueRecipe.Recipe Book.Description");
						WurmBarbecueRecipe recipe = new WurmBarbecueRecipe(eductItemStack, productItemStack, cookingTime,
								type, eductMessage, productMessage, eductName, productName, recipeName, recipeDescription);
						recipes.add(recipe);
					}
				}
			} catch (Exception e) {
				// Any exception while reading one file is logged and the loop moves on, so one
				// broken file does not stop the rest from loading.
				System.out.println("[WurmBarbecue] ERR - Could not load recipe " + file.getName());
				e.printStackTrace();
			}
		}
		System.out.println("[WurmBarbecue] Done laoding recipes!");
		return recipes;
	}
	
	/**
	 * Writes a new YAML file holding every field of the default recipe, for each entry whose file
	 * is missing from folder. Files that already exist are neither opened nor changed, even if
	 * they lack keys. A failure on one entry is logged, and the remaining entries are still tried.
	 */
	public static void createDefaultMissingYamlConfigurationsInFolder(File folder, 
			Map<String, WurmBarbecueRecipe> defaultRecipes) {
		for (Entry<String, WurmBarbecueRecipe> pair : defaultRecipes.entrySet()) {
			File file = new File(folder, pair.getKey());
			if (!file.exists()) {
				try {
					// Creates the empty file so that loadConfiguration has something to read; the
					// loaded config starts out empty.
					file.createNewFile();
					FileConfiguration config = YamlConfiguration.loadConfiguration(file);
					WurmBarbecueRecipe recipe = pair.getValue();
					// The key layout must match the one loadAllRecipes reads back: everything
					// under WurmBarbecueRecipe, with the display texts in its Recipe Book section.
					config.addDefault("WurmBarbecueRecipe.Activated", true);
					config.addDefault("WurmBarbecueRecipe.Educt Material", recipe.getEductItemStack());
					config.addDefault("WurmBarbecueRecipe.Product Material",recipe.getProductItemStack());
					// The type is stored as its numeric id (COOK 0, MELT 1) and mapped back with
					// getType on load.
					config.addDefault("WurmBarbecueRecipe.Recipe Type", recipe.getType().getId());
					config.addDefault("WurmBarbecueRecipe.Cooking Time",recipe.getCookingTime());
					config.addDefault("WurmBarbecueRecipe.Educt Message", recipe.getEductMessage());
					config.addDefault("WurmBarbecueRecipe.Product Message", recipe.getProductMessage());
					config.addDefault("WurmBarbecueRecipe.Recipe Book.Educt Name", recipe.getEductName());
					config.addDefault("WurmBarbecueRecipe.Recipe Book.Product Name", recipe.getProductName());
					config.addDefault("WurmBarbecueRecipe.Recipe Book.Recipe Name", recipe.getRecipeName());
					config.addDefault("WurmBarbecueRecipe.Recipe Book.Description", recipe.getRecipeDescription());
					// With copyDefaults on, save writes the added defaults as real values; without
					// it the saved file would stay empty, since defaults alone are not written.
					config.options().copyDefaults(true);
					config.save(file);
					System.out.println("[WurmBarbecue] Successfully created default recipe for " + recipe.getProductName());
				} catch (Exception e) {
					System.out.println("[WurmBarbecue] ERR - Could not create default recipe for " + pair.getKey());
					e.printStackTrace();
				}
			}
		}
		System.out.println("[WurmBarbecue] Done checking defaults!");
	}
	
	/**
	 * Loads every file in folder whose name ends in ".yml" into its own YamlConfiguration; the
	 * check is case-sensitive, so ".YML" is skipped. Files are added in the order the listing
	 * returns them.
	 */
	public static List<FileConfiguration> getYamlConfigurationsInFolder(File folder) {
		List<FileConfiguration> configurations = new ArrayList<FileConfiguration>();
		File[] files = folder.listFiles(new FilenameFilter() {
			public boolean accept(File file, String s) {
				if (s.endsWith(".yml")) {
					return true;
				} else {
					return false;
				}
			}
		});
		for (File file : files) {
			// loadConfiguration does not throw on an unreadable or malformed file; Bukkit logs the
			// problem and returns a config without that content, which loadAllRecipes then reads
			// as not activated.
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			configurations.add(config);
		}
		return configurations;
	}
	
}
