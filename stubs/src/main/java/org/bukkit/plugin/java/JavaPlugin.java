// Stand-in for Bukkit 1.8.8's JavaPlugin: data folder, config.yml, resources and logger of a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    // Set by JavaPluginLoader from plugin.yml
    String name;
    File dataFolder;
    private FileConfiguration config;
    private Logger logger;

    public File getDataFolder() {
        return dataFolder;
    }

    public String getName() {
        return name;
    }

    // Each line as "[LEVEL] [name] message"
    public Logger getLogger() {
        if (logger == null) {
            // This stub prints straight to standard output, where Bukkit's plug-in logger passes
            // records on to the server's logger.
            logger = new Logger(name, null) {
                @Override
                public void log(LogRecord record) {
                    System.out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
                }
            };
        }
        return logger;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // This stub does not apply the jar's config.yml as defaults, unlike Bukkit, which sets
            // them under the loaded file.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            getLogger().severe("Could not save config.yml: " + e);
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) {
            saveResource("config.yml", false);
        }
    }

    // Copies a resource of the plug-in's jar into the data folder
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) {
            getLogger().warning("Could not save " + resourcePath + ": it already exists.");
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The plug-in holds no resource " + resourcePath);
            }
            out.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getLogger().severe("Could not save " + resourcePath + ": " + e);
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
