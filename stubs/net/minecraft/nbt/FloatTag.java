// Stand-in for Minecraft 1.20.1's FloatTag: a float (type id 5).
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    public FloatTag(float value) { super(5, value); }
}
