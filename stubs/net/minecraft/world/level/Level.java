// Stand-in for Minecraft's Level: a flat world (ground surface y = 64) holding entities and players.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Models a flat world whose ground is at height 64 in every column, with an entity list that
 * players, lookups and spawns all go through. Sounds become printed lines instead of being played,
 * and tests only name fluids per column.
 */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.create();
    private final Map<Long, String> fluids = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    /** Prints one line of what players would see or hear. */
    public void log(String line) {
        System.out.println(line);
    }

    public double groundY() {
        return 64.0;
    }

    public int m_141937_() {
        return -64;
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        return (int) groundY();
    }

    /** Marks a column as "water" or "lava" up to the ground surface (tests only). */
    public void setFluid(int x, int z, String fluid) {
        fluids.put(column(x, z), fluid);
    }

    @Nullable
    public String fluidAt(BlockPos pos) {
        return fluids.get(column(pos.m_123341_(), pos.m_123343_()));
    }

    private static long column(int x, int z) {
        return ((long) x << 32) ^ (z & 0xffffffffL);
    }

    public static boolean m_46741_(BlockPos pos) {
        return pos.getY() >= -20000000 && pos.getY() < 20000000 && pos.m_123341_() >= -30000000
                && pos.m_123343_() >= -30000000 && pos.m_123341_() < 30000000 && pos.m_123343_() < 30000000;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public RandomSource m_213780_() {
        return random;
    }

    /**
     * Returns a fresh difficulty that ignores the position, where Minecraft derives it from the
     * difficulty setting, the day time and the chunk's inhabited time.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        log("added " + entity + " at " + entity.m_20182_());
        return true;
    }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !player.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().intersects(box)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** The nearest player within the distance (any when negative), creative ones left out if asked. */
    @Nullable
    public Player m_45924_(double x, double y, double z, double distance, boolean survivalOnly) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player player : m_6907_()) {
            double d = player.m_20182_().distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z));
            if ((!survivalOnly || EntitySelector.f_20406_.test(player)) && (distance < 0 || d < distance * distance)
                    && d < best) {
                nearest = player;
                best = d;
            }
        }
        return nearest;
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        log(String.format(Locale.ROOT, "sound %s %.1f %.1f %.1f", sound, x, y, z));
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
}
