// Stand-in for Bukkit 1.8.8's Block: only its type.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
}
