//Stand-in for the Bukkit server API: block and item types with their numeric ids
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DISPENSER(23), CHEST(54), FURNACE(61), BURNING_FURNACE(62), WOODEN_DOOR(64), WALL_SIGN(68), WOOD_HOE(290);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
