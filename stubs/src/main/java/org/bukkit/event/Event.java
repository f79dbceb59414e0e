// Stand-in for Bukkit 1.8.8's Event.
package org.bukkit.event;

public abstract class Event {
}
