// Stand-in for Minecraft's Vec2Argument: an "x z" column with plain numbers or ~ relative.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class Vec2Argument implements ArgumentType<Vec3Argument.Coordinates> {
    public static Vec2Argument m_120822_() {
        return new Vec2Argument();
    }

    public static Vec2 m_120825_(CommandContext<CommandSourceStack> ctx, String name) {
        Vec3Argument.Coordinates c = ctx.getArgument(name, Vec3Argument.Coordinates.class);
        Vec3 origin = ctx.getSource().getPosition();
        return new Vec2((float) c.get(0, origin.f_82479_), (float) c.get(1, origin.f_82481_));
    }

    @Override
    public Vec3Argument.Coordinates parse(StringReader reader) throws CommandSyntaxException {
        // Minecraft centres whole numbers here by adding 0.5; this stub keeps them as typed.
        return Vec3Argument.read(reader, 2);
    }
}
