package renvaTra.cptlock;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.material.Attachable;
import org.bukkit.material.MaterialData;

//Methods are static, do NOT use state declarations
//This class includes many different aspects of the CptLock plugin required for normal function
//Includes such things as Permissions related to groups, checking for whether an action is allowed, etc
public class Methods {
	
	//Static method for finding the block a block is attached to (the block below if it is not attachable)
	public static Block getAttachedBlock(Block block) {
		MaterialData materialData = block.getState().getData();
		BlockFace face = BlockFace.DOWN;
		// Anything not attachable is treated as resting on the block below.
		if (materialData instanceof Attachable) {
			face = ((Attachable) materialData).getAttachedFace();
		}
		return block.getRelative(face);
	}

	//Static method for getting a sign BlockState that may be attached to a provided Block lockable
	public static Sign getAttachedSign(Block block) {
		Sign sign = null;
		
		//Stores possible locations of a sign
        Location blockWestLocation = (block.getLocation().add(-1, 0, 0));
        Location blockEastLocation = (block.getLocation().add(1, 0, 0));
        Location blockSouthLocation = (block.getLocation().add(0, 0, 1));
        Location blockNorthLocation = (block.getLocation().add(0, 0, -1));
        
        //Gets the sign blocks there may be at said locations assuming those locations are in fact sign blocks
        Block blockWest = blockWestLocation.getBlock();
        Block blockEast = blockEastLocation.getBlock();
        Block blockSouth = blockSouthLocation.getBlock();
        Block blockNorth = blockNorthLocation.getBlock();
        
        //Check if any of the blocks are signs in heirarchy starting from west to north
        if(blockWest.getTypeId() == 68 || blockEast.getTypeId() == 68 
        		|| blockSouth.getTypeId() == 68 || blockNorth.getTypeId() == 68
        		){
        	// A neighbour counts only if it is attached to this block: the west neighbour must
        	// hang on its EAST face, and so on. Type 68 is cast to sign data here, so only that
        	// type may reach the cast. The first match in west, east, south, north order wins.
        	if(blockWest.getTypeId() == 68 && ((org.bukkit.material.Sign)blockWest.getState().getData()).getAttachedFace() == BlockFace.EAST){
        		sign = (Sign)blockWest.getState();
        	} else if(blockEast.getTypeId() == 68 &&((org.bukkit.material.Sign)blockEast.getState().getData()).getAttachedFace() == BlockFace.WEST){
        		sign = (Sign)blockEast.getState();
        	} else if(blockSouth.getTypeId() == 68 &&((org.bukkit.material.Sign)blockSouth.getState().getData()).getAttachedFace() == BlockFace.NORTH){
        		sign = (Sign)blockSouth.getState();
        	} else if(blockNorth.getTypeId() == 68 &&((org.bukkit.material.Sign)blockNorth.getState().getData()).getAttachedFace() == BlockFace.SOUTH){
        		sign = (Sign)blockNorth.getState();
        	}
        }
        
        //Return the sign, will return null if no sign was found
        return sign;
        
    }
	
	//Static method used for finding a connected chest adjacent to a target chest
	public static Block getConnectedChest(Block chest) {
		
		//Stores the four possible locations a duplicate chest block could lie
        Location blockWestLocation = (chest.getLocation().add(-1, 0, 0));
        Location blockEastLocation = (chest.getLocation().add(1, 0, 0));
        Location blockSouthLocation = (chest.getLocation().add(0, 0, 1));
        Location blockNorthLocation = (chest.getLocation().add(0, 0, -1));
        
        //Stores the four block possiblities for double chests
        Block blockWest = blockWestLocation.getBlock();
        Block blockEast = blockEastLocation.getBlock();
        Block blockSouth = blockSouthLocation.getBlock();
        Block blockNorth = blockNorthLocation.getBlock();
        
        //Checks each of the blocks to see if they are chests and returns the correct chest accordingly
        if(blockWest.getTypeId() == 54 || blockEast.getTypeId() == 54
        		|| blockSouth.getTypeId() == 54 || blockNorth.getTypeId() == 54
        		){
        	// Orientation is not checked, so with type 54 on several sides the first in west,
        	// east, south, north order is returned.
        	if(blockWest.getTypeId() == 54){
        		return blockWest;
        	} else if(blockEast.getTypeId() == 54){
        		return blockEast;
        	} else if(blockSouth.getTypeId() == 54){
        		return blockSouth;
        	} else if(blockNorth.getTypeId() == 54){
        		return blockNorth;
        	}
        }
        
        //Assuming nothing was found, return null
        return null;
        
    }
	
	//Static method used for finding the other half of a target door above or below it
	public static Block getConnectedDoor(Block door) {
		
		//Stores the two possible locations of a double door
        Location blockAboveLocation = (door.getLocation().add(0, 1, 0));
        Location blockUnderneathLocation = (door.getLocation().add(0, -1, 0));
        
        //Stores blocks at the locations of both possible doors
        Block blockAbove = blockAboveLocation.getBlock();
        Block blockUnderneath = blockUnderneathLocation.getBlock();
    	
        //Checks if any of the blocks are doors and returns the correct block if so
        if(blockAbove.getTypeId() == 64 || blockUnderneath.getTypeId() == 64){
        	
        	// The block above is preferred, so for a stack of three, the middle block pairs with
        	// the top one.
        	if(blockAbove.getTypeId() == 64){
        		return blockAbove;
        	} else if(blockUnderneath.getTypeId() == 64){
        		return blockUnderneath;
        	}
        }
        
        //Assuming no connected door was found, return null
        return null;
        
    }
	
	//Static method to get the block above a target block location
	public static Block getBlockAbove(Block block){
    	Location blockAboveLocation = (block.getLocation().add(0, 1, 0));
    	Block blockAbove = blockAboveLocation.getBlock();
    	return blockAbove;
	}
	
	//Static method to get the block underneath a target block location
	public static Block getBlockUnderneath(Block block){
    	Location blockUnderneathLocation = (block.getLocation().add(0, -1, 0));
    	Block blockUnderneath = blockUnderneathLocation.getBlock();
    	return blockUnderneath;
	}
	
	//Static method to check if a sign is attached to any block in a group rather than only the main block group
	//In the case of a group with multiple locations the group only requires one sign to be registered
	public static Sign getAttachedSignBlockGroup(Block block) {

		Sign sign = null;
		
		// A sign block stands for itself, so its own lines decide its protection.
		if(block.getTypeId() == 68){
			sign = (Sign)block.getState();
			return sign;
		}
		
		Block blockAbove = getBlockAbove(block);
		Block block2Above = getBlockAbove(blockAbove);
		Block blockUnderneath = getBlockUnderneath(block);
		
	    //Type A only a normal single-attachment sign will count
		sign = getAttachedSign(block);
		
		//Type B only adjacent signs will count
	    if(sign == null && block.getTypeId() == 54) {
	    	
	    	Block connectedchest = getConnectedChest(block);
	    	
	    	if(connectedchest != null) {
	    		sign = getAttachedSign(connectedchest);
	    	}

	    //Doors: signs on the other door half or on the block above the door count
	    } else if(sign == null && block.getTypeId() == 64) {
	    	
	    	Block connecteddoor = getConnectedDoor(block);
	    	
	    	if(connecteddoor != null) {
	    		sign = getAttachedSign(connecteddoor);
	    	}
	    	
	    	// The block is the upper half, so the block above it is checked.
	    	if(sign == null && blockAbove.getTypeId() != 64){
	    		sign = getAttachedSign(blockAbove);
	    	}
	    	
	    	// The block is the lower half, so the block above the upper half (two up) is checked.
	    	if(sign == null && blockAbove.getTypeId() == 64){
	    		sign = getAttachedSign(block2Above);
	    	}

	    //Type C accepts single-attachment and adjacent signs to the block or to a top block if part of the group
	    } else if(sign == null && block.getTypeId() != 64 && blockAbove.getTypeId() == 64) {
	    	
	    	// A block under a door checks the lower door half, the upper half, then the block
	    	// above the door. That is one, two and three up.
	    	sign = getAttachedSign(blockAbove);
	    	
	    	if(sign == null){
	    		sign = getAttachedSign(block2Above);
	    		if(sign == null){
	    			sign = getAttachedSign(getBlockAbove(block2Above));
	    		}
	    	}
	    } else if(sign == null && block.getTypeId() != 64 && blockUnderneath.getTypeId() == 64) {
	    	sign = getAttachedSign(block);
	    }
	    return sign;
	}
	
	//Static method used to check if an attempted block action is allowed or not
	public static Boolean CheckBlockProtection(Block block, Player player, Event event){
		String playername = player.getName();
		String eventtype = event.getEventName();

		Boolean protection = false;

		Sign sign = null;
		
		//String blockname used for placing the type of lockable the player interacted with in chat outputs
		String blockname = block.getType().toString();
		
		//Lowercases the name and replaces _ with spaces
		blockname = blockname.toLowerCase().replace("_", " ");

		//Assigns a sign object to sign
		sign = getAttachedSignBlockGroup(block);

		//If sign has been assigned any sign attached
		if(sign != null){
			//Get the four lines of text on the sign
			String line1 = sign.getLine(0);
			String line2 = sign.getLine(1);
			String line3 = sign.getLine(2);
			String line4 = sign.getLine(3);
			//If the first line is "[CptLock]" and the player is not named on the sign establish protection
			if(line1.equalsIgnoreCase(ChatColor.DARK_RED + "[CptLock]")){
				// Names are compared ignoring case, unlike group membership in getGroupRank.
				if(!line2.equalsIgnoreCase(playername) && !line3.equalsIgnoreCase(playername) && !line4.equalsIgnoreCase(playername)){
					protection = true;

					//Lines marked with [G] name a group; any member of such a group is allowed
					if(line2.contains("[G]") || line3.contains("[G]") || line4.contains("[G]")){
						// Normalising "[G] " first lets both "[G] Miners" and "[G]Miners" yield
						// the group name "Miners".
						line2 = line2.replace("[G] ", "[G]");
						line3 = line3.replace("[G] ", "[G]");
						line4 = line4.replace("[G] ", "[G]");

						if(line2.contains("[G]")){
							line2 = line2.replace("[G]", "");
							// Membership in any listed group, with any rank, lifts the protection.
							if(getGroupRank(line2, playername) != "none"){
								protection = false;
							}
						}
						if(line3.contains("[G]")){
							line3 = line3.replace("[G]", "");
							if(getGroupRank(line3, playername) != "none"){
								protection = false;
							}
						}
						if(line4.contains("[G]")){
							line4 = line4.replace("[G]", "");
							if(getGroupRank(line4, playername) != "none"){
								protection = false;
							}
						}
					}
					//If the player does not have permission to override and tries to destroy the chest send a message letting them know
					if(eventtype.equals("BlockBreakEvent") && !player.hasPermission("cptlock.admin.override") && protection){
						player.sendMessage(ChatColor.DARK_RED + "You don't have permission to destroy this " + blockname + "!");
					//If the player does not have permission to override and tries to open the chest send a message letting them know
					} else if(eventtype.equals("PlayerInteractEvent") && block.getTypeId() != 68 && !player.hasPermission("cptlock.admin.override") 
							&& ConfigLoader.isProtectable(block) && protection){
						player.sendMessage(ChatColor.DARK_RED + "You don't have permission to open this " + blockname + "!");
					//If the player has permission to override and tries to destroy the chest send them a message letting them know
					} else if(eventtype.equals("BlockBreakEvent") && player.hasPermission("cptlock.admin.override") && protection){
						player.sendMessage(ChatColor.GOLD + "Overriding protection to destroy this " + blockname + "!");
					//If the player has permission to override and tries to open the chest send them a message letting them know
					} else if(eventtype.equals("PlayerInteractEvent") && block.getTypeId() != 68 && player.hasPermission("cptlock.admin.override") 
							&& ConfigLoader.isProtectable(block) && protection){
						player.sendMessage(ChatColor.GOLD + "Overriding protection to open this " + blockname + "!");
					}
					//Else if the player is named on the sign and tries to destroy the locked block before the sign
				} else if((line2.equalsIgnoreCase(playername) || line3.equalsIgnoreCase(playername) || line4.equalsIgnoreCase(playername))
						&& block.getTypeId() != 68 && eventtype.equals("BlockBreakEvent")){
					player.sendMessage(ChatColor.DARK_RED + "Destroy the CptLock sign first!");
					return true;
				}
			}
		}
		return protection;
	}
    
	//Static method used to check if a block is locked, regardless of any player
	public static Boolean CheckBlockProtectionNoPlayer(Block block, Event event){
		Sign sign = null;
		
		//Assigns a sign object to sign
		sign = getAttachedSignBlockGroup(block);

		//If sign has been assigned any sign attached
		if(sign != null){
			//Get the first line of text on the sign
			String line1 = sign.getLine(0);
			//If the first line is "[CptLock]" the block is protected
			if(line1.equalsIgnoreCase(ChatColor.DARK_RED + "[CptLock]")){
				// Names and groups on the sign are ignored; the first line alone decides.
				return true;
			}
		}
		return false;
	}
	
	//Static method used to find the CptLock rank of a player
	public static String getGroupRank(String groupname, String playername){
		//Gets the database file
		FileConfiguration db = DatabaseLoader.getDatabase("groups");
		//Finds the owner of the group with the same name as the provided groupname
		String owner = db.getString("groups." + groupname + ".owner");
		//Finds the officers of the group with the same name as the provided groupname
		List<String> officers = db.getStringList("groups." + groupname + ".co-owners");
		//Finds the members of the group with the same name as the provided groupname
		List<String> members = db.getStringList("groups." + groupname + ".members");
		//Checks if the player is the owner of the group
		if(playername.equals(owner)){
			return "owner";
		} else if(officers.contains(playername)){
			//Checks if the player is an officer of the group
			return "officer";
		} else if(members.contains(playername)){
			//Checks if the player is a member of the group
			return "member";
		} else {
			//Returns none if the player is not in the group
			return "none";
		}
	}
	
}
