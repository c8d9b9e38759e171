/*
 * Stops folklore mobs from changing the world by answering four Forge block events. Each static
 * handler checks whether the acting entity is a FolkloreMobEntity and, if so, denies or cancels
 * the event. The handlers run at HIGHEST priority, ahead of lower-priority listeners.
 */
package live.merrymc.merryfolklore;

import live.merrymc.merryfolklore.entity.FolkloreMobEntity;

import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Stops folklore mobs from griefing, breaking, trampling or placing blocks. */
public final class GrinchProtectionEvents {
    private GrinchProtectionEvents() {}

    /**
     * Mob griefing is decided by the event's result rather than by cancelling it, so DENY is set
     * instead of setCanceled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMobGriefing(EntityMobGriefingEvent event) {
        if (event.getEntity() instanceof FolkloreMobEntity) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Cancelling stops this entity from breaking the block it is about to destroy.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDestroyBlock(LivingDestroyBlockEvent event) {
        if (event.getEntity() instanceof FolkloreMobEntity) {
            event.setCanceled(true);
        }
    }

    /**
     * Cancelling leaves the farmland unchanged when a folklore mob lands on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFarmlandTrample(BlockEvent.FarmlandTrampleEvent event) {
        if (event.getEntity() instanceof FolkloreMobEntity) {
            event.setCanceled(true);
        }
    }

    /**
     * Covers blocks placed by an entity rather than by a player.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof FolkloreMobEntity) {
            event.setCanceled(true);
        }
    }
}
