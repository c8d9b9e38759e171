// Stand-in for Minecraft's EntityDataSerializers: the synced value types used.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
}
