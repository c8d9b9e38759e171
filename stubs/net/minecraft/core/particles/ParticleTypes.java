// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final ParticleOptions f_123745_ = new ParticleOptions("minecraft:soul_fire_flame");
    public static final ParticleOptions f_123748_ = new ParticleOptions("minecraft:happy_villager");
    public static final ParticleOptions f_123759_ = new ParticleOptions("minecraft:poof");
    public static final ParticleOptions f_123767_ = new ParticleOptions("minecraft:totem_of_undying");
    public static final ParticleOptions f_123771_ = new ParticleOptions("minecraft:witch");
    public static final ParticleOptions f_123796_ = new ParticleOptions("minecraft:cloud");
    public static final ParticleOptions f_123797_ = new ParticleOptions("minecraft:crit");
    public static final ParticleOptions f_175821_ = new ParticleOptions("minecraft:snowflake");
}
