// Stand-in for Minecraft 1.20.1's CompoundTag: named tags (type id 10).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return 10; }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }
    public void m_128379_(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }
    public boolean m_128471_(String key) { return getByte(key) != 0; }
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }
    public int m_128451_(String key) { return number(key).intValue(); }

    /** Merges other into this: nested compounds recursively, other values copied over. */
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) {
                mine.m_128391_(c);
            } else {
                tags.put(k, v.copy());
            }
        });
        return this;
    }

    /** Whether key holds a tag of this type id (99: any number). */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == 99 && tag instanceof NumericTag);
    }

    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public void putString(String key, String value) { tags.put(key, new StringTag(value)); }
    public void putByte(String key, byte value) { tags.put(key, new ByteTag(value)); }
    public void putFloat(String key, float value) { tags.put(key, new FloatTag(value)); }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0; }
    public byte getByte(String key) { return number(key).byteValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public boolean contains(String key) { return tags.containsKey(key); }

    @Override
    public String toString() {
        // Every key is quoted here, while Minecraft writes a key made only of letters, digits and
        // . _ + - without quotes, as in {id:"minecraft:pig"}.
        return tags.entrySet().stream().map(e -> StringTag.quote(e.getKey()) + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
