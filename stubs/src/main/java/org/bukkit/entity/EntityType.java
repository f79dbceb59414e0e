// Stand-in for Bukkit 1.8.8's EntityType: what the default challenges name, and a few more for trying.
package org.bukkit.entity;

public enum EntityType {
    COW, CREEPER, PIG, PLAYER, SKELETON, SPIDER, ZOMBIE
}
