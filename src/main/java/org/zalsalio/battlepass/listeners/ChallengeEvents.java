/*
 * Tracks each player's progress on battle pass challenges by listening for four game actions:
 * placing blocks, breaking blocks, killing entities and picking up items. Each handler walks its
 * own static challenge list and skips challenges whose week has not come yet. It then compares the
 * challenge's variable with the block, entity or item type of the event. On a match for an
 * unfinished challenge it calls run, which adds one to the "completed" count stored under the
 * player's UUID and the challenge title in the challenge log, then saves that log. The handler
 * then shows the new count and awards the challenge's points once the count reaches the required
 * amount.
 */
package org.zalsalio.battlepass.listeners;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.zalsalio.battlepass.Main;
import org.zalsalio.battlepass.challenges.Challenge;
import org.zalsalio.battlepass.utils.BattlePassAPI;

/**
 * Progress is kept in the challenge log reached through Main, not in instance fields. The
 * challenge lists are static, so every instance shares them and other classes can reach them.
 */
public class ChallengeEvents implements Listener {
    /**
     * Challenges whose variable names an EntityType constant, checked on each entity death that
     * has a player killer.
     */
    public static ArrayList<Challenge> killing = new ArrayList<>();
    /**
     * Challenges matched against the type of a block a player breaks; the variable is looked up as
     * a Material name.
     */
    public static ArrayList<Challenge> breaking = new ArrayList<>();
    /**
     * Challenges matched against the type of a block a player places; the variable is looked up as
     * a Material name.
     */
    public static ArrayList<Challenge> placing = new ArrayList<>();
    /**
     * Challenges matched against the material of an item stack a player picks up; the variable is
     * looked up as a Material name.
     */
    public static ArrayList<Challenge> collecting = new ArrayList<>();

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        // A new API object is built for each event, and the week is read once so that every
        // challenge in this pass is judged against the same week.
        BattlePassAPI api = new BattlePassAPI();
        final Player player = e.getPlayer();
        int week = api.getWeek();
        for(Challenge challenge : placing) {
            // Challenges unlock cumulatively: in week 2, a challenge available from week 3 is
            // skipped, while those from weeks 1 and 2 still count.
            if(challenge.getWeekAvailable() > week) {continue;}
            // The player's section has to exist before the getConfigurationSection calls below,
            // which would otherwise return null.
            if(!Main.getInstance().getChallengeLogs().contains(player.getUniqueId().toString())) {
                Main.getInstance().getChallengeLogs().createSection(player.getUniqueId().toString());
            }
            // The two branches differ only in that the else branch first creates the challenge's
            // own section, so reading "completed" and calling run both find a section to work on.
            if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).contains(challenge.getTitle())) {
                // Only the exact block type named by the variable counts; a block of any other
                // material leaves the count unchanged.
                if(Material.getMaterial(challenge.getVariable()).equals(e.getBlock().getType())) {
                    // The strict less-than stops counting once the goal is met, so a finished
                    // challenge neither grows nor awards again.
                    if (Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") < challenge.getActionAmount()) {
                        run(player, challenge);
                        // The count shown is read back after run, so it already includes this
                        // action.
                        player.sendMessage(Main.prefix + "Placed 1 " + e.getBlock().getType().name().toLowerCase().replaceAll("_", " ") + " (" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") + "/" + challenge.getActionAmount() + ")");
                        // Points are awarded once. With an amount of 3 and 2 done, run makes it 3,
                        // the message shows (3/3) and points are given; the next matching block
                        // fails the check above and does nothing.
                        if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") >= challenge.getActionAmount()) {
                            api.awardPoints(player, challenge.getValue());
                        }
                    }
                }
            } else {
                // A section created here has no "completed" key, so getInt returns 0 and run
                // starts the count at 1.
                Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).createSection(challenge.getTitle());
                if(Material.getMaterial(challenge.getVariable()).equals(e.getBlock().getType())) {
                    if (Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") < challenge.getActionAmount()) {
                        run(player, challenge);
                        player.sendMessage(Main.prefix + "Placed 1 " + e.getBlock().getType().name().toLowerCase().replaceAll("_", " ") + " (" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") + "/" + challenge.getActionAmount() + ")");
                        if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") >= challenge.getActionAmount()) {
                            api.awardPoints(player, challenge.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as onPlace, driven by the breaking list and the broken block's type, with "Broke"
     * in the message.
     */
    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        BattlePassAPI api = new BattlePassAPI();
        final Player player = e.getPlayer();
        int week = api.getWeek();
        for(Challenge challenge : breaking) {
            if(challenge.getWeekAvailable() > week) {continue;}
            if(!Main.getInstance().getChallengeLogs().contains(player.getUniqueId().toString())) {
                Main.getInstance().getChallengeLogs().createSection(player.getUniqueId().toString());
            }
            if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).contains(challenge.getTitle())) {
                if(Material.getMaterial(challenge.getVariable()).equals(e.getBlock().getType())) {
                    if (Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") < challenge.getActionAmount()) {
                        run(player, challenge);
                        player.sendMessage(Main.prefix + "Broke 1 " + e.getBlock().getType().name().toLowerCase().replaceAll("_", " ") + " (" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") + "/" + challenge.getActionAmount() + ")");
                        if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") >= challenge.getActionAmount()) {
                            api.awardPoints(player, challenge.getValue());
                        }
                    }
                }
            } else {
                Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).createSection(challenge.getTitle());
                if(Material.getMaterial(challenge.getVariable()).equals(e.getBlock().getType())) {
                    if (Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") < challenge.getActionAmount()) {
                        run(player, challenge);
                        player.sendMessage(Main.prefix + "Broke 1 " + e.getBlock().getType().name().toLowerCase().replaceAll("_", " ") + " (" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") + "/" + challenge.getActionAmount() + ")");
                        if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") >= challenge.getActionAmount()) {
                            api.awardPoints(player, challenge.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow over the killing list, but only deaths with a player killer count; other deaths
     * are ignored before any challenge is checked.
     */
    @EventHandler
    public void onKill(EntityDeathEvent e) {
        BattlePassAPI api = new BattlePassAPI();
        int week = api.getWeek();
        if(e.getEntity().getKiller() != null) {
            final Player player = e.getEntity().getKiller();
            for (Challenge challenge : killing) {
                if(challenge.getWeekAvailable() > week) {continue;}
                if(!Main.getInstance().getChallengeLogs().contains(player.getUniqueId().toString())) {
                    Main.getInstance().getChallengeLogs().createSection(player.getUniqueId().toString());
                }
                if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).contains(challenge.getTitle())) {
                    // EntityType.valueOf needs the variable to be an exact constant name; any
                    // other string throws IllegalArgumentException.
                    if(EntityType.valueOf(challenge.getVariable()).equals(e.getEntityType())) {
                        if (Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") < challenge.getActionAmount()) {
                            run(player, challenge);
                            player.sendMessage(Main.prefix + "Killed 1 " + e.getEntityType().name().toLowerCase().replaceAll("_", " ") + " (" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") + "/" + challenge.getActionAmount() + ")");
                            if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") >= challenge.getActionAmount()) {
                                api.awardPoints(player, challenge.getValue());
                            }
                        }
                    }
                } else {
                    Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).createSection(challenge.getTitle());
                    if(EntityType.valueOf(challenge.getVariable()).equals(e.getEntityType())) {
                        if (Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") < challenge.getActionAmount()) {
                            run(player, challenge);
                            player.sendMessage(Main.prefix + "Killed 1 " + e.getEntityType().name().toLowerCase().replaceAll("_", " ") + " (" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") + "/" + challenge.getActionAmount() + ")");
                            if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") >= challenge.getActionAmount()) {
                                api.awardPoints(player, challenge.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow over the collecting list, comparing the picked-up stack's material; each pickup
     * event counts as one, whatever the stack size.
     */
    @EventHandler
    public void onCollect(PlayerPickupItemEvent e) {
        BattlePassAPI api = new BattlePassAPI();
        int week = api.getWeek();
        final Player player = e.getPlayer();
        for(Challenge challenge : collecting) {
            if(challenge.getWeekAvailable() > week) {continue;}
            if(!Main.getInstance().getChallengeLogs().contains(player.getUniqueId().toString())) {
                Main.getInstance().getChallengeLogs().createSection(player.getUniqueId().toString());
            }
            if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).contains(challenge.getTitle())) {
                if(Material.getMaterial(challenge.getVariable()).equals(e.getItem().getItemStack().getType())) {
                    if (Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") < challenge.getActionAmount()) {
                        run(player, challenge);
                        player.sendMessage(Main.prefix + "Collected 1 " + e.getItem().getItemStack().getType().name().toLowerCase().replaceAll("_", " ") + " (" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") + "/" + challenge.getActionAmount() + ")");
                        if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") >= challenge.getActionAmount()) {
                            api.awardPoints(player, challenge.getValue());
                        }
                    }
                }
            } else {
                Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).createSection(challenge.getTitle());
                if(Material.getMaterial(challenge.getVariable()).equals(e.getItem().getItemStack().getType())) {
                    if (Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") < challenge.getActionAmount()) {
                        run(player, challenge);
                        player.sendMessage(Main.prefix + "Collected 1 " + e.getItem().getItemStack().getType().name().toLowerCase().replaceAll("_", " ") + " (" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") + "/" + challenge.getActionAmount() + ")");
                        if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") >= challenge.getActionAmount()) {
                            api.awardPoints(player, challenge.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one to the player's completed count for a challenge; callers must create both the
     * player section and the challenge section before calling it.
     */
    private void run(Player player, Challenge challenge) {
        // Default for a challenge with no stored count yet, so the first matching action records
        // 1.
        int completed = 1;
        if(Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).contains("completed")) {
            completed = Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).getInt("completed") + 1;
        }
        Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getConfigurationSection(challenge.getTitle()).set("completed", completed);
        // The log is saved on every increment, so each step of progress is written to disk at
        // once.
        Main.getInstance().saveChallengeLogs();
    }
}
