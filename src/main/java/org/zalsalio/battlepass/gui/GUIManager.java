/*
 * Builds two chest GUIs for a player from config and BattlePassAPI data: a 27-slot pass view
 * showing season, week, points, tier and a window of five tiers, and a 54-slot list of the
 * challenge lines in Main's challengeList that the current week has unlocked. Both methods place
 * their fixed items first, fill every remaining empty slot with a blank-named glass pane, and then
 * open the inventory. The challenge view also creates any missing per-player entries in the
 * challenge logs, keyed by player UUID and then by the raw challenge line, with a completed
 * counter starting at 0.
 */
package org.zalsalio.battlepass.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.zalsalio.battlepass.Main;
import org.zalsalio.battlepass.customenchants.Glow;
import org.zalsalio.battlepass.utils.BattlePassAPI;

public class GUIManager {

    /**
     * The tier window covers currentTier through currentTier + 4; the parameter is only
     * incremented locally, so the caller's value is unchanged.
     */
    public static void open(Player player, int currentTier) {

        // Constructor
        BattlePassAPI api = new BattlePassAPI();

        // Create GUI
        Inventory pass = Bukkit.createInventory(player, 27, ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("battle-pass-gui-name")));

        // Add stats
        int week = api.getWeek();

        // Slot 4, the middle of the top row, holds a skull whose owner is set to this player's
        // name, with season and week in its lore.
        ItemStack profileSkull = new ItemStack(Material.SKULL_ITEM, 1, (byte) 0x3);
        SkullMeta profileMeta = (SkullMeta) profileSkull.getItemMeta();
        profileMeta.setOwner(player.getName());
        profileMeta.setDisplayName(ChatColor.BLUE + player.getName() + "'s Battle Pass");

        // The season length is read with get() and concatenated as is, so it shows whatever value
        // the weeks-in-a-season key holds.
        profileMeta.setLore(Arrays.asList(ChatColor.GRAY + "Season " + api.getCurrentSeason(), ChatColor.GRAY + "Week " + week + "/" + Main.getInstance().getConfig().get("weeks-in-a-season")));

        profileSkull.setItemMeta(profileMeta);

        // Set profile skull
        pass.setItem(4, profileSkull);

        // Add points
        ItemStack pointItem = new ItemStack(Material.DOUBLE_PLANT);
        ItemMeta pointMeta = pointItem.getItemMeta();
        // Points are shown out of a fixed 10 and the tier out of a fixed 100, regardless of
        // config.
        pointMeta.setDisplayName(ChatColor.GRAY + "Points: " + api.getPoints(player) + "/10");
        pointItem.setItemMeta(pointMeta);
        pass.setItem(5, pointItem);

        // Add tier item
        ItemStack tierItem = new ItemStack(Material.GOLD_BLOCK);
        ItemMeta tierMeta = tierItem.getItemMeta();
        tierMeta.setDisplayName(ChatColor.GRAY + "Tier: " + api.getTier(player) + "/100");
        // From tier 50 the tier item gets the Glow enchantment at level 1; the true flag makes
        // addEnchant ignore level restrictions.
        if (api.getTier(player) >= 50) {
            Glow glow = new Glow(70);
            tierMeta.addEnchant(glow, 1, true);
        }
        tierItem.setItemMeta(tierMeta);
        pass.setItem(3, tierItem);

        // Tiers for loop
        ItemMeta tierGlassMeta = null;

        // Places up to five tier panes in slots 11 to 15; once currentTier passes 100 the
        // remaining iterations do nothing, e.g. starting at 98 fills slots 11 to 13 with tiers 98
        // to 100 and leaves 14 and 15 for the filler.
        for (int i = 0; i < 5; i++) {
            if (currentTier <= 100) {

                // Config of this tier
                ConfigurationSection config = Main.getInstance().getPassConfig().getConfigurationSection("tier-" + currentTier);

                // Glass
                ItemStack tierGlass;

                // Set glass color
                if (api.getTier(player) >= currentTier) {
                    // Reached when the player's tier is at or above this tier, giving the Unlocked
                    // pane; higher tiers get the Locked pane below.
                    tierGlass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte) 0xD);
                    tierGlassMeta = tierGlass.getItemMeta();
                    tierGlassMeta.setDisplayName(ChatColor.GRAY + "Tier " + currentTier + ": " + ChatColor.GREEN + "Unlocked");
                } else {
                    tierGlass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte) 0xE);
                    tierGlassMeta = tierGlass.getItemMeta();
                    tierGlassMeta.setDisplayName(ChatColor.GRAY + "Tier " + currentTier + ": " + ChatColor.DARK_RED + "Locked");
                }

                // Check for a config value for the current tier
                if (config != null && config.getBoolean("enabled")) {
                    // Reward lore appears only when a tier-N section exists in the pass config
                    // with enabled true; its lore string is prefixed with a bullet and its colour
                    // codes are translated.
                    List<String> tierLore = new ArrayList<>();
                    // Add to lore
                    tierLore.add(ChatColor.translateAlternateColorCodes('&', "&eRewards"));
                    tierLore.add(ChatColor.translateAlternateColorCodes('&', "&f- " + config.getString("lore")));
                    tierGlassMeta.setLore(tierLore);
                }

                // Set meta
                tierGlass.setItemMeta(tierGlassMeta);

                // Set tier glass
                pass.setItem(i + 11, tierGlass);

                // Add 1 to tier
                currentTier++;
            }
        }

        // Grey glass pane
        ItemStack greyGlass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte) 8);
        ItemMeta greyGlassMeta = greyGlass.getItemMeta();
        greyGlassMeta.setDisplayName(" ");
        greyGlass.setItemMeta(greyGlassMeta);

        // Counts the nulls first, then fills that many slots through firstEmpty, since each
        // setItem uses up one empty slot; because the count matches the free slots, firstEmpty
        // always finds one.
        int emptySlots = 0;

        for (ItemStack content : pass.getContents()) {
            if (content == null) {
                emptySlots++;
            }
        }

        for (int i = 0; i < emptySlots; i++) {
            pass.setItem(pass.firstEmpty(), greyGlass);
        }

        // Back arrow
        ItemStack arrowItem = new ItemStack(Material.ARROW);
        ItemMeta backItemMeta = arrowItem.getItemMeta();
        backItemMeta.setDisplayName(ChatColor.GREEN + "Back");
        arrowItem.setItemMeta(backItemMeta);
        // Arrows in slots 10 and 16 sit on either side of the tier row and overwrite the filler
        // panes placed just before.
        pass.setItem(10, arrowItem);

        // Next arrow
        ItemMeta nextItemMeta = arrowItem.getItemMeta();
        nextItemMeta.setDisplayName(ChatColor.GREEN + "Next");
        arrowItem.setItemMeta(nextItemMeta);
        pass.setItem(16, arrowItem);

        // Open inventory to player
        player.openInventory(pass);
    }

    /**
     * Adds one glass pane per unlocked challenge line to the next free slot, in challengeList
     * order.
     */
    public static void challenges(Player player) {

        // Create GUI
        Inventory challenges = Bukkit.createInventory(player, 54, ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("challenges-gui-name")));

        for (String challenge : Main.getInstance().challengeList) {
            // Get week
            int week = new BattlePassAPI().getWeek();

            // Token 4 of the raw line is the week the challenge becomes available, e.g. "kill 5
            // zombie 3 2" is listed from week 2 onward.
            if (Integer.parseInt(challenge.split(" ")[4]) <= week) {
                // Real challenge name
                StringBuilder challengeName = new StringBuilder();

                // Add it
                challengeName.append((challenge.toLowerCase().substring(0, 1).toUpperCase() + challenge.toLowerCase().substring(1)).replaceAll("_", " ").split(" ")[0]).append(" ").append(ChatColor.GRAY).append((challenge.toLowerCase().substring(0, 1).toUpperCase() + challenge.toLowerCase().substring(1)).replaceAll("_", " ").split(" ")[1]).append(" ").append(ChatColor.AQUA).append((challenge.toLowerCase().substring(0, 1).toUpperCase() + challenge.toLowerCase().substring(1)).replaceAll("_", " ").split(" ")[2]);

                // Get block/player if there is one
                if (!StringUtils.isNumeric((challenge.toLowerCase().substring(0, 1).toUpperCase() + challenge.toLowerCase().substring(1)).replaceAll("_", " ").split(" ")[3])) {
                    // The name comes from the line lower-cased with its first letter capitalised
                    // and underscores turned into spaces: type, then count in gray, then the third
                    // token in aqua. A fourth token is added only when it is non-numeric, which
                    // happens when the variable had an underscore, e.g. "break 20 oak_log 4 1"
                    // gives "Break 20 oak log".
                    challengeName.append(" ").append((challenge.toLowerCase().substring(0, 1).toUpperCase() + challenge.toLowerCase().substring(1)).replaceAll("_", " ").split(" ")[3]);
                }

                // Check if there is challenge logs for the player
                if (!Main.getInstance().getChallengeLogs().contains(player.getUniqueId().toString())) {
                    // Log entries are created lazily: a section per player UUID, then one per raw
                    // challenge line, then completed set to 0, so the lookups further down in this
                    // iteration always find them.
                    Main.getInstance().getChallengeLogs().createSection(player.getUniqueId().toString());
                }

                // Check if the challenge has been set for the player
                if (!Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).contains(challenge)) {
                    Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).createSection(challenge);
                }

                // Make sure the completed counter exists
                if (!Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge).contains("completed")) {
                    Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge).set("completed", 0);
                }

                // Create variable for challenge item
                ItemStack item;
                // The display name later ends with "(completed/required)", e.g. "Kill 5 zombie
                // (2/5)", and the lore takes the points from the second-to-last token of the raw
                // line.
                ItemMeta itemMeta;

                // Check if it's completed or not
                if (String.valueOf(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge).getInt("completed")).equals((challenge.toLowerCase().substring(0, 1).toUpperCase() + challenge.toLowerCase().substring(1)).replaceAll("_", " ").split(" ")[1])) {
                    // Uses the completed pane only when the completed count, as a string, exactly
                    // equals the required-count token, e.g. 20 against "20"; any other count gets
                    // the incomplete pane.
                    item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte) 0xD);
                    itemMeta = item.getItemMeta();
                } else {
                    item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte) 0xE);
                    itemMeta = item.getItemMeta();
                }

                // Set name with formatting
                itemMeta.setDisplayName(ChatColor.GRAY + challengeName.toString() + ChatColor.GRAY + " (" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge).getInt("completed") + "/" + (challenge.toLowerCase().substring(0, 1).toUpperCase() + challenge.toLowerCase().substring(1)).replaceAll("_", " ").split(" ")[1] +")");

                // Set description
                itemMeta.setLore(Collections.singletonList(ChatColor.GRAY + "For " + challenge.split(" ")[challenge.split(" ").length - 2] + " points."));

                // Apply meta
                item.setItemMeta(itemMeta);

                // Add to gui
                challenges.addItem(item);
            }
        }

        // Back arrow
        ItemStack backItem = new ItemStack(Material.ARROW);
        // Slot 49 is the middle of the bottom row; it is set after the challenge items are added,
        // so it replaces anything already placed there.
        ItemMeta backItemMeta = backItem.getItemMeta();
        backItemMeta.setDisplayName(ChatColor.GREEN + "Back");
        backItem.setItemMeta(backItemMeta);
        challenges.setItem(49, backItem);

        // Add filler glass
        ItemStack fillerGlass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte) 0x7);
        ItemMeta fillerMeta = fillerGlass.getItemMeta();
        fillerMeta.setDisplayName(" ");
        fillerGlass.setItemMeta(fillerMeta);

        // Loops over a snapshot of the contents; each null in it fills the current first empty
        // slot, so every slot still free gets a filler pane.
        for (ItemStack content : challenges.getContents()) {
            if (content == null) {
                challenges.setItem(challenges.firstEmpty(), fillerGlass);
            }
        }

        player.openInventory(challenges);
    }
}
