// Stand-in for Minecraft's Inventory: 36 slots that stack to each item's max stack size.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();
    public int selected;

    public Inventory() {
        for (int i = 0; i < 36; i++) {
            items.add(ItemStack.f_41583_);
        }
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** Moves as much of the stack as fits into the slots; true when all of it went in. */
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack slot : items) {
            if (!slot.m_41619_() && ItemStack.isSameItemSameTags(slot, stack)) {
                int moved = Math.min(stack.m_41613_(), slot.getMaxStackSize() - slot.m_41613_());
                slot.setCount(slot.m_41613_() + moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                ItemStack placed = stack.m_41777_();
                placed.setCount(Math.min(stack.m_41613_(), stack.getMaxStackSize()));
                items.set(i, placed);
                stack.m_41774_(placed.m_41613_());
            }
        }
        return stack.m_41619_();
    }
}
