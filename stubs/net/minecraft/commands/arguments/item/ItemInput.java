// Stand-in for Minecraft's ItemInput: a parsed item that makes stacks.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemInput {
    private final Item item;

    public ItemInput(Item item) {
        this.item = item;
    }

    /** A stack of that many, refused above the item's max stack size unless oversized stacks are allowed. */
    public ItemStack m_120980_(int count, boolean allowOversized) throws CommandSyntaxException {
        ItemStack stack = new ItemStack(item, count);
        if (!allowOversized && count > item.getMaxStackSize()) {
            throw new SimpleCommandExceptionType(new LiteralMessage(stack.m_41786_().getString()
                    + " can only stack up to " + item.getMaxStackSize())).create();
        }
        return stack;
    }
}
