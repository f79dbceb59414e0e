// Stand-in for a server's living entity: its type, and the player who killed it (null for none).
package org.bukkit.craftbukkit.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class CraftLivingEntity implements LivingEntity {

    private final EntityType type;
    private final Player killer;

    public CraftLivingEntity(EntityType type, Player killer) {
        this.type = type;
        this.killer = killer;
    }

    @Override
    public Location getLocation() {
        return new Location();
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Player getKiller() {
        return killer;
    }
}
