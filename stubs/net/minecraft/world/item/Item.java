// Stand-in for Minecraft's Item: properties, name, use and hover text.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keeps only the stack size and food from its properties, and drops the rarity that Minecraft
 * stores for the name colour.
 */
public class Item {
    private final int maxStackSize;
    @Nullable private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.food = properties.food;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5524_());
    }

    /** Right-click in the air; food is eaten at once here. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (food == null) {
            return InteractionResultHolder.pass(stack);
        }
        // Food here can be eaten on a full hunger bar and does not feed the player, unlike in
        // Minecraft.
        level.log(player.m_6302_() + " eats " + m_7626_(stack).getString() + " (" + food.nutrition()
                + " nutrition, " + food.saturation() + " saturation)");
        stack.m_41774_(1);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id != null ? id.toString() : super.toString();
    }

    public static class Properties {
        private int maxStackSize = 64;
        @Nullable private FoodProperties food;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41489_(FoodProperties food) {
            this.food = food;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            return this;
        }
    }
}
