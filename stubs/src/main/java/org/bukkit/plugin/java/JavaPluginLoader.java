// Stand-in for Bukkit 1.8.8's JavaPluginLoader: loads the plug-in that plugin.yml on the class path names.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

    // Each command that plugin.yml declares, with the plug-in that owns it
    public static final Map<String, JavaPlugin> commands = new HashMap<>();

    // The plug-in gets its data folder at plugins/<name>/ under the working directory, and is enabled
    public static JavaPlugin load() throws ReflectiveOperationException {
        Map<?, ?> description = new Yaml().load(JavaPluginLoader.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).newInstance();
        plugin.name = String.valueOf(description.get("name"));
        plugin.dataFolder = new File("plugins", plugin.name);
        if (description.get("commands") instanceof Map) {
            ((Map<?, ?>) description.get("commands")).keySet().forEach(command -> commands.put(String.valueOf(command).toLowerCase(), plugin));
        }
        Bukkit.getPluginManager().enablePlugin(plugin);
        return plugin;
    }
}
