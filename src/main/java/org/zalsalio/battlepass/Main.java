/*
 * Enables the battle pass. It writes any missing default files and loads pass.yml, challenges.yml
 * and challenge-logs.yml. It then refills the static challenge lists of ChallengeEvents by parsing
 * each string under challenges, registers three listeners and starts a daemon timer that runs
 * SeasonCheckScheduler every hour. Other classes reach the loaded configurations through the
 * static instance. The battlepass command opens the GUI at the page holding the sender's tier, and
 * onDisable stops the timer.
 */
package org.zalsalio.battlepass;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.zalsalio.battlepass.challenges.ChallengeParser;
import org.zalsalio.battlepass.gui.GUIManager;
import org.zalsalio.battlepass.listeners.ChallengeEvents;
import org.zalsalio.battlepass.listeners.GUIEvents;
import org.zalsalio.battlepass.listeners.GenericEvents;
import org.zalsalio.battlepass.utils.BattlePassAPI;
import org.zalsalio.battlepass.utils.SeasonCheckScheduler;

public class Main extends JavaPlugin {

    /**
     * Set at the top of onEnable, so getInstance gives null until the plug-in has been enabled.
     */
    private static Main instance;

    // Put before the players' progress messages
    public static String prefix = ChatColor.GOLD + "[BattlePass] " + ChatColor.GRAY;

    // How often the end of the season is checked: every hour
    private static final long SEASON_CHECK_PERIOD = 60 * 60 * 1000;

    public File logs;
    public FileConfiguration logsConfig;
    public File challenges;
    public List<String> challengeList;
    private FileConfiguration challengesConfig;
    private FileConfiguration passConfig;
    private Timer timer;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;

        // Write the default files where they are absent
        saveDefaultConfig();
        // saveDefaultConfig already covers config.yml. The existence check keeps saveResource away
        // from files that are already there, because Bukkit logs a warning for those instead of
        // writing them.
        for (String name : Arrays.asList("pass.yml", "challenges.yml", "queued-challenges.yml")) {
            if (!new File(getDataFolder(), name).exists()) {
                saveResource(name, false);
            }
        }

        // Load them
        passConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "pass.yml"));
        challenges = new File(getDataFolder(), "challenges.yml");
        challengesConfig = YamlConfiguration.loadConfiguration(challenges);
        logs = new File(getDataFolder(), "challenge-logs.yml");
        logsConfig = YamlConfiguration.loadConfiguration(logs);

        // Parse the challenges into the lists that ChallengeEvents checks
        Arrays.asList(ChallengeEvents.killing, ChallengeEvents.breaking, ChallengeEvents.placing, ChallengeEvents.collecting).forEach(List::clear);
        // The lists were emptied just above because they are static. Without that, a second enable
        // in the same JVM would add each challenge again on top of the old ones.
        challengeList = challengesConfig.getStringList("challenges");
        challengeList.forEach(ChallengeParser::parse);

        // Register the listeners
        Bukkit.getPluginManager().registerEvents(new ChallengeEvents(), this);
        Bukkit.getPluginManager().registerEvents(new GUIEvents(), this);
        Bukkit.getPluginManager().registerEvents(new GenericEvents(), this);

        // Check for the end of the season
        timer = new Timer(true);
        // Timer(true) runs on its own daemon thread, so it does not hold the JVM open and the
        // checks run off the server thread. The first check comes one period (3,600,000 ms) after
        // enable, not at once.
        timer.schedule(new SeasonCheckScheduler(), SEASON_CHECK_PERIOD, SEASON_CHECK_PERIOD);
    }

    @Override
    public void onDisable() {
        timer.cancel();
    }

    // /battlepass opens the page that holds the player's tier
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only a player can open the battle pass.");
            return true;
        }
        Player player = (Player) sender;
        // Pages start at tiers 1, 6, 11 and so on. Tier 7 gives (7 - 1) / 5 * 5 + 1 = 6 and tier
        // 50 gives 46. Tier 0 gives 1, because Java's integer division truncates -1 / 5 to 0.
        GUIManager.open(player, (new BattlePassAPI().getTier(player) - 1) / 5 * 5 + 1);
        return true;
    }

    public FileConfiguration getPassConfig() {
        return passConfig;
    }

    public FileConfiguration getChallengesConfig() {
        return challengesConfig;
    }

    public FileConfiguration getChallengeLogs() {
        return logsConfig;
    }

    public void saveChallengeLogs() {
        // A failed save is only logged. The in-memory logs are kept as they are and callers carry
        // on, though the file on disk is then behind them.
        try {
            logsConfig.save(logs);
        } catch (IOException e) {
            getLogger().severe("Could not save challenge-logs.yml: " + e.getMessage());
        }
    }
}
