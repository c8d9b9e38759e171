// Stand-in for Minecraft 1.20.1's LongTag: a long (type id 4).
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    public LongTag(long value) { super(4, value); }
}
