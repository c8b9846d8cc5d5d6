/* Stand-in for the Bukkit API: the static server facade, and the few calls a server's part makes to load plug-ins and tick. */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	private static final PluginManager PLUGIN_MANAGER = new PluginManager();
	private static final List<Recipe> RECIPES = new ArrayList<Recipe>();
	private static final List<World> WORLDS = new ArrayList<World>();
	private static final List<BukkitRunnable> TASKS = new ArrayList<BukkitRunnable>();
	private static final Map<String, PluginCommand> COMMANDS = new HashMap<String, PluginCommand>();
	private static final Map<String, String> PERMISSION_DEFAULTS = new HashMap<String, String>();
	private static long currentTick;

	private Bukkit() {
	}

	public static PluginManager getPluginManager() {
		return PLUGIN_MANAGER;
	}

	public static boolean addRecipe(Recipe recipe) {
		return RECIPES.add(recipe);
	}

	/** Its remove() takes the recipe off the server's list. */
	public static Iterator<Recipe> recipeIterator() {
		return RECIPES.iterator();
	}

	/** Finds the command by its name or an alias and calls its executor, as a typed "/bbq how" does. */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = COMMANDS.get(words[0].toLowerCase());
		if (command == null) {
			return false;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		return command.execute(sender, words[0], args);
	}

	public static PluginCommand getPluginCommand(String name) {
		return COMMANDS.get(name.toLowerCase());
	}

	/** The default plugin.yml declares for a permission (true, false, op, not op), or null. */
	public static String getPermissionDefault(String permission) {
		return PERMISSION_DEFAULTS.get(permission);
	}

	public static World createWorld(String name) {
		World world = new World(name);
		WORLDS.add(world);
		return world;
	}

	public static long getCurrentTick() {
		return currentTick;
	}

	public static List<BukkitRunnable> getScheduledTasks() {
		return TASKS;
	}

	/** One server tick, 20 to a second: due tasks run, then items in every world fall. */
	public static void tick() {
		currentTick++;
		for (BukkitRunnable task : new ArrayList<BukkitRunnable>(TASKS)) {
			if (!task.tick(currentTick)) {
				TASKS.remove(task);
			}
		}
		for (World world : WORLDS) {
			world.tick();
		}
	}

	/**
	 * Loads the plug-in as a server does: reads plugin.yml from the class path, creates its main class, gives it the
	 * data folder plugins/NAME under serverFolder, registers its commands, aliases and permission defaults, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin loadPlugin(File serverFolder) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalStateException("No plugin.yml on the class path");
			}
			yml = new Yaml().load(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(new File(serverFolder, "plugins"), description.getName()));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
		if (commands != null) {
			for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
				PluginCommand command = new PluginCommand(entry.getKey(), plugin);
				COMMANDS.put(entry.getKey().toLowerCase(), command);
				Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
				List<Object> names = new ArrayList<Object>();
				if (aliases instanceof List) {
					names.addAll((List<Object>) aliases);
				} else if (aliases != null) {
					names.add(aliases);
				}
				for (Object alias : names) {
					COMMANDS.put(alias.toString().toLowerCase(), command);
				}
			}
		}
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) yml.get("permissions");
		if (permissions != null) {
			for (Map.Entry<String, Map<String, Object>> entry : permissions.entrySet()) {
				if (entry.getValue() != null && entry.getValue().get("default") != null) {
					PERMISSION_DEFAULTS.put(entry.getKey(), entry.getValue().get("default").toString());
				}
			}
		}
		plugin.onEnable();
		return plugin;
	}

	/** Disables the plug-in: onDisable, then its listeners and tasks are dropped. */
	public static void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		PLUGIN_MANAGER.unregisterAll(plugin);
		TASKS.removeIf(task -> task.getOwner() == plugin);
	}
}
