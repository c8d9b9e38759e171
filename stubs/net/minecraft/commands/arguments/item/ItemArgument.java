// Stand-in for Minecraft's ItemArgument: an item id from the item registry.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemArgument implements ArgumentType<ItemInput> {
    public static ItemArgument m_235279_(CommandBuildContext context) {
        return new ItemArgument();
    }

    public static <S> ItemInput m_120963_(CommandContext<S> ctx, String name) {
        return ctx.getArgument(name, ItemInput.class);
    }

    @Override
    public ItemInput parse(StringReader reader) throws CommandSyntaxException {
        // Minecraft also reads optional NBT in braces after the id; this stub takes everything up
        // to the next space as the id.
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        String raw = reader.getString().substring(start, reader.getCursor());
        ResourceLocation id = ResourceLocation.m_135820_(raw);
        Item item = id != null ? ForgeRegistries.ITEMS.getValue(id) : null;
        if (item == null) {
            reader.setCursor(start);
            throw reader.error("Unknown item '" + raw + "'");
        }
        return new ItemInput(item);
    }
}
