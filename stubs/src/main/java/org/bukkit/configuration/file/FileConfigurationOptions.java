/* Stand-in for the Bukkit API: how a configuration saves. */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private boolean copyDefaults;

	/** On: save also writes the added defaults that the file lacks. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}
}
