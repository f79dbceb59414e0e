// Stand-in for Bukkit 1.8.8's Location: the console server has no world, so it holds nothing.
package org.bukkit;

public class Location {
}
