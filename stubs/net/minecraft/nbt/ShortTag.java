// Stand-in for Minecraft 1.20.1's ShortTag: a short (type id 2).
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    public ShortTag(short value) { super(2, value); }
}
