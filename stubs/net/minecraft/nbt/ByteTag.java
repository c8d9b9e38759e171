// Stand-in for Minecraft 1.20.1's ByteTag: a byte (type id 1).
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    public ByteTag(byte value) { super(1, value); }
}
