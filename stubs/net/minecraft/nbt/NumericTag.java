// Stand-in for Minecraft 1.20.1's NumericTag: base of the number tags (ids 1 to 6), readable as any number.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(int id, Number value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override public byte getId() { return id; }
    @Override public Tag copy() { return this; }
    public Number getAsNumber() { return value; }
    @Override public String toString() { return value + "_bs_lfd".substring(id, id + 1).replace("_", ""); }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}
