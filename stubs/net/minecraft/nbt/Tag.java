// Stand-in for Minecraft 1.20.1's Tag: one NBT value with its type id; toString() gives SNBT.
package net.minecraft.nbt;

public interface Tag {
    byte getId();

    Tag copy();
}
