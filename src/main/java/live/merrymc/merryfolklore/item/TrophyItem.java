/*
 * Lets each trophy item carry one ChatFormatting chosen at construction and applies it to the
 * component built from m_5524_ that m_7626_ returns.
 */
package live.merrymc.merryfolklore.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A folklore trophy item whose name shows in the trophy's colour.
 */
public class TrophyItem extends Item {

    /**
     * Final and set only in the constructor; m_7626_ applies it unchanged.
     */
    private final ChatFormatting color;

    public TrophyItem(Properties properties, ChatFormatting color) {
        super(properties);
        this.color = color;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(this.m_5524_()).m_130940_(color);
    }
}
