/* Stand-in for the Bukkit API: the base class of a plug-in's main class, set up by Bukkit.loadPlugin. */
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/** Called once by the loader, before onEnable. */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** config.yml in the data folder, loaded on the first call. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	/** A command of this plug-in that plugin.yml declares, or null. */
	public PluginCommand getCommand(String name) {
		PluginCommand command = Bukkit.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}
}
