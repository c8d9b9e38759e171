// Stand-in for Minecraft's ItemEntity: a stack lying on the ground until a player picks it up.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Holds a dropped stack that falls, waits out its pickup delay and then scans for nearby players
 * itself, whereas Minecraft leaves pickup to the player who touches the item. Unlike the real one,
 * it never ages, despawns or merges with other stacks, and it saves only the stack, not its pickup
 * delay.
 */
public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
        this.stack = stack;
    }

    @Override
    protected void m_8097_() {
    }

    public void m_32060_() {
        pickupDelay = 10;
    }

    /** Falls to the ground and lies there; a player within a block picks it up after the delay. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_20096_()) {
            Vec3 motion = m_20184_();
            m_20256_(new Vec3(motion.f_82479_ * 0.98, motion.f_82480_ - 0.04, motion.f_82481_ * 0.98));
            m_6478_(MoverType.SELF, m_20184_());
        }
        if (pickupDelay > 0) {
            pickupDelay--;
            return;
        }
        for (Player player : m_9236_().m_6443_(Player.class, m_20191_().m_82377_(1.0, 0.5, 1.0), Player::m_6084_)) {
            int before = stack.m_41613_();
            String name = stack.m_41786_().getString();
            player.m_150109_().m_36054_(stack);
            if (stack.m_41613_() < before) {
                m_9236_().log(player.m_6302_() + " picked up " + (before - stack.m_41613_()) + " " + name);
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12019_,
                        SoundSource.PLAYERS, 0.2F, 1.0F);
            }
            if (stack.m_41619_()) {
                m_146870_();
                return;
            }
        }
    }

    /** Items make no step sounds. */
    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", stack.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        stack = ItemStack.m_41712_(tag.m_128469_("Item"));
    }

    @Override
    public String toString() {
        return super.toString() + " [" + stack + "]";
    }
}
