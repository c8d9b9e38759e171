// Stand-in for Forge's ForgeEventFactory: the spawn finalisation hook.
package net.minecraftforge.event;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;

public final class ForgeEventFactory {
    private ForgeEventFactory() {}

    /** Finalises a mob's spawn; no mob here adds spawn data, so the given data is handed back. */
    @Nullable
    public static SpawnGroupData onFinalizeSpawn(Mob mob, ServerLevel level, DifficultyInstance difficulty,
                                                 MobSpawnType spawnType, @Nullable SpawnGroupData spawnData,
                                                 @Nullable CompoundTag spawnTag) {
        return spawnData;
    }
}
