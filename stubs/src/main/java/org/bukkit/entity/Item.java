// Stand-in for Bukkit 1.8.8's Item: a dropped item, only its stack.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * Not an Entity here, unlike Bukkit.
 */
public interface Item {
    ItemStack getItemStack();
}
