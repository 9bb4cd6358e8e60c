//Stand-in for the Bukkit server API: a configuration, handing the work on to org.bspfsystems:yamlconfiguration
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Bukkit, where FileConfiguration is abstract, this class is concrete and keeps its values
 * in the wrapped object.
 */
public class FileConfiguration {
	private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

	FileConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
		this.yaml = yaml;
	}

	public List<Integer> getIntegerList(String path) {
		return yaml.getIntList(path);
	}

	public List<String> getStringList(String path) {
		return new ArrayList<String>(yaml.getStringList(path));
	}

	public String getString(String path) {
		return yaml.getString(path);
	}

	public int getInt(String path) {
		return yaml.getInt(path);
	}

	public void set(String path, Object value) {
		yaml.set(path, value);
	}

	public void save(File file) throws IOException {
		yaml.save(file);
	}
}
