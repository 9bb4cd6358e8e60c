//Stand-in for the Bukkit server API: the state of a block
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class BlockState {
	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public MaterialData getData() {
		if (block.getType() == Material.WALL_SIGN) {
			return new org.bukkit.material.Sign(block.attachedFace);
		}
		return new MaterialData();
	}
}
