// Stand-in for Minecraft's ClientboundAddEntityPacket: the entity it would announce.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    /**
     * Keeps the entity itself; Minecraft's packet copies its id, position and motion when built.
     */
    private final Entity entity;

    public ClientboundAddEntityPacket(Entity entity) {
        this.entity = entity;
    }
}
