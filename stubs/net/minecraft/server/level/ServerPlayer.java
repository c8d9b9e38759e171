// Stand-in for Minecraft's ServerPlayer: a player joined from the console.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name, boolean creative) {
        super(level, name, creative);
    }
}
