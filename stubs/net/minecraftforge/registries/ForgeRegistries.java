// Stand-in for Forge's ForgeRegistries: the registries the mod fills.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ForgeRegistries {
    private ForgeRegistries() {}

    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>("items");
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_types");

    static {
        Items.bootstrap();
        // Only minecraft:item is preregistered here, while Forge's registries hold every vanilla
        // entry.
        ENTITY_TYPES.register(new ResourceLocation("minecraft", "item"), EntityType.ITEM);
    }
}
