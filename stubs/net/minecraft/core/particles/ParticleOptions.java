// Stand-in for Minecraft's ParticleOptions: a particle kind, named by its id.
package net.minecraft.core.particles;

public class ParticleOptions {
    private final String id;

    public ParticleOptions(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
