/* Stand-in for the Bukkit API: a configuration of nested maps, addressed by dotted paths, with added defaults. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public abstract class FileConfiguration {
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	Map<String, Object> root = new LinkedHashMap<String, Object>();

	/** The name of this section; the root's is empty, as the file's name is not kept. */
	public String getName() {
		return "";
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/** A value, or else an added default, is at the path. */
	public boolean contains(String path) {
		return get(path) != null;
	}

	public void addDefault(String path, Object value) {
		Map<String, Object> section = defaults;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = cast(child);
		}
		section.put(keys[keys.length - 1], value);
	}

	/** The value at the path, else the added default, else null. */
	public Object get(String path) {
		Object value = find(root, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean getBoolean(String path) {
		return value(path, Boolean.class, false);
	}

	public int getInt(String path) {
		return value(path, Number.class, 0).intValue();
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** A stack saved as a plain map (type, damage, amount) is read back; an unknown type throws. */
	public ItemStack getItemStack(String path) {
		Object value = get(path);
		if (value instanceof Map) {
			return ItemStack.deserialize((Map<?, ?>) value);
		}
		return value instanceof ItemStack ? (ItemStack) value : null;
	}

	/** Writes the values, and the added defaults the file lacks once copyDefaults is on; makes the parent folders. */
	public void save(File file) throws IOException {
		Map<String, Object> data = plain(root);
		if (options.copyDefaults()) {
			copyMissing(plain(defaults), data);
		}
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		Files.write(file.toPath(), saveToString(data).getBytes(StandardCharsets.UTF_8));
	}

	protected abstract String saveToString(Map<String, Object> data);

	private <T> T value(String path, Class<T> type, T fallback) {
		for (Object value : new Object[] {find(root, path), find(defaults, path)}) {
			if (type.isInstance(value)) {
				return type.cast(value);
			}
		}
		return fallback;
	}

	private static Object find(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object present = to.get(entry.getKey());
			if (present == null) {
				to.put(entry.getKey(), entry.getValue());
			} else if (present instanceof Map && entry.getValue() instanceof Map) {
				copyMissing(cast(entry.getValue()), cast(present));
			}
		}
	}

	/** A copy with string keys, nested maps copied and item stacks turned into plain maps. */
	static Map<String, Object> plain(Map<?, ?> section) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof ItemStack) {
				value = ((ItemStack) value).serialize();
			}
			copy.put(String.valueOf(entry.getKey()), value instanceof Map ? plain((Map<?, ?>) value) : value);
		}
		return copy;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object section) {
		return (Map<String, Object>) section;
	}
}
