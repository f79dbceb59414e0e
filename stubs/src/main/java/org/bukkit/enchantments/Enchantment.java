// Stand-in for Bukkit 1.8.8's Enchantment: an enchantment by its id, with the members a custom one implements.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

/**
 * Equal only to itself here, while Bukkit compares ids.
 */
public abstract class Enchantment {

    private final int id;

    public Enchantment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public abstract String getName();

    public abstract int getMaxLevel();

    public abstract int getStartLevel();

    public abstract EnchantmentTarget getItemTarget();

    public abstract boolean conflictsWith(Enchantment other);

    public abstract boolean canEnchantItem(ItemStack item);
}
