/*
 * Runs BattlePass end to end. Before each test the plug-in's folder is wiped, standard output is
 * redirected into a buffer and the plug-in is loaded, so player messages, console commands and
 * screens all arrive as printed lines. Events go through the plugin manager and commands through
 * Bukkit.dispatchCommand. output() drains the buffer, so each check sees only what was printed
 * since the last drain. restart edits config.yml on disk between a disable and a fresh load, and
 * stop disables the plug-in and restores the real output.
 */
package org.zalsalio.battlepass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zalsalio.battlepass.gui.GUIManager;
import org.zalsalio.battlepass.listeners.ChallengeEvents;
import org.zalsalio.battlepass.utils.BattlePassAPI;

// Loads Main through the stand-in server as its console does, and reads what it prints
class BattlePassTest {

    /**
     * A path relative to the working directory. start wipes it, so every test begins from the
     * bundled default files.
     */
    private final File folder = new File("plugins/BattlePass");
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream out = System.out;
    /**
     * One player for the whole test. Its unique id prefixes its keys in the challenge logs.
     */
    private final CraftPlayer steve = new CraftPlayer("Steve");
    private final BattlePassAPI api = new BattlePassAPI();
    private JavaPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        if (folder.exists()) {
            // Reverse order puts the deepest paths first, so each folder is already empty when its
            // own delete runs.
            Files.walk(folder.toPath()).sorted(Collections.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        // Autoflush is on, so each println reaches the buffer before output() reads it.
        System.setOut(new PrintStream(printed, true));
        plugin = JavaPluginLoader.load();
        // With the season starting today, getWeek and getCurrentSeason give 1 unless a test moves
        // the date.
        Main.getInstance().getConfig().set("season-start-date", daysAgo(0));
    }

    @AfterEach
    void stop() {
        Bukkit.getPluginManager().disablePlugin(plugin);
        System.setOut(out);
    }

    private static Date daysAgo(int days) {
        // Midnight local time, the given number of days back; daysAgo(7) is the start of the same
        // weekday last week.
        return Date.from(LocalDate.now().minusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private void restart(Consumer<FileConfiguration> edit) throws Exception {
        // Disabling first stops the running plug-in before its config.yml is rewritten. load then
        // runs onEnable again, which reads the edited file.
        Bukkit.getPluginManager().disablePlugin(plugin);
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "config.yml"));
        edit.accept(config);
        config.save(new File(folder, "config.yml"));
        plugin = JavaPluginLoader.load();
    }

    private void fire(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }

    private void join() {
        // Draining here keeps the tier-1 lines of the first join out of the caller's next check.
        fire(new PlayerJoinEvent(steve));
        output();
    }

    private void breakBlocks(Material material, int times) {
        for (int i = 0; i < times; i++) {
            // Block has a single method, so the lambda serves as a block of the given material;
            // each pass is a separate break event.
            fire(new BlockBreakEvent(() -> material, steve));
        }
    }

    private InventoryClickEvent click(Inventory inventory, int slot) {
        InventoryClickEvent click = new InventoryClickEvent(steve, inventory, slot);
        fire(click);
        return click;
    }

    // The lines printed since the last call
    private List<String> output() {
        String text = printed.toString();
        printed.reset();
        // Splitting an empty string would give one empty line, so no text gives an empty list
        // instead; \R matches any line break.
        return text.isEmpty() ? Collections.emptyList() : Arrays.asList(text.split("\\R"));
    }

    // The screen printed since the last call, without its grey filler
    private List<String> screen() {
        // Drops the filler lines, those ending in :7 or :8 with a blank name, so list indexes
        // count only the slots that carry content.
        return output().stream().filter(line -> !line.endsWith(":8 \" \"") && !line.endsWith(":7 \" \"")).collect(Collectors.toList());
    }

    @Test
    void startWritesTheMissingFilesAndParsesTheChallenges() throws Exception {
        for (String name : Arrays.asList("config.yml", "pass.yml", "challenges.yml", "queued-challenges.yml")) {
            assertTrue(new File(folder, name).exists(), name);
        }
        // Changes the file, not the live configuration, to show that a restart reads config.yml
        // from disk.
        restart(config -> config.set("weeks-in-a-season", 4));
        assertEquals(4, Main.getInstance().getConfig().getInt("weeks-in-a-season"));
        assertEquals(6, Main.getInstance().challengeList.size());
        // After the restart the lists still hold 3, 1, 1 and 1 of the six challenges, so the
        // second enable did not add them twice.
        assertEquals(Arrays.asList(3, 1, 1, 1), Arrays.asList(ChallengeEvents.breaking.size(), ChallengeEvents.placing.size(), ChallengeEvents.killing.size(), ChallengeEvents.collecting.size()));
    }

    @Test
    void firstJoinGivesTierOneAndItsRewardOnce() {
        fire(new PlayerJoinEvent(steve));
        assertEquals(Arrays.asList("[Steve] You reached tier 1 of the battle pass!", "[console] give Steve diamond 16"), output());
        fire(new PlayerJoinEvent(steve));
        assertEquals(Collections.emptyList(), output());
        assertEquals(1, api.getTier(steve));
    }

    @Test
    void aFinishedChallengeAwardsItsPointsAndTheTiersRewards() {
        join();
        breakBlocks(Material.STONE, 11);
        List<String> lines = output();
        // Ten progress lines (1/10 to 10/10), the tier-up message and two console commands make
        // 13. The eleventh break prints nothing because the challenge is already complete.
        assertEquals(13, lines.size());
        assertEquals("[Steve] [BattlePass] Broke 1 stone (1/10)", lines.get(0));
        assertEquals(Arrays.asList("[Steve] [BattlePass] Broke 1 stone (10/10)", "[Steve] You reached tier 2 of the battle pass!",
                "[console] give Steve iron_ingot 32", "[console] say Steve reached tier 2!"), lines.subList(9, 13));
    }

    @Test
    void eachChallengeCountsOnlyWhatItNamesInItsWeek() {
        join();
        fire(new BlockPlaceEvent(() -> Material.COBBLESTONE, steve));
        fire(new PlayerPickupItemEvent(steve, () -> new ItemStack(Material.WHEAT)));
        fire(new EntityDeathEvent(new CraftLivingEntity(EntityType.ZOMBIE, steve)));
        breakBlocks(Material.COAL_ORE, 6);
        assertEquals(Arrays.asList("[Steve] [BattlePass] Placed 1 cobblestone (1/10)", "[Steve] [BattlePass] Collected 1 wheat (1/10)",
                "[Steve] [BattlePass] Killed 1 zombie (1/5)"), output().subList(0, 3));
        breakBlocks(Material.DIRT, 1);
        breakBlocks(Material.LOG, 1);
        // A zombie with no killer counts for no challenge, like the dirt and log breaks, so
        // nothing at all is printed.
        fire(new EntityDeathEvent(new CraftLivingEntity(EntityType.ZOMBIE, null)));
        assertEquals(Collections.emptyList(), output());
        // Six coal ore breaks were made, yet completed stays at the challenge's count of 5.
        assertEquals(5, Main.getInstance().getChallengeLogs().getInt(steve.getUniqueId() + ".mine 5 COAL_ORE 5 1.completed"));
        assertEquals(1, Main.getInstance().getChallengeLogs().getInt(steve.getUniqueId() + ".kill 5 ZOMBIE 10 1.completed"));
    }

    @Test
    void passScreenShowsThePageOfThePlayersTierWithEachTiersRewards() {
        join();
        Bukkit.dispatchCommand(steve, "battlepass");
        assertEquals(Arrays.asList("Steve opens \"Battle Pass\"", "3 GOLD_BLOCK:0 \"Tier: 1/100\"",
                "4 SKULL_ITEM:3 \"Steve's Battle Pass\" | Season 1 | Week 1/10", "5 DOUBLE_PLANT:0 \"Points: 0/10\"", "10 ARROW:0 \"Back\"",
                "11 STAINED_GLASS_PANE:13 \"Tier 1: Unlocked\" | Rewards | - 16 diamonds",
                "12 STAINED_GLASS_PANE:14 \"Tier 2: Locked\" | Rewards | - 32 iron ingots and a cheer", "13 STAINED_GLASS_PANE:14 \"Tier 3: Locked\"",
                "14 STAINED_GLASS_PANE:14 \"Tier 4: Locked\"", "15 STAINED_GLASS_PANE:14 \"Tier 5: Locked\"", "16 ARROW:0 \"Next\""), screen());
        // Removing tier-2 from the live pass configuration drops its rewards from the next screen,
        // so the screen reads that data on every open.
        Main.getInstance().getPassConfig().set("tier-2", null);
        Bukkit.dispatchCommand(steve, "battlepass");
        assertEquals("12 STAINED_GLASS_PANE:14 \"Tier 2: Locked\"", screen().get(6));
        // 1 + 49 = 50, and (50 - 1) / 5 * 5 + 1 = 46, so the page shows tiers 46 to 50.
        api.addTiers(steve, 49);
        Bukkit.dispatchCommand(steve, "battlepass");
        List<String> screen = screen();
        assertEquals("3 GOLD_BLOCK:0 \"Tier: 50/100\" glow", screen.get(1));
        assertEquals("11 STAINED_GLASS_PANE:13 \"Tier 46: Unlocked\"", screen.get(5));
    }

    @Test
    void apiChangesAndReadsTheSavedData() {
        join();
        // As the screen's 0/10 shows, a tier takes 10 points. So 13 points lift tier 1 to 2 with 3
        // left over, five more tiers make 7, and removing two leaves 5.
        api.awardPoints(steve, 13);
        api.addTiers(steve, 5);
        api.removeTiers(steve, 2);
        assertEquals(Arrays.asList(5, 3, 1, 1), Arrays.asList(api.getTier(steve), api.getPoints(steve), api.getCurrentSeason(), api.getWeek()));
        // Read back from the file rather than from memory, so the API must already have saved.
        FileConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "challenge-logs.yml"));
        assertEquals(Arrays.asList(5, 3), Arrays.asList(saved.getInt(steve.getUniqueId() + ".tier"), saved.getInt(steve.getUniqueId() + ".points")));
        // Past the last tier that pass.yml holds, a tier-up has no rewards
        api.addTiers(steve, 95);
        // The 3 points left over plus 7 make 10, which is one more tier, so 100 becomes 101. Tiers
        // go past the 100 that the screen gives as its total.
        api.awardPoints(steve, 7);
        assertEquals(101, api.getTier(steve));
    }

    @Test
    void weeksAreWholeWeeksSinceTheStartAndTheSeasonLastsItsWeeks() {
        // Whole weeks since the start, plus one: 6 days is still week 1, 7 days is week 2 and 14
        // days is week 3.
        for (int[] daysAndWeek : new int[][] {{6, 1}, {7, 2}, {14, 3}}) {
            Main.getInstance().getConfig().set("season-start-date", daysAgo(daysAndWeek[0]));
            assertEquals(daysAndWeek[1], api.getWeek());
        }
        // Today is week 1 of a three-week season, so the join ends nothing and prints no season
        // line.
        Main.getInstance().getConfig().set("weeks-in-a-season", 3);
        join();
        assertEquals(1, api.getCurrentSeason());
        assertFalse(output().stream().anyMatch(line -> line.contains("Season")));
    }

    @Test
    void nextAndBackTurnThePagesUntilTheEnds() {
        join();
        Bukkit.dispatchCommand(steve, "battlepass");
        output();
        // Next on the first page is cancelled, so the arrow is not taken, and the screen turns to
        // tiers 6 to 10.
        assertTrue(click(steve.getOpenInventory(), 16).isCancelled());
        assertEquals("11 STAINED_GLASS_PANE:14 \"Tier 6: Locked\"", screen().get(5));
        click(steve.getOpenInventory(), 10);
        assertEquals("11 STAINED_GLASS_PANE:13 \"Tier 1: Unlocked\" | Rewards | - 16 diamonds", screen().get(5));
        // Back on the first page has nowhere to go. The click is cancelled and only the sound
        // plays, with no new screen.
        assertTrue(click(steve.getOpenInventory(), 10).isCancelled());
        assertEquals(Collections.singletonList("Steve hears ANVIL_USE"), output());
        GUIManager.open(steve, 96);
        output();
        click(steve.getOpenInventory(), 16);
        assertEquals(Collections.singletonList("Steve hears ANVIL_USE"), output());
        // Clicks in another inventory, and outside any inventory (null, slot -1), are left
        // uncancelled.
        assertFalse(click(Bukkit.createInventory(steve, 9, "Chest"), 0).isCancelled());
        assertFalse(click(null, -1).isCancelled());
    }

    @Test
    void skullOpensThisWeeksChallengesAndBackTheTiersPage() {
        join();
        breakBlocks(Material.STONE, 10);
        // The stone challenge brings tier 2 and five more make 7, so Back later returns to the
        // page starting at tier 6.
        api.addTiers(steve, 5);
        Bukkit.dispatchCommand(steve, "battlepass");
        output();
        assertTrue(click(steve.getOpenInventory(), 4).isCancelled());
        List<String> screen = screen();
        assertEquals(Arrays.asList("Steve opens \"Challenges\"", "0 STAINED_GLASS_PANE:13 \"Break 10 stone (10/10)\" | For 10 points.",
                "1 STAINED_GLASS_PANE:14 \"Mine 5 coal ore (0/5)\" | For 5 points."), screen.subList(0, 3));
        assertEquals("49 ARROW:0 \"Back\"", screen.get(6));
        assertEquals(7, steve.getOpenInventory().getItem(5).getDurability());
        click(steve.getOpenInventory(), 49);
        assertEquals("11 STAINED_GLASS_PANE:13 \"Tier 6: Unlocked\"", screen().get(5));
    }

    @Test
    void seasonEndsAfterItsWeeksAndTheQueuedChallengesTakeOver() throws Exception {
        restart(config -> {
            // Started 14 days ago, the season is in week 3 of 2, so it is already over when the
            // join comes.
            config.set("season-start-date", daysAgo(14));
            config.set("weeks-in-a-season", 2);
        });
        // Progress is logged before the join, so that the check after it can show the new season
        // wiped it.
        breakBlocks(Material.STONE, 1);
        fire(new PlayerJoinEvent(steve));
        assertTrue(output().contains("[WARNING] [BattlePass] Season 2 will now start."));
        assertFalse(Main.getInstance().getChallengeLogs().contains(steve.getUniqueId() + ".break 10 STONE 10 1"));
        // The bundled queued-challenges.yml from the class path. After the roll, challenges.yml on
        // disk is a copy of it and the queued file still matches it.
        byte[] queued = Files.readAllBytes(Paths.get(getClass().getResource("/queued-challenges.yml").toURI()));
        assertEquals(new String(queued), new String(Files.readAllBytes(new File(folder, "challenges.yml").toPath())));
        assertEquals(new String(queued), new String(Files.readAllBytes(new File(folder, "queued-challenges.yml").toPath())));
        // Restarting with no edit proves that season 2 and its new start date were saved to
        // config.yml.
        restart(config -> { });
        // Week 1 means the start date was moved to the day the season rolled over.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(api.getCurrentSeason(), api.getWeek()));
        assertEquals("break 15 SAND 10 1", Main.getInstance().challengeList.get(0));
        // A later check ends the season too, and a missing queued file leaves the challenges as they are
        new File(folder, "queued-challenges.yml").delete();
        Main.getInstance().getConfig().set("season-start-date", daysAgo(28));
        // Reading a tier is enough to run the season check. 28 days is week 5, past the two weeks,
        // so season 3 begins.
        api.getTier(steve);
        assertEquals(3, api.getCurrentSeason());
        assertEquals(new String(queued), new String(Files.readAllBytes(new File(folder, "challenges.yml").toPath())));
    }
}
