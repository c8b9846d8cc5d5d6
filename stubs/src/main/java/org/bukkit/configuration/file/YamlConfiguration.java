/* Stand-in for the Bukkit API: a configuration read from and written to a YAML file by SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing, empty or unparsable file loads as an empty configuration; an unparsable one is logged. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try {
				Object data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				if (data instanceof Map) {
					config.root = plain((Map<?, ?>) data);
				} else if (data != null) {
					throw new IOException("the top level is not a map");
				}
			} catch (Exception e) {
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	@Override
	protected String saveToString(Map<String, Object> data) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return data.isEmpty() ? "" : new Yaml(options).dump(data);
	}
}
