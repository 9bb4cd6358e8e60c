//Stand-in for the Bukkit server API: a player
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, PrintStream out) {
		super(name, out);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
