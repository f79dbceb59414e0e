/*
 * On join, makes sure the player has a section in the challenge log and, for a player with no
 * stored tier, sets the tier to 0 and awards 10 points.
 */
package org.zalsalio.battlepass.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.zalsalio.battlepass.Main;
import org.zalsalio.battlepass.utils.BattlePassAPI;

public class GenericEvents implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        final Player player = e.getPlayer();
        if(!Main.getInstance().getChallengeLogs().contains(player.getUniqueId().toString())) {
            Main.getInstance().getChallengeLogs().createSection(e.getPlayer().getUniqueId().toString());
        }
        // The tier key doubles as a first-join marker, so the 10 points are given once per player
        // record rather than on every join.
        if(!Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).contains("tier")) {
            Main.getInstance().getChallengeLogs().getConfigurationSection(player.getUniqueId().toString()).set("tier", 0);
            new BattlePassAPI().awardPoints(player, 10);
        }
    }
}
