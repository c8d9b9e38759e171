// Stand-in for Minecraft's Stats: the statistic types used.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    private Stats() {}

    public static final StatType<Item> f_12982_ = new StatType<>("minecraft.used");
}
