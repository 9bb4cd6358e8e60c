package renvaTra.cptlock;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

//Database loader class, used for loading the database of group info.
public class DatabaseLoader {

	/**
	 * Shared by every caller. Only one configuration is held at a time, and loadDatabase replaces
	 * both fields.
	 */
	private static FileConfiguration database;
	private static File databaseFile;

	//Loads a specified database, one BY one once requested
	public static void loadDatabase(String databasename) {
		
		//Generates location and files to load database from
		databaseFile = new File("plugins/" + CptLock.pluginname + "/" + databasename + ".yml");
		// Creating the empty file up front gives saveDatabase a target. A failure is only printed,
		// and loading goes on.
		if (!databaseFile.exists()){
			try {
				databaseFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		//Loads the database file as a file configuration
		database = YamlConfiguration.loadConfiguration(databaseFile);
	}
	
	//Initial database loading, loads a database only if it had not been loaded yet
	//This method gets the loaded database FileConfiguration
	public static FileConfiguration getDatabase(String databasename) {
		// The name matters only when nothing is loaded yet. After that, a different name still
		// returns the first database.
		if (database == null) {
			DatabaseLoader.loadDatabase(databasename);
		}
		return database;
	}
	
	//Save the database in the form of a FileConfiguration object
	public static void saveDatabase(String databasename) {
		// Before any load there is nothing to write, so saving is skipped silently.
		if (database == null || databaseFile == null) {
			return;
		}
		
		try {
			getDatabase(databasename).save(databaseFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//Adds a new string value or overrides a value at an existing path
	public static void addString(String databasename, String path, String value){
		FileConfiguration db = getDatabase(databasename);
		db.set(path, value);
		saveDatabase(databasename);
	}
	
	//Adds a new string value to an existing or new string list at an existing path
	public static void addStringToList(String databasename, String path, String value){
		FileConfiguration db = getDatabase(databasename);
		List<String> list = db.getStringList(path);
		// Duplicates are not checked, so adding the same value twice stores it twice.
		list.add(value);
		// Writing the list back with set puts the change into the configuration whether or not
		// getStringList returned a copy.
		db.set(path, list);
		saveDatabase(databasename);
	}

	//Removes an existing string value from an existing list at an existing path
	public static void removeStringFromList(String databasename, String path, String value){
		FileConfiguration db = getDatabase(databasename);
		List<String> list = db.getStringList(path);
		// Only the first equal entry is removed.
		list.remove(value);
		db.set(path, list);
		saveDatabase(databasename);
	}
	
	//Gets a string list at an existing path
	public static List<String> getStringList(String databasename, String path){
		FileConfiguration db = getDatabase(databasename);
		List<String> list = db.getStringList(path);
		return list;
	}
	
	//Gets a single string at an existing path, or returns null if there is no string value assigned to path
	public static String getString(String databasename, String path){
		String value = null;
		FileConfiguration db = getDatabase(databasename);
		value = db.getString(path);

		return value;
	}
	
	//Adds a new int value or overrides a value at an existing path
	public static void addInt(String databasename, String path, int value){
		FileConfiguration db = getDatabase(databasename);
		db.set(path, value);
		saveDatabase(databasename);
	}
	
	//Adds a new integer value to an existing or new integer list at an existing path
	public static void addIntToList(String databasename, String path, int value){
		FileConfiguration db = getDatabase(databasename);
		List<Integer> list = db.getIntegerList(path);
		list.add(value);
		db.set(path, list);
		saveDatabase(databasename);
	}

	//Removes an existing integer value from an existing list at an existing path
	public static void removeIntFromList(String databasename, String path, int value){
		FileConfiguration db = getDatabase(databasename);
		List<Integer> list = db.getIntegerList(path);
		// Boxing selects remove(Object). A plain int would remove by index, so a value of 3 would
		// drop the fourth entry.
		list.remove(Integer.valueOf(value));
		db.set(path, list);
		saveDatabase(databasename);
	}
	
	//Gets an integer list at an existing path
	public static List<Integer> getIntList(String databasename, String path){
		FileConfiguration db = getDatabase(databasename);
		List<Integer> list = db.getIntegerList(path);
		return list;
	}
	
	//Gets a single integer at an existing path
	public static int getInt(String databasename, String path){
		FileConfiguration db = getDatabase(databasename);
		// A missing path reads as 0, the same as a stored 0.
		int value = db.getInt(path);
		return value;
	}
	
	//Get a value true or false depending on the existance of an assigned object at path
	public static boolean getPathExistance(String databasename, String path){
		String value = null;
		FileConfiguration db = getDatabase(databasename);
		value = db.getString(path);
		if(value != null){
			return true;
		} else {
			return false;
		}
	}
	
}
