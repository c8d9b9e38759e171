// Stand-in for Minecraft's MinecraftServer: one overworld, the command dispatcher and the console source.
package net.minecraft.server;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final Commands commands = new Commands();

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public Commands m_129892_() {
        return commands;
    }

    /** The console: permission 4, at the spawn point. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, overworld, new Vec3(0, overworld.groundY(), 0), 4, "Server", null, false);
    }
}
