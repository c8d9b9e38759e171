// Stand-in for Minecraft's DustParticleOptions: coloured dust.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions extends ParticleOptions {
    public DustParticleOptions(Vector3f color, float scale) {
        super(String.format(java.util.Locale.ROOT, "minecraft:dust %.2f %.2f %.2f %.1f", color.x, color.y, color.z, scale));
    }
}
