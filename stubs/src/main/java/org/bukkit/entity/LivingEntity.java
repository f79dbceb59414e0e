// Stand-in for Bukkit 1.8.8's LivingEntity.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    Player getKiller();
}
