// Stand-in for Bukkit 1.8.8's BlockEvent: here, a block and the player who acts on it.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event {

    private final Block block;
    private final Player player;

    public BlockEvent(Block block, Player player) {
        this.block = block;
        this.player = player;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Bukkit has getPlayer on the subclasses only.
     */
    public Player getPlayer() {
        return player;
    }
}
