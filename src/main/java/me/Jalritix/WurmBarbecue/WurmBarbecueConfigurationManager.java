/*
 * Manages the plugin's main config.yml. handleConfigDefaults registers default values for the
 * cooking, melting, furnace and multiple-item factor keys and writes any missing ones to disk. The
 * getters read single flags from the same in-memory configuration. Both fields are resolved once,
 * at class initialization, from the plugin instance.
 */
package me.Jalritix.WurmBarbecue;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

public class WurmBarbecueConfigurationManager {

	/**
	 * 	DO NOT WRITE DIRECTLY
	 */
	public static final File RAW_CONFIG = new File(WurmBarbecue.getPlugin().getDataFolder(), "config.yml");
	
	/**
	 * The plugin's in-memory configuration; the getters here and the recipe factors read from it,
	 * while RAW_CONFIG is only the path it is saved to.
	 */
	public static final FileConfiguration CONFIG = WurmBarbecue.getPlugin().getConfig();
	
	private WurmBarbecueConfigurationManager() {
		
	}
	
	/**
	 * Should run before WurmBarbecueRecipe is first initialized, since that class copies the three
	 * factor values out of CONFIG once; before these defaults are added, a factor key missing from
	 * the file reads as 0 there.
	 */
	public static void handleConfigDefaults() {
		
		boolean configEmpty = !CONFIG.contains("WurmBarbecue");
		
		CONFIG.addDefault("WurmBarbecue.Main.Enable Food Cooking", true);
		CONFIG.addDefault("WurmBarbecue.Main.Enable Ore Melting", false);
		
		CONFIG.addDefault("WurmBarbecue.Main.Disable Furnaces [FOOD]", false);
		CONFIG.addDefault("WurmBarbecue.Main.Disable Furnaces [ORES]", false);
		
		// These factors are the extra seconds listed in the recipe book for larger stacks; with
		// these defaults the 33-64 band shows "+90 secs".
		CONFIG.addDefault("WurmBarbecue.Main.Multiple Items.Factor 1", 10);
		CONFIG.addDefault("WurmBarbecue.Main.Multiple Items.Factor 2", 30);
		CONFIG.addDefault("WurmBarbecue.Main.Multiple Items.Factor 3", 90);
		
		
		
		
		// Keys already present in config.yml keep their values; only missing ones are filled from
		// the defaults above before saving.
		saveDefaults(RAW_CONFIG, CONFIG);	
	}
	
	public static boolean getEnableFoodCooking() {
		return CONFIG.getBoolean("WurmBarbecue.Main.Enable Food Cooking");
	}
	
	
	public static boolean getEnableOreMelting() {
		return CONFIG.getBoolean("WurmBarbecue.Main.Enable Ore Melting");
	}
	
	
	
	public static boolean getDisableFoodCookingInFurnaces() {
		return CONFIG.getBoolean("WurmBarbecue.Main.Disable Furnaces [FOOD]");
	}
	
	public static boolean getDisableOreCookingInFurnaces() {
		return CONFIG.getBoolean("WurmBarbecue.Main.Disable Furnaces [ORES]");
	}
	
	//  >--------------------<                                           >--------------------< \\
	//  >=====================< UTILS >======================================================< \\
	//  >--------------------<                                           >--------------------< \\
	
	/**
	 * Forces to create a file
	 * @param file the file to create if it does not exist yet
	 */
	public static void forceCreate(File file) {
		// An IOException is logged, so the file may still not exist afterwards.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch(IOException e) {
				System.out.println("<BBQ> Could not create file " + file.getName() );
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Turns on copyDefaults so every default not already set becomes a real value, then writes the
	 * whole configuration to file; an IOException is only logged and not rethrown.
	 */
	public static void saveDefaults(File file, FileConfiguration fileConfiguration) {
		fileConfiguration.options().copyDefaults(true);
		try {
			fileConfiguration.save(file);
		} catch(IOException e) {
			System.out.println("<BBQ> Could not save defaults of file " + file.getName() );
			e.printStackTrace();
		}
	}
	
}
