// Stand-in for Minecraft 1.20.1's IntTag: an int (type id 3).
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    public IntTag(int value) { super(3, value); }
}
