// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with what permission.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Vec3 position;
    private final int permission;
    private final String name;
    @Nullable private final ServerPlayer player;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, int permission, String name,
                              @Nullable ServerPlayer player, boolean silent) {
        this.server = server;
        this.level = level;
        this.position = position;
        this.permission = permission;
        this.name = name;
        this.player = player;
        this.silent = silent;
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public Vec3 getPosition() {
        return position;
    }

    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(server, level, position, permission, name, player, true);
    }

    public CommandSourceStack m_81327_(ServerLevel level) {
        return new CommandSourceStack(server, level, position, permission, name, player, silent);
    }

    public CommandSourceStack m_81348_(Vec3 position) {
        return new CommandSourceStack(server, level, position, permission, name, player, silent);
    }

    /**
     * broadcastToOps is ignored here; Minecraft also relays the message to operators when it is
     * true and the source is not silent.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        if (!silent) {
            tell(message.get());
        }
    }

    /**
     * Minecraft styles failure text red before sending; this stub passes it unstyled.
     */
    public void m_81352_(Component message) {
        if (!silent) {
            tell(message);
        }
    }

    private void tell(Component message) {
        if (player != null) {
            player.m_5661_(message, false);
        } else {
            level.log(message.getString());
        }
    }
}
