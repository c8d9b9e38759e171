// Stand-in for Minecraft's StatType: a kind of statistic, per value.
package net.minecraft.stats;

public class StatType<T> {
    private final String id;

    public StatType(String id) {
        this.id = id;
    }

    public Stat<T> m_12902_(T value) {
        return new Stat<>(this, value);
    }

    @Override
    public String toString() {
        return id;
    }
}
