/*
 * Tracks each player's battle-pass progress in the challenge-logs YAML, keyed by UUID, and rolls
 * seasons over. Points build up until each block of 10 becomes a tier, and each tier gained sends
 * a message and runs that tier's console commands from the pass config. getTier creates the
 * player's section and default values, so it must run before the other per-player methods touch
 * that section. It also calls checkSeason, which on rollover wipes the logs, advances the season
 * and promotes the queued challenges file.
 */
package org.zalsalio.battlepass.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.zalsalio.battlepass.Main;

public class BattlePassAPI {

    /**
     * Adds points, then turns every full 10 into a tier; e.g. 7 held plus 15 awarded gives 22, the
     * loop runs twice, leaving 2 points and the tier raised by 2, with rewards run once per tier
     * crossed.
     */
    public void awardPoints(Player player, int points) {
        Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).set("points", getPoints(player) + points);
        while (getPoints(player) >= 10) {
            Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).set("points", getPoints(player) - 10);
            Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).set("tier", Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getInt("tier") + 1);
            // getTier returns the tier just reached here, because the increment above has already
            // happened.
            String msg = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("tier-up").replaceAll("%tier%", String.valueOf(getTier(player))));
            player.sendMessage(msg);
            if (Main.getInstance().getPassConfig().getBoolean("tier-" + getTier(player) + ".enabled")) {
                // The command entry may be one string or a list of strings; both forms have
                // %player% replaced with the player's name and run as console.
                if (Main.getInstance().getPassConfig().getConfigurationSection("tier-" + getTier(player)).isString("command")) {
                    String command = Main.getInstance().getPassConfig().getConfigurationSection("tier-" + getTier(player)).getString("command");
                    if (command.contains("%player%")) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Main.getInstance().getPassConfig().getConfigurationSection("tier-" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getInt("tier")).getString("command").replaceAll("%player%", player.getName()));
                    } else {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), (Main.getInstance().getPassConfig().getConfigurationSection("tier-" + Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getInt("tier"))).getString("command"));
                    }
                } else {
                    Main.getInstance().getPassConfig().getConfigurationSection("tier-" + getTier(player)).getStringList("command").forEach(command -> {
                        if (command.contains("%player%")) {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll("%player%", player.getName()));
                        } else {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        }
                    });
                }
            }
        }
        Main.getInstance().saveChallengeLogs();
    }

    /**
     * Expects the player's section to exist already, since only getTier creates it; a missing
     * points value is stored as 0 first.
     */
    public int getPoints(Player player) {
        if (!Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).contains("points")) {
            Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).set("points", 0);
        }
        Main.getInstance().saveChallengeLogs();
        return (int) Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).get("points");
    }

    /**
     * Each call also runs the season check, so a rollover can clear the logs before this lookup;
     * new players get a section and tier 1.
     */
    public int getTier(Player player) {
        checkSeason();
        if (!Main.getInstance().getChallengeLogs().contains(player.getUniqueId().toString())) {
            Main.getInstance().getChallengeLogs().createSection(player.getUniqueId().toString());
        }


        if (!Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).contains("tier")) {
            Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).set("tier", 1);
        }
        Main.getInstance().saveChallengeLogs();
        return (int) Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).get("tier");
    }

    /**
     * Changes the tier directly, with no tier-up message or reward commands.
     */
    public void addTiers(Player player, int amount) {
        Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).set("tier", Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getInt("tier") + amount);
        Main.getInstance().saveChallengeLogs();
    }

    public void removeTiers(Player player, int amount) {
        Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).set("tier", Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).getInt("tier") - amount);
        Main.getInstance().saveChallengeLogs();
    }

    public int getCurrentSeason() {
        return Main.getInstance().getConfig().getInt("current-season");
    }

    /**
     * Week numbers start at 1: a start date 0 to 6 days ago gives week 1, and 7 to 13 days ago
     * gives week 2, reading the stored Date in the system time zone.
     */
    public int getWeek() {
        return (int) ChronoUnit.WEEKS.between(((Date) Main.getInstance().getConfig().get("season-start-date")).toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()) + 1;
    }

    /**
     * Rollover happens once the week passes weeks-in-a-season; with 4 weeks, week 5, 28 days after
     * the start, triggers it.
     */
    public void checkSeason() {
        Main.getInstance().getConfig().set("last-check", new Date());
        if (getWeek() >= Main.getInstance().getConfig().getInt("weeks-in-a-season") + 1) {
            // The reset runs only if the logs file was actually deleted; otherwise the next check
            // tries again.
            if (Main.getInstance().logs.delete()) {
                Main.getInstance().logs = new File(Main.getInstance().getDataFolder(), "challenge-logs.yml");
                // Loading from the deleted file gives an empty logs config, so every player starts
                // again from the defaults.
                Main.getInstance().logsConfig = YamlConfiguration.loadConfiguration(Main.getInstance().logs);

                Main.getInstance().getConfig().set("season-start-date", new Date());
                Main.getInstance().getConfig().set("current-season", getCurrentSeason() + 1);
                Main.getInstance().saveConfig();

                try {
                    // Load the queued challenges first, so that a missing or broken file leaves challenges.yml as it is
                    Main.getInstance().getChallengesConfig().load(new File(Main.getInstance().getDataFolder(), "queued-challenges.yml"));
                    new File(Main.getInstance().getDataFolder(), "challenges.yml").delete();
                    // The queued challenges become the current file, and the copy below seeds a
                    // new queue from the file in Main's challenges field.
                    new File(Main.getInstance().getDataFolder(), "queued-challenges.yml").renameTo(new File(Main.getInstance().getDataFolder(), "challenges.yml"));
                    Files.copy(Main.getInstance().challenges.toPath(), new File(Main.getInstance().getDataFolder(), "queued-challenges.yml").toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException | InvalidConfigurationException e) {
                    // A failure here is only printed, after the season has already advanced and
                    // the logs were cleared.
                    e.printStackTrace();
                }


                Main.getInstance().getLogger().warning("Season " + getCurrentSeason() + " will now start.");
            }
        }
    }
}
