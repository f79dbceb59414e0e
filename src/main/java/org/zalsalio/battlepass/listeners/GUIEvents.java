/*
 * Handles clicks in the battle pass and challenges menus, whose titles come from the config with &
 * colour codes translated. Clicks in either menu are cancelled so their items cannot be moved. The
 * clicked item's display name picks the action: Next and Back move through the pass five tiers at
 * a time, and the player's own pass item opens the challenges menu.
 */
package org.zalsalio.battlepass.listeners;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.zalsalio.battlepass.Main;
import org.zalsalio.battlepass.gui.GUIManager;
import org.zalsalio.battlepass.utils.BattlePassAPI;

public class GUIEvents implements Listener {
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if(e.getClickedInventory() == null) {return;}
        // Inventories with any other title are left alone, and their clicks are not cancelled.
        if(!e.getClickedInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("battle-pass-gui-name"))) && !e.getClickedInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("challenges-gui-name")))) {return;}
        e.setCancelled(true);
        if(e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Next")) {
            // The first tier shown on the page is read from the name of the item in slot 11
            int firstTier = Integer.parseInt(e.getClickedInventory().getItem(11).getItemMeta().getDisplayName().replace(ChatColor.GRAY + "Tier ", "").split(":")[0]);
            // Pages start at tiers 1, 6, 11 and so on. On the page starting at 96, Next plays an
            // anvil sound instead of opening another page.
            if(firstTier != 96) {
                GUIManager.open((Player) e.getWhoClicked(), firstTier + 5);
            } else {
                ((Player) e.getWhoClicked()).playSound(e.getWhoClicked().getLocation(), Sound.ANVIL_USE, 100, 100);
            }
        } else if(e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Back")) {
            if(e.getClickedInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("challenges-gui-name")))) {
                // From the challenges menu, Back opens the pass page holding the player's current
                // tier. Tier 13 gives (12)/5*5+1 = 11; tier 0 gives -1/5, which Java truncates to
                // 0, so page 1.
                GUIManager.open((Player) e.getWhoClicked(), (new BattlePassAPI().getTier((Player) e.getWhoClicked()) - 1) / 5 * 5 + 1);
            } else {
                // On the pass menu, the page start is read from slot 11 the same way as for Next,
                // and Back plays the anvil sound on page 1 instead of moving.
                int firstTier = Integer.parseInt(e.getClickedInventory().getItem(11).getItemMeta().getDisplayName().replace(ChatColor.GRAY + "Tier ", "").split(":")[0]);
                if (firstTier != 1) {
                    GUIManager.open((Player) e.getWhoClicked(), firstTier - 5);
                } else {
                    ((Player) e.getWhoClicked()).playSound(e.getWhoClicked().getLocation(), Sound.ANVIL_USE, 100, 100);
                }
            }
        } else if(e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.BLUE + e.getWhoClicked().getName() + "'s Battle Pass")) {
            // The item named after the clicking player opens that player's challenges menu.
            GUIManager.challenges((Player) e.getWhoClicked());
        }
    }
}
