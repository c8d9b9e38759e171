/*
 * Opens a stolen present when used. On the server side it rolls loot from
 * FoodLoot.rollStolenPresent, gives each stack to the player (or drops it if the inventory refuses
 * it), plays two sounds, spawns particles, shows a status message and records the use stat. On
 * both sides it then removes one present from the held stack and starts a short cooldown.
 */
package live.merrymc.merryfolklore.item;

import java.util.List;

import javax.annotation.Nullable;

import live.merrymc.merryfolklore.loot.FoodLoot;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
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
 * A wrapped stolen present. Right-click opens it, consuming the item, and grants its loot.
 */
public class StolenPresentItem extends Item {

    public StolenPresentItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Loot, sounds, particles, message and stat run only when f_46443_ is false, i.e. not on
        // the client. The shrink and cooldown below sit outside this branch, so they run on both
        // sides.
        if (!level.f_46443_) {
            // This list can be empty when the configured table has no valid entries; the present
            // is still consumed.
            List<ItemStack> rewards = FoodLoot.rollStolenPresent(level.m_213780_());
            for (ItemStack reward : rewards) {
                if (!player.m_150109_().m_36054_(reward)) {
                    player.m_36176_(reward, false); // spill at your feet if the pack is full
                }
            }

            // The pitch is 0.6 plus a random fraction of 0.3, so it falls between 0.6 and just
            // under 0.9.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0F,
                    0.6F + level.m_213780_().m_188501_() * 0.3F);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11934_, SoundSource.PLAYERS, 0.4F, 1.6F);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123748_,
                        player.m_20185_(),
                        player.m_20188_() - 0.3D,
                        player.m_20189_(),
                        8,
                        0.4D,
                        0.3D,
                        0.4D,
                        0.0D);
            }
            player.m_5661_(
                    Component.m_237115_("item.merryfolklore.stolen_present.opened")
                            .m_130940_(ChatFormatting.GREEN),
                    true);
            player.m_36246_(Stats.f_12982_.m_12902_(this));
        }
        stack.m_41774_(1); // consume the wrapped present
        player.m_36335_().m_41524_(this, 5); // brief anti-spam
        // The already-shrunk stack is returned, along with the side flag.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(
            ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.merryfolklore.stolen_present.tooltip")
                .m_130940_(ChatFormatting.GRAY));
    }
}
