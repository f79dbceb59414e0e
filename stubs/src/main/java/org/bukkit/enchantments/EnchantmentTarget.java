// Stand-in for Bukkit 1.8.8's EnchantmentTarget.
package org.bukkit.enchantments;

public enum EnchantmentTarget {
    /**
     * Only ALL here; Bukkit has more targets.
     */
    ALL
}
