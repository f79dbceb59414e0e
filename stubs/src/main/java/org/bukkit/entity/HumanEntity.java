// Stand-in for Bukkit 1.8.8's HumanEntity.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;

public interface HumanEntity extends LivingEntity, InventoryHolder {
    String getName();
}
