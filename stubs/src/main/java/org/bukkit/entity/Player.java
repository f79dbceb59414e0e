// Stand-in for Bukkit 1.8.8's Player: the members that BattlePass calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends HumanEntity, CommandSender {
    UUID getUniqueId();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void openInventory(Inventory inventory);
}
