// Stand-in for Bukkit 1.8.8's Sound: the sound that BattlePass plays.
package org.bukkit;

public enum Sound {
    ANVIL_USE
}
