/*
 * Keeps the lockable block type ids read from the "lockableblocks" config key. isProtectable tests
 * a block's type id against that list, so load must run before isProtectable is first called.
 */
package renvaTra.cptlock;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigLoader {
	private static List<Integer> lockableBlocksList;
	
	public static void load(CptLock plugin) {
		FileConfiguration config = plugin.getConfig();
		plugin.saveDefaultConfig();
		lockableBlocksList = config.getIntegerList("lockableblocks");
	}
	
	public static void reload(CptLock plugin) {
		plugin.reloadConfig();
	}
	
	public static Boolean isProtectable(Block block) {
		if (lockableBlocksList.contains(block.getTypeId())) {
			return true;
		} else {
			return false;
		}
		
	}
}
