// Stand-in for Minecraft's Vec3Argument: "x y z" with plain numbers or ~ relative to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
    /** Parsed coordinates, each absolute or relative to the source's position. */
    public record Coordinates(double[] values, boolean[] relative) {
        double get(int axis, double origin) {
            return relative[axis] ? origin + values[axis] : values[axis];
        }
    }

    public static Vec3Argument m_120841_() {
        return new Vec3Argument();
    }

    public static Vec3 m_120844_(CommandContext<CommandSourceStack> ctx, String name) {
        Coordinates c = ctx.getArgument(name, Coordinates.class);
        Vec3 origin = ctx.getSource().getPosition();
        return new Vec3(c.get(0, origin.f_82479_), c.get(1, origin.f_82480_), c.get(2, origin.f_82481_));
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        return read(reader, 3);
    }

    /**
     * Minecraft also accepts ^ local coordinates and adds 0.5 to whole absolute x and z but not y;
     * this stub reads only plain and ~ values, kept as typed.
     */
    static Coordinates read(StringReader reader, int count) throws CommandSyntaxException {
        double[] values = new double[count];
        boolean[] relative = new boolean[count];
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    throw reader.error("Incomplete (expected " + count + " coordinates)");
                }
                reader.skip();
            }
            relative[i] = reader.canRead() && reader.peek() == '~';
            if (relative[i]) {
                reader.skip();
            }
            if (!relative[i] || (reader.canRead() && reader.peek() != ' ')) {
                values[i] = reader.readDouble();
            }
        }
        return new Coordinates(values, relative);
    }
}
