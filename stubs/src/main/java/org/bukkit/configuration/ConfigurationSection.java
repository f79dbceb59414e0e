// Stand-in for Bukkit 1.8.8's ConfigurationSection: YAML data under dotted paths, whose sections stay live.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();

    // The section that holds the last key of the path, made on the way where create is set
    private ConfigurationSection parent(String path, boolean create) {
        String[] keys = path.split("\\.");
        ConfigurationSection section = this;
        for (int i = 0; i < keys.length - 1 && section != null; i++) {
            if (create && !(section.map.get(keys[i]) instanceof ConfigurationSection)) {
                section.map.put(keys[i], new ConfigurationSection());
            }
            Object child = section.map.get(keys[i]);
            section = child instanceof ConfigurationSection ? (ConfigurationSection) child : null;
        }
        return section;
    }

    private static String key(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * No defaults are consulted, unlike Bukkit's sections, where a value missing from the file
     * falls back to the defaults set on its configuration.
     */
    public Object get(String path) {
        ConfigurationSection parent = parent(path, false);
        return parent == null ? null : parent.map.get(key(path));
    }

    // A map becomes a section; null removes the value
    public void set(String path, Object value) {
        if (value instanceof Map) {
            ConfigurationSection section = new ConfigurationSection();
            ((Map<?, ?>) value).forEach((k, v) -> section.set(String.valueOf(k), v));
            value = section;
        }
        ConfigurationSection parent = parent(path, true);
        if (value == null) {
            parent.map.remove(key(path));
        } else {
            parent.map.put(key(path), value);
        }
    }

    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        Object value = get(path);
        // Each item becomes its text, null and maps included; Bukkit's getStringList keeps only
        // strings and primitive wrappers and drops the rest.
        return value instanceof List ? ((List<?>) value).stream().map(String::valueOf).collect(Collectors.toList()) : new ArrayList<>();
    }

    // The values as plain maps, for saving
    protected Map<String, Object> values() {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((k, v) -> values.put(k, v instanceof ConfigurationSection ? ((ConfigurationSection) v).values() : v));
        return values;
    }
}
