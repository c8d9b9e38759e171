// Stand-in for Minecraft 1.20.1's DoubleTag: a double (type id 6).
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    public DoubleTag(double value) { super(6, value); }
}
