// Stand-in for Minecraft's CreativeModeTabs: the keys of the vanilla tabs the mod fills.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Defines only five tab keys, fewer than Minecraft's tabs.
 */
public final class CreativeModeTabs {
    private CreativeModeTabs() {}

    public static final ResourceKey<CreativeModeTab> f_256731_ = tab("spawn_eggs");
    public static final ResourceKey<CreativeModeTab> f_256839_ = tab("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> f_256869_ = tab("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> f_256968_ = tab("ingredients");
    public static final ResourceKey<CreativeModeTab> COMBAT = tab("combat");

    public static List<ResourceKey<CreativeModeTab>> all() {
        return List.of(f_256839_, f_256968_, f_256731_, f_256869_, COMBAT);
    }

    private static ResourceKey<CreativeModeTab> tab(String name) {
        return ResourceKey.create(new ResourceLocation("minecraft", name));
    }
}
