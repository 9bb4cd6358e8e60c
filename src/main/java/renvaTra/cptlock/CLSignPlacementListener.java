/*
 * Checks lock signs as they are written, but only when the block behind the sign is lockable or
 * stands on type id 64 and the writer has the createlock permission. A [CL] first line becomes a
 * dark red [CptLock] with the writer's name on line two. A [CL] or [CCL] sign on an already
 * protected block is cancelled with a warning. A sign typed directly as [CptLock] is refused, so
 * player-made locks only start from [CL].
 */
package renvaTra.cptlock;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class CLSignPlacementListener implements Listener {
	@EventHandler
	public void onSignPlaceWritten (SignChangeEvent event) {
		Player player = event.getPlayer();
		String playername = player.getName();
		Block newsignblock = event.getBlock();
		Sign newsign = (Sign) event.getBlock().getState();
		Block attached = Methods.getAttachedBlock(newsignblock);
		Boolean isProtectable = ConfigLoader.isProtectable(attached);
		Boolean isProtected = Methods.CheckBlockProtectionNoPlayer(attached, event);
		if (isProtectable == true || Methods.getBlockUnderneath(attached).getTypeId() == 64) {
			if (player.hasPermission("cptlock.user.createlock")) {
				if (isProtected == true) {
					// Both the player form [CL] and the admin form [CCL] count as an attempt at a
					// second lock.
					if (event.getLine(0).equalsIgnoreCase("[CL]") || event.getLine(0).equalsIgnoreCase("[CCL]")) {
						player.sendMessage(ChatColor.DARK_RED + "You can't have multiple locks on one " + attached.getType() + "!");
						event.setCancelled(true);
					}
				}
				if (event.getLine(0).equalsIgnoreCase("[CL]")) {
					event.setLine(0, ChatColor.DARK_RED + "[CptLock]");
					event.setLine(1, playername);
					newsign.update();
				} else if (event.getLine(0).equalsIgnoreCase("[CptLock]") || event.getLine(0).equalsIgnoreCase(ChatColor.DARK_RED + "[CptLock]")) {
					player.sendMessage(ChatColor.DARK_RED + "You can't create a CptLock like this!");
					player.sendMessage(ChatColor.DARK_RED + "Use '/cptlock help' for help.");
					event.setCancelled(true);
				}
			}
		}
	}
}
