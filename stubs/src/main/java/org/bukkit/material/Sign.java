//Stand-in for the Bukkit server API: a wall sign's data, the side of the block it hangs on
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Sign extends MaterialData implements Attachable {
	private final BlockFace attachedFace;

	public Sign(BlockFace attachedFace) {
		this.attachedFace = attachedFace;
	}

	public BlockFace getAttachedFace() {
		return attachedFace;
	}
}
