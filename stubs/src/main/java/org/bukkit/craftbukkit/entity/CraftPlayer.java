// Stand-in for a server's player: prints what the player is sent, hears and opens, colour codes removed.
package org.bukkit.craftbukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftPlayer extends CraftLivingEntity implements Player {

    private final String name;
    private final UUID uniqueId;
    // The player's own inventory until a screen is opened
    private Inventory openInventory = new Inventory(36, "Inventory");

    // As on an offline-mode server, a name always gets the same UUID
    public CraftPlayer(String name) {
        super(EntityType.PLAYER, null);
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println(name + " hears " + sound);
    }

    // Prints the title, then each slot that holds an item: SLOT MATERIAL:DATA "NAME" | LORE | LORE, and glow where enchanted
    @Override
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println(name + " opens \"" + ChatColor.stripColor(inventory.getTitle()) + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                StringBuilder line = new StringBuilder(slot + " " + item.getType() + ":" + item.getDurability() + " \"");
                line.append(meta.getDisplayName() == null ? "" : meta.getDisplayName()).append('"');
                if (meta.getLore() != null) {
                    meta.getLore().forEach(lore -> line.append(" | ").append(lore));
                }
                System.out.println(ChatColor.stripColor(line.toString()) + (meta.hasEnchants() ? " glow" : ""));
            }
        }
    }

    /**
     * Returns the Inventory itself, where Bukkit's getOpenInventory returns an InventoryView.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }
}
