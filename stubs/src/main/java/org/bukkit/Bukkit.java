// Stand-in for Bukkit 1.8.8's Bukkit class: the server's entry points that BattlePass calls.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();

    // The console: what it is sent is printed as it is
    private static final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    /**
     * The owner is ignored here. In Bukkit it becomes the inventory's holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    // A command that a plug-in owns goes to it; any other is printed when the console runs it
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        JavaPlugin plugin = JavaPluginLoader.commands.get(words[0].toLowerCase());
        if (plugin != null) {
            return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        if (sender == console) {
            System.out.println("[console] " + commandLine);
        } else {
            sender.sendMessage("Unknown command.");
        }
        return false;
    }
}
