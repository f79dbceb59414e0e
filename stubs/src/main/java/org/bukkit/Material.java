// Stand-in for Bukkit 1.8.8's Material: what the screens and the default challenges name, and a few more for trying.
package org.bukkit;

public enum Material {
    ARROW, COAL_ORE, COBBLESTONE, DIAMOND, DIRT, DOUBLE_PLANT, GOLD_BLOCK, GRASS, GRAVEL, IRON_ORE, LOG, SAND,
    SKULL_ITEM, STAINED_GLASS_PANE, STONE, TORCH, WHEAT;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
