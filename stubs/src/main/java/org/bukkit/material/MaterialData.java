//Stand-in for the Bukkit server API: the data of a block's material
package org.bukkit.material;

public class MaterialData {
}
