/*
 * Blocks the destruction of protected blocks. A player's break is cancelled unless the player
 * holds the admin override permission. An explosion keeps going, but protected blocks are dropped
 * from the list of blocks it would destroy.
 */
package renvaTra.cptlock;

import java.util.ArrayList;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class CLDestructionProtection implements Listener {
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Block block = event.getBlock();
		Player player = event.getPlayer();
		Boolean protection = Methods.CheckBlockProtection(block, player, event);
		if (protection && !player.hasPermission("cptlock.admin.override")) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onTNTExplosion(EntityExplodeEvent event) {
		// Loops over a copy because removing entries from event.blockList() while iterating it
		// directly would throw ConcurrentModificationException.
		for (Block block: new ArrayList<Block>(event.blockList())) {
			Boolean protection = Methods.CheckBlockProtectionNoPlayer(block, event);
			if (protection) {
				event.blockList().remove(block);
			}
		}
	}
}
