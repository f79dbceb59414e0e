// Stand-in for Bukkit 1.8.8's Entity.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
    Location getLocation();

    EntityType getType();
}
