// Stand-in for Bukkit 1.8.8's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;

public class YamlConfiguration extends FileConfiguration {

    // An absent file gives an empty configuration; a bad one is reported and gives what was read of it
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(file);
            } catch (IOException | InvalidConfigurationException e) {
                // Printed here. Bukkit logs it at SEVERE.
                System.out.println("Cannot load " + file + ": " + e.getMessage());
            }
        }
        return config;
    }
}
