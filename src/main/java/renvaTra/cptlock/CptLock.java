/*
 * Plugin entry point. onEnable registers the three listeners, fills the lockable-block list and
 * loads the database named "groups". onCommand serves /cptlock and /cl, branching on args[0] into
 * help, info, guide pages and group management. Group commands read ranks through
 * Methods.getGroupRank and keep owner, co-owner and member entries under groups.<name> through
 * DatabaseLoader. Returning false lets Bukkit print the command's usage text.
 */
package renvaTra.cptlock;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CptLock extends JavaPlugin {
	/**
	 * Static strings used only by the info subcommand.
	 */
	public static String pluginauthors = "ExampleDev";
	public static String pluginname = "CptLock";
	public static String pluginversion = "1.5.1";
	/**
	 * One instance of each listener is created with the plugin and registered once in onEnable.
	 */
	public CLListener locklistener = new CLListener();
	public CLSignPlacementListener signlistener = new CLSignPlacementListener();
	public CLDestructionProtection destructionlistener = new CLDestructionProtection();
	
	@Override
	public void onEnable() {    
		getLogger().info("CptLocks are now enabled!");
		// registerEvents binds every @EventHandler method of the listener to this plugin.
		getServer().getPluginManager().registerEvents(locklistener, this);
		getServer().getPluginManager().registerEvents(signlistener, this);
		getServer().getPluginManager().registerEvents(destructionlistener, this);
		// Fills the lockable-block list that the sign and interact listeners query. "groups" is
		// the database name that every group subcommand below passes to DatabaseLoader.
		ConfigLoader.load(this);
	    DatabaseLoader.loadDatabase("groups");
	}    
	@Override
	public void onDisable() {
		getLogger().info("CptLocks are now disabled!");
	}    
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Used as the owner when a new group is created.
		String sendername = sender.getName();
		// The label is ignored, and matching on both names lets one handler serve either command
		// name.
		if (cmd.getName().equalsIgnoreCase("CptLock") || cmd.getName().equalsIgnoreCase("CL")) {
			// Returns true after the error text, so Bukkit does not add its usage text on top.
			if (args.length == 0) {
				sender.sendMessage(ChatColor.DARK_RED + "Error. Use " + ChatColor.RED + "/cptlock ?" + ChatColor.DARK_RED + " for help.");
				return true;
			} else if (args[0].equalsIgnoreCase("?") || args[0].equalsIgnoreCase("help")) { 
				sender.sendMessage(ChatColor.GOLD + "*** " + ChatColor.WHITE + ChatColor.ITALIC + "CptLock Help Screen" + ChatColor.RESET + ChatColor.GOLD + " ***");
				sender.sendMessage(ChatColor.GOLD + "/cptlock ?" + ChatColor.WHITE + " - Display this screen.");
				sender.sendMessage(ChatColor.GOLD + "/cptlock info" + ChatColor.WHITE + " - View the plugin info.");
				sender.sendMessage(ChatColor.GOLD + "/cptlock guide" + ChatColor.WHITE + " - View a guide about using CptLocks.");
				return true;
			} else if (args[0].equalsIgnoreCase("info")) { 
				sender.sendMessage(ChatColor.GOLD + "*** " + ChatColor.WHITE + ChatColor.ITALIC + "CptLock Info" + ChatColor.RESET + ChatColor.GOLD + " ***");
				sender.sendMessage(ChatColor.WHITE + "Plugin Name: " + ChatColor.GOLD + ChatColor.ITALIC + pluginname);
				sender.sendMessage(ChatColor.WHITE + "Plugin Author: " + ChatColor.GOLD + ChatColor.ITALIC + pluginauthors);
				sender.sendMessage(ChatColor.WHITE + "Plugin Version: " + ChatColor.GOLD + ChatColor.ITALIC + pluginversion);
				return true;
			} else if (args[0].equalsIgnoreCase("guide") || args[0].equalsIgnoreCase("tutorial")) { 
				// With only "guide" or "tutorial", the topic list is shown. The else-if ordering
				// means args[1] is read only when a second argument exists.
				if (args.length == 1) {
				sender.sendMessage(ChatColor.GOLD + "*** " + ChatColor.WHITE + ChatColor.ITALIC + "CptLock Tutorial" + ChatColor.RESET + ChatColor.GOLD + " ***");
				sender.sendMessage(ChatColor.GOLD + "/cptlock guide locks" + ChatColor.WHITE + " - General guide on locks.");
				sender.sendMessage(ChatColor.GOLD + "/cptlock guide creation" + ChatColor.WHITE + " - Tutorial on creation locks.");
				sender.sendMessage(ChatColor.GOLD + "/cptlock guide groups" + ChatColor.WHITE + " - Tutorial on creation locks.");
				} else if (args[1].equalsIgnoreCase("locks")) { 
					sender.sendMessage(ChatColor.GOLD + "*** " + ChatColor.WHITE + ChatColor.ITALIC + "CptLock Locks Guide" + ChatColor.RESET + ChatColor.GOLD + " ***");
					sender.sendMessage("Signs with " + ChatColor.DARK_RED + "[CptLock]" + ChatColor.WHITE + " indicate a lock.");
					sender.sendMessage("These locks protect the blocks they are attached to from being opened and destroyed.");
					sender.sendMessage("The only people that can interact with these blocks are the people indicated on line 2, 3 and 4.");
					} else if (args[1].equalsIgnoreCase("creation")) { 
					sender.sendMessage(ChatColor.GOLD + "*** " + ChatColor.WHITE + ChatColor.ITALIC + "CptLock Creation Tutorial" + ChatColor.RESET + ChatColor.GOLD + " ***");
					sender.sendMessage("Create a chest, door, furnace, etc.");
					sender.sendMessage("Add a sign with this lines:");
					sender.sendMessage("1. " + ChatColor.GOLD + "[CL]");
					sender.sendMessage("2. " + ChatColor.GOLD + "<your name>");
					sender.sendMessage("3. " + ChatColor.GOLD + "<other player name> OR [G] <groupname>");
					sender.sendMessage("4. " + ChatColor.GOLD + "<other player name> OR [G] <groupname>");
					sender.sendMessage("The first line should now automatically change to " + ChatColor.DARK_RED + "[CptLock]");
					} else if (args[1].equalsIgnoreCase("groups")) { 
					sender.sendMessage(ChatColor.GOLD + "*** " + ChatColor.WHITE + ChatColor.ITALIC + "CptLock Groups Guide" + ChatColor.RESET + ChatColor.GOLD + " ***");
					sender.sendMessage("Groups are different way to manage permissions in CptLock."
							+ " Simple signs will just allow a maximum amount of 3 people to interact with an object."
							+ " Groups, however, can give permission to an unlimited amount of people."
							+ " You can add groups to signs by writing [G] <groupname> on one of the lines."
							+ " Type " + ChatColor.GOLD + "/cptlock groups" + ChatColor.WHITE + " to learn more about the commands.");
					} else {
						// An unknown guide topic returns false so Bukkit prints usage.
						return false;
					}
				return true;
			} else if (args[0].equalsIgnoreCase("group") || args[0].equalsIgnoreCase("groups") || args[0].equalsIgnoreCase("g")) { 
				// Only players reach the group logic. A console sender skips this block and ends
				// at the final return false.
				if (sender instanceof Player) {
				// Both ranks stay null unless exactly four arguments name add, remove, promote or
				// demote.
				String senderrank = null;
				String targetrank = null;
				if (args.length == 1) {
					sender.sendMessage(ChatColor.GOLD + "/cptlock groups <groupname>" + ChatColor.WHITE + " - Gives information about a group.");
					sender.sendMessage(ChatColor.GOLD + "/cptlock groups new <groupname>" + ChatColor.WHITE + " - Create a new group.");
					sender.sendMessage(ChatColor.GOLD + "/cptlock groups add <groupname> <player>" + ChatColor.WHITE + " - Adds a player to a group.");
					sender.sendMessage(ChatColor.GOLD + "/cptlock groups remove <groupname> <player>" + ChatColor.WHITE + " - Removes a player from a group.");
					sender.sendMessage(ChatColor.GOLD + "/cptlock groups promote <groupname> <player>" + ChatColor.WHITE + " - Promotes a player to co-owner.");
					sender.sendMessage(ChatColor.GOLD + "/cptlock groups demote <groupname> <player>" + ChatColor.WHITE + " - Demotes a player to member.");
					return true;
				} else if (args.length == 4 && (args[1].equalsIgnoreCase("add") || args[1].equalsIgnoreCase("remove") || args[1].equalsIgnoreCase("promote") || args[1].equalsIgnoreCase("demote"))) {
					senderrank = Methods.getGroupRank(args[2], sender.getName());
					targetrank = Methods.getGroupRank(args[2], args[3]);
				}
				// A two-argument call whose second word is not a keyword is a group lookup. The
				// keyword exclusions stop "groups new" from being read as a group called new. For
				// example, "/cptlock groups town" with groups.town present prints its owner,
				// co-owner and member lists.
				if (args.length == 2 && DatabaseLoader.getPathExistance("groups", "groups." + args[1]) && !args[1].equalsIgnoreCase("new") && !args[1].equalsIgnoreCase("add") && !args[1].equalsIgnoreCase("remove") && !args[1].equalsIgnoreCase("promote") && !args[1].equalsIgnoreCase("demote")) {
					FileConfiguration db = DatabaseLoader.getDatabase("groups");
						sender.sendMessage(ChatColor.GOLD + "*** " + ChatColor.WHITE + ChatColor.ITALIC + args[1] + " Info" + ChatColor.RESET + ChatColor.GOLD + " ***");
						sender.sendMessage(ChatColor.WHITE + "Owner: " + ChatColor.GOLD + "[" + db.getString("groups." + args[1] + ".owner") + "]");
						// getStringList results are concatenated in list form, such as [a, b]. The
						// owner is bracketed by hand to match that look.
						sender.sendMessage(ChatColor.WHITE + "Co-owner(s): " + ChatColor.GOLD + db.getStringList("groups." + args[1] + ".co-owners"));
						sender.sendMessage(ChatColor.WHITE + "Member(s): " + ChatColor.GOLD + db.getStringList("groups." + args[1] + ".members"));
				} else if (args.length == 2 && !DatabaseLoader.getPathExistance("groups", "groups." + args[1]) && !args[1].equalsIgnoreCase("new") && !args[1].equalsIgnoreCase("add") && !args[1].equalsIgnoreCase("remove") && !args[1].equalsIgnoreCase("promote") && !args[1].equalsIgnoreCase("demote")) {
					sender.sendMessage(ChatColor.DARK_RED + "Group does not exist!");
				} else if (args[1].equalsIgnoreCase("new")) {
					// Without the creategroup permission this returns false, so the sender sees
					// usage text rather than a permission message.
					if (sender.hasPermission("cptlock.user.creategroup")) {
						if (args.length == 2) {
							sender.sendMessage(ChatColor.DARK_RED + "Usage: " + ChatColor.RED + "/cptlock groups new <groupname>" + ChatColor.DARK_RED + ".");
						} else if (!DatabaseLoader.getPathExistance("groups", "groups." + args[2])) {
							sender.sendMessage(ChatColor.GOLD + "Created group: " + args[2]);
							DatabaseLoader.addString("groups", "groups." + args[2] + ".owner", sendername);
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "This group already exists!");
						}
					} else {
						return false;
					}
				} else if (args[1].equalsIgnoreCase("add")) {
					// Two or three arguments only print usage, because the ranks are filled solely
					// for exactly four arguments.
					if (args.length == 2 || args.length == 3) {
						sender.sendMessage(ChatColor.DARK_RED + "Usage: " + ChatColor.RED + "/cptlock groups add <groupname> <player>" + ChatColor.DARK_RED + ".");
					} else if (senderrank.equalsIgnoreCase("owner") || senderrank.equalsIgnoreCase("officer")) {
						if (targetrank.equalsIgnoreCase("none")) {
							sender.sendMessage(ChatColor.GOLD + "Added " + args[3] + " to the group " + args[2] + ".");
							DatabaseLoader.addStringToList("groups", "groups." + args[2] + ".members", args[3]);
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "Target player is already in this group!");
						}
					} else {
						sender.sendMessage(ChatColor.DARK_RED + "You don't have permission to add people to this group!");
					}
				} else if (args[1].equalsIgnoreCase("remove")) {
					if (args.length == 2 || args.length == 3) {
						sender.sendMessage(ChatColor.DARK_RED + "Usage: " + ChatColor.RED + "/cptlock groups remove <groupname> <player>" + ChatColor.DARK_RED + ".");
					} else if (senderrank.equalsIgnoreCase("owner") || senderrank.equalsIgnoreCase("officer")) {
						// Any rank other than "none", including owner, counts as being in the
						// group.
						if (!targetrank.equalsIgnoreCase("none")) {
							sender.sendMessage(ChatColor.GOLD + "Removed " + args[3] + " from the group " + args[2] + ".");
							// Removing the name from both lists covers a target who is either a
							// member or a co-owner. The owner path is not touched here.
							DatabaseLoader.removeStringFromList("groups", "groups." + args[2] + ".members", args[3]);
							DatabaseLoader.removeStringFromList("groups", "groups." + args[2] + ".co-owners", args[3]);
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "Target player is not in this group!");
						}
					} else {
						sender.sendMessage(ChatColor.DARK_RED + "You don't have permission to remove people from this group!");
					}
				} else if (args[1].equalsIgnoreCase("promote")) {
					if (args.length == 2 || args.length == 3) {
						sender.sendMessage(ChatColor.DARK_RED + "Usage: " + ChatColor.RED + "/cptlock groups promote <groupname> <player>" + ChatColor.DARK_RED + ".");
					} else if (senderrank.equalsIgnoreCase("owner") && targetrank.equalsIgnoreCase("member")) {
						sender.sendMessage(ChatColor.GOLD + "Promoted " + args[3] + " in the group " + args[2] + ".");
						DatabaseLoader.removeStringFromList("groups", "groups." + args[2] + ".members", args[3]);
						DatabaseLoader.addStringToList("groups", "groups." + args[2] + ".co-owners", args[3]);
					} else if (targetrank.equalsIgnoreCase("officer")) {
						sender.sendMessage(ChatColor.DARK_RED + "Target player is already a co-owner!");
					} else if (targetrank.equalsIgnoreCase("none")) {
						sender.sendMessage(ChatColor.DARK_RED + "Target player is not in this group!");
					} else {
						sender.sendMessage(ChatColor.DARK_RED + "You don't have permission to promote people in this group!");
					}
				} else if (args[1].equalsIgnoreCase("demote")) {
					if (args.length == 2 || args.length == 3) {
						sender.sendMessage(ChatColor.DARK_RED + "Usage: " + ChatColor.RED + "/cptlock groups demote <groupname> <player>" + ChatColor.DARK_RED + ".");
					} else if (senderrank.equalsIgnoreCase("owner") && targetrank.equalsIgnoreCase("officer")) {
						sender.sendMessage(ChatColor.GOLD + "Demoted " + args[3] + " in the group " + args[2] + ".");
						DatabaseLoader.removeStringFromList("groups", "groups." + args[2] + ".co-owners", args[3]);
						DatabaseLoader.addStringToList("groups", "groups." + args[2] + ".members", args[3]);
					} else if (targetrank.equalsIgnoreCase("member")) {
						sender.sendMessage(ChatColor.DARK_RED + "Target player is not a co-owner!");
					} else if (targetrank.equalsIgnoreCase("none")) {
						sender.sendMessage(ChatColor.DARK_RED + "Target player is not in this group!");
					} else {
						sender.sendMessage(ChatColor.DARK_RED + "You don't have permission to demote people in this group!");
					}
				} else {
					// Anything else falls through here, such as "/cptlock groups town extra" with
					// three words, and returns false.
					return false;
				}
				// Each handled group branch returns true, including after error messages, so no
				// usage text is added.
				return true;
				}
			} else {
				return false; 
			}
		}
		// Reached for other command names and for non-player senders of group commands.
		return false; 
	}
}
