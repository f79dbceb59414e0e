// Stand-in for a Minecraft 1.8.8 server: loads the plug-in, takes one action a line from standard input until
// "stop" or the end of input, then disables the plug-in. The actions are listed in the README.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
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

public class Main {

    private static final Map<String, CraftPlayer> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = JavaPluginLoader.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.trim().isEmpty() && !act(line.trim())) {
                    System.out.println("Not understood: " + line.trim());
                }
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    // Carries out one action; false where it is not understood
    private static boolean act(String line) {
        String[] words = line.split(" +");
        if (words.length < 2) {
            return false;
        }
        if (words[0].equals("console")) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.substring(line.indexOf(' ') + 1));
            return true;
        }
        if (words.length == 2 && words[0].equals("join")) {
            return fire(new PlayerJoinEvent(player(words[1])));
        }
        if (words.length == 2 && words[0].equals("kill")) {
            EntityType type = entityType(words[1]);
            return type != null && fire(new EntityDeathEvent(new CraftLivingEntity(type, null)));
        }
        if (words[1].startsWith("/")) {
            Bukkit.dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
            return true;
        }
        if (words.length != 3) {
            return false;
        }
        Material material = Material.getMaterial(words[2]);
        switch (words[1]) {
            case "place":
                return material != null && fire(new BlockPlaceEvent(() -> material, player(words[0])));
            case "break":
                return material != null && fire(new BlockBreakEvent(() -> material, player(words[0])));
            case "pickup":
                return material != null && fire(new PlayerPickupItemEvent(player(words[0]), () -> new ItemStack(material)));
            case "kill":
                EntityType type = entityType(words[2]);
                return type != null && fire(new EntityDeathEvent(new CraftLivingEntity(type, player(words[0]))));
            case "click":
                Inventory inventory = words[2].equals("outside") ? null : player(words[0]).getOpenInventory();
                int slot = words[2].matches("\\d+") ? Integer.parseInt(words[2]) : -1;
                if (inventory != null && (slot < 0 || slot >= inventory.getSize())) {
                    return false;
                }
                InventoryClickEvent click = new InventoryClickEvent(player(words[0]), inventory, slot);
                fire(click);
                if (click.isCancelled()) {
                    System.out.println("click cancelled");
                }
                return true;
            default:
                return false;
        }
    }

    private static boolean fire(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return true;
    }

    private static CraftPlayer player(String name) {
        return players.computeIfAbsent(name, CraftPlayer::new);
    }

    private static EntityType entityType(String name) {
        for (EntityType type : EntityType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
