// Stand-in for Forge's BlockEvent: block changes caused by entities (cancelable).
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

/**
 * Subclass constructors ignore pos, state and fall distance, which Forge's events keep and return.
 */
public class BlockEvent extends Event {
    private final Entity entity;

    protected BlockEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public static class FarmlandTrampleEvent extends BlockEvent {
        public FarmlandTrampleEvent(BlockPos pos, BlockState state, float fallDistance, Entity entity) {
            super(entity);
        }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        public EntityPlaceEvent(BlockPos pos, BlockState placed, Entity entity) {
            super(entity);
        }
    }
}
