// Stand-in for Minecraft's Items: the vanilla items the configs and tests name, registered on first use.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    private Items() {}

    public static final Item f_41852_ = register("air", 64);
    public static final Item f_42616_ = register("emerald", 64);

    static {
        for (String id : new String[] {"pumpkin_pie", "cookie", "sweet_berries", "cooked_chicken", "golden_apple",
                "diamond", "name_tag", "experience_bottle", "stick", "coal"}) {
            register(id, 64);
        }
        register("cake", 1);
        register("honey_bottle", 16);
        register("diamond_sword", 1);
    }

    /** Registers the vanilla items (by loading this class). */
    public static void bootstrap() {
    }

    private static Item register(String id, int maxStackSize) {
        Item item = new Item(new Item.Properties().m_41487_(maxStackSize));
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
