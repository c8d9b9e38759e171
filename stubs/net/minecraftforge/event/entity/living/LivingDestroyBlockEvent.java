// Stand-in for Forge's LivingDestroyBlockEvent: a living entity about to break a block (cancelable).
package net.minecraftforge.event.entity.living;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class LivingDestroyBlockEvent extends Event {
    private final LivingEntity entity;

    public LivingDestroyBlockEvent(LivingEntity entity, BlockPos pos, BlockState state) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
