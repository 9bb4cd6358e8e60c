/*
 * Handles right-clicks on blocks. It cancels the interaction with protected blocks for players
 * without the override permission. It also lets admins holding an item of type id 290 turn a sign
 * of type id 68 whose first line reads [CCL] into a [CptLock] sign. That happens only when the
 * block the sign hangs on is lockable or stands on a block of type id 64.
 */
package renvaTra.cptlock;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class CLListener implements Listener {
	@EventHandler
	public void onPlayerInteract (PlayerInteractEvent event)  {
		Action interaction = event.getAction();
		if (interaction == Action.RIGHT_CLICK_BLOCK) {
			Player player = event.getPlayer();
			Block block = event.getClickedBlock();
			Boolean protection = Methods.CheckBlockProtection(block, player, event);
			if (protection && !player.hasPermission("cptlock.admin.override")) {
				event.setCancelled(true);
			}
			// The protection check above does not return early, so this admin sign conversion is
			// evaluated even after the click was cancelled. The repeated RIGHT_CLICK_BLOCK test is
			// always true at this point.
			if (block.getTypeId() == 68 && interaction == Action.RIGHT_CLICK_BLOCK && player.getInventory().getItemInHand().getTypeId() == 290 && player.hasPermission("cptlock.admin.ccl")) {
				Block attached = Methods.getAttachedBlock(block);
				Boolean isProtectable = ConfigLoader.isProtectable(attached);
				Sign sign = (Sign) block.getState();
				String line1 = sign.getLine(0);
				if (line1.equalsIgnoreCase("[CCL]")) {
					if (isProtectable == true || Methods.getBlockUnderneath(attached).getTypeId() == 64) {
						sign.setLine(0, ChatColor.DARK_RED + "[CptLock]");
					}
				// Runs for every [CCL] sign and writes the sign state back to the world, whether
				// or not the first line was changed.
				sign.update();
				}
			}
		}
	}
}
