package live.merrymc.merryfolklore.item;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import live.merrymc.merryfolklore.loot.FoodLoot;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A wrapped-gift box item. Packs items into an {@code Items} NBT list on the stack. Right-click
 * opens it: the player receives the packed contents; the Santa present table is rolled only if
 * the box has no packed contents.
 */
public class PresentBoxItem extends Item {

    /** Inventory list tag holding the packed contents. */
    public static final String TAG_ITEMS = "Items";
    /**
     * Key of a nested inventory. getPackedItems reads its Items list only when the stack has no
     * top-level Items list, and setPackedItems never writes it.
     */
    public static final String TAG_BLOCK_ENTITY = "BlockEntityTag";

    public PresentBoxItem(Properties properties) {
        super(properties);
    }

    /** Builds a present box of the given item type pre-packed with {@code contents}. */
    public static ItemStack pack(Item boxItem, List<ItemStack> contents) {
        ItemStack box = new ItemStack(boxItem);
        setPackedItems(box, contents);
        return box;
    }

    /** Writes {@code contents} into the box's top-level {@code Items} list. */
    public static void setPackedItems(ItemStack box, List<ItemStack> contents) {
        // Stacks rejected by the check below are left out, so the list can be shorter than
        // contents. An all-rejected or empty contents list still writes an empty Items list, which
        // getPackedItems reports as no contents.
        ListTag list = new ListTag();
        for (ItemStack item : contents) {
            if (!item.m_41619_()) {
                list.add(item.m_41739_(new CompoundTag()));
            }
        }
        // Replaces any earlier top-level list. An existing BlockEntityTag inventory stays on the
        // stack but is no longer read, because the top-level list wins.
        box.m_41784_().m_128365_(TAG_ITEMS, list);
    }

    /** Reads the packed contents (empty list if none — caller then uses the interior table). */
    public static List<ItemStack> getPackedItems(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        if (tag == null) {
            // A stack with no tag at all counts as unpacked.
            return List.of();
        }
        ListTag list = null;
        // Reads our own top-level list first, then falls back to a BlockEntityTag inventory.
        // Tag type ids: 9 = list, 10 = compound.
        if (tag.m_128425_(TAG_ITEMS, 9)) {
            list = tag.m_128437_(TAG_ITEMS, 10);
        } else if (tag.m_128425_(TAG_BLOCK_ENTITY, 10)) {
            CompoundTag bet = tag.m_128469_(TAG_BLOCK_ENTITY);
            if (bet.m_128425_(TAG_ITEMS, 9)) {
                list = bet.m_128437_(TAG_ITEMS, 10);
            }
        }
        // A present but empty top-level list ends the search here, so a BlockEntityTag inventory
        // is not consulted and the box counts as unpacked.
        if (list == null || list.isEmpty()) {
            return List.of();
        }
        // Only this path returns a mutable list; the empty cases return List.of(), so callers must
        // not add to the result.
        List<ItemStack> out = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            ItemStack s = ItemStack.m_41712_(list.m_128728_(i));
            if (!s.m_41619_()) {
                out.add(s);
            }
        }
        return out;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Rewards, sounds, particles, message and stat run only when f_46443_ is false; consuming
        // the box below runs either way.
        if (!level.f_46443_) {
            List<ItemStack> rewards = getPackedItems(stack);
            if (rewards.isEmpty()) {
                // Fallback for an empty/unconfigured box: roll from the interior table.
                rewards = FoodLoot.rollSantaPresentBox(level.m_213780_());
            }
            // An unpacked box rolls afresh on every open, so two identical empty boxes can give
            // different loot.
            for (ItemStack reward : rewards) {
                // Each reward is handed over as a fresh stack rather than the one read from the
                // tag.
                ItemStack copy = reward.m_41777_();
                if (!player.m_150109_().m_36054_(copy)) {
                    player.m_36176_(copy, false);
                }
            }

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0F,
                    0.7F + level.m_213780_().m_188501_() * 0.3F);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11934_, SoundSource.PLAYERS, 0.6F, 1.4F);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123767_,
                        player.m_20185_(), player.m_20188_() - 0.3D, player.m_20189_(),
                        14, 0.4D, 0.3D, 0.4D, 0.08D);
            }
            player.m_5661_(
                    Component.m_237115_("item.merryfolklore.present_box.opened").m_130940_(ChatFormatting.GOLD),
                    true);
            player.m_36246_(Stats.f_12982_.m_12902_(this));
        }
        // Outside the f_46443_ check, so the stack shrinks on both sides.
        stack.m_41774_(1); // consume the wrapped box
        // Same 5 as StolenPresentItem uses on open.
        player.m_36335_().m_41524_(this, 5);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.merryfolklore.present_box.tooltip")
                .m_130940_(ChatFormatting.GOLD));
        // Preview the bundled loot so players can see exactly what's inside before opening.
        List<ItemStack> packed = getPackedItems(stack);
        // A box with no packed contents shows only the tooltip line, since its loot is rolled only
        // when opened.
        if (!packed.isEmpty()) {
            // Caps the preview at 4 lines. For example, 6 packed stacks show 4 lines plus " + 2
            // more...".
            int shown = Math.min(4, packed.size());
            for (int i = 0; i < shown; i++) {
                ItemStack entry = packed.get(i);
                tooltip.add(Component.m_237113_(" - " + entry.m_41613_() + "x ").m_7220_(entry.m_41786_())
                        .m_130940_(ChatFormatting.GRAY));
            }
            if (packed.size() > shown) {
                tooltip.add(Component.m_237113_(" + " + (packed.size() - shown) + " more...")
                        .m_130940_(ChatFormatting.DARK_GRAY));
            }
        }
    }
}
