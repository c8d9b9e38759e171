/*
 * Simulates a gift package that falls slowly with a swaying sideways drift, then turns into item
 * drops and an optional server command where it stops. Each tick adjusts the motion by hand, and
 * the non-client side counts lifetime and checks the stop conditions before calling pop. pop
 * checks the level type, plays effects, and picks the drops. A custom box stack takes priority,
 * and otherwise the configured delivery mode decides. The variant is synced entity data, while
 * life and the custom box are kept only through the save and load methods.
 */
package live.merrymc.merryfolklore.entity;

import java.util.Locale;

import live.merrymc.merryfolklore.config.MerryConfig;
import live.merrymc.merryfolklore.loot.FoodLoot;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A wrapped present that slowly falls and drifts sideways like a leaf.
 * On landing, the package pops into configured item drops at the landing
 * point. Variant 0-4 selects one of five looks.
 */
public class PresentEntity extends PathfinderMob {

    /**
     * Both variant accessors clamp to 0..VARIANT_COUNT-1, so the valid variants are 0 to 4.
     */
    public static final int VARIANT_COUNT = 5;

    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.m_135353_(PresentEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Each tick vertical speed drops by GRAVITY until it reaches TERMINAL_VELOCITY. Starting from
     * rest, that cap is hit on the 24th tick, since 23 × 0.006 = 0.138 and the next step is
     * clamped to 0.14.
     */
    private static final double GRAVITY = 0.006;
    private static final double TERMINAL_VELOCITY = -0.14;
    private static final double DRIFT = 0.006;
    /**
     * 2400 ticks, which is two minutes at 20 ticks per second. The tick pops the present once life
     * exceeds this value.
     */
    private static final int MAX_LIFE_TICKS = 20 * 120;
    private static final String TAG_VARIANT = "Variant", TAG_LIFE = "Life", TAG_BOX = "BoxStack";

    /** Ticks this entity has existed. */
    private int life;
    /**
     * An empty stack means no custom box, which lets pop fall through to the configured drops. A
     * null passed to the setter is stored as this same empty value.
     */
    private ItemStack customBoxStack = ItemStack.f_41583_;

    public PresentEntity(EntityType<? extends PresentEntity> type, Level level) {
        super(type, level);
        m_20242_(true); // falling is handled manually in tick
        m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_VARIANT, 0);
    }

    public int getVariant() {
        // Returns 0 with a printed stack trace instead of throwing when the synced data or its
        // entry is missing, so callers such as saving always get a usable variant.
        if (this.f_19804_ == null) {
            new IllegalStateException("getVariant: entityData is null").printStackTrace();
            return 0;
        }
        if (!this.f_19804_.m_285897_(DATA_VARIANT)) {
            new IllegalStateException(
                    "getVariant: DATA_VARIANT (id " + DATA_VARIANT.m_135015_()
                            + ") not defined; packed items=" + this.f_19804_.m_252804_()).printStackTrace();
            return 0;
        }
        return Mth.m_14045_(this.f_19804_.m_135370_(DATA_VARIANT), 0, VARIANT_COUNT - 1);
    }

    public void setVariant(int variant) {
        this.f_19804_.m_135381_(DATA_VARIANT, Mth.m_14045_(variant, 0, VARIANT_COUNT - 1));
    }

    public ItemStack getCustomBoxStack() {
        return customBoxStack;
    }

    public void setCustomBoxStack(ItemStack stack) {
        customBoxStack = stack == null ? ItemStack.f_41583_ : stack.m_41777_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saves the clamped variant. The box tag is written only when a custom stack is set, and
        // loading reads it back from the same key.
        tag.m_128405_(TAG_VARIANT, getVariant());
        tag.m_128405_(TAG_LIFE, this.life);
        if (!customBoxStack.m_41619_()) tag.m_128365_(TAG_BOX, customBoxStack.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setVariant(tag.m_128451_(TAG_VARIANT));
        this.life = tag.m_128451_(TAG_LIFE);
        customBoxStack = ItemStack.m_41712_(tag.m_128469_(TAG_BOX));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Gentle sideways drift, phase offset per entity id.
        double phase = (this.f_19797_ + this.m_19879_() * 37) * 0.12;
        Vec3 v = this.m_20184_();
        // Slow descent capped at terminal velocity.
        double vy = Math.max(v.f_82480_ - GRAVITY, TERMINAL_VELOCITY);
        // Each tick keeps 96% of the horizontal speed and adds at most 0.006, so horizontal speed
        // stays under 0.006 / (1 − 0.96) = 0.15. The z wave runs at 0.8 × the phase, so the path
        // does not close into a circle.
        v = new Vec3(
                v.f_82479_ * 0.96 + Math.sin(phase) * DRIFT,
                vy,
                v.f_82481_ * 0.96 + Math.cos(phase * 0.8) * DRIFT);
        this.m_20256_(v);
        this.m_6478_(MoverType.SELF, v);

        // On this side the entity only adds a trail particle on about one tick in four and returns
        // early. Life counting and popping happen only on the other side.
        if (this.m_9236_().f_46443_) {
            if (this.f_19796_.m_188503_(4) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_175821_,
                        this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 0, 0.02, 0);
            }
            return;
        }

        this.life++;
        // The present opens when any of these checks holds. Those checks include the life cap and
        // the comparison against the level's m_141937_ height, so a present that never lands still
        // disappears.
        if (this.m_20096_() || this.f_19862_ || this.m_20069_() || this.m_20077_()
                || this.life > MAX_LIFE_TICKS
                || this.m_20186_() < this.m_9236_().m_141937_()) {
            pop();
        }
    }

    /** Pops the package open: sound, particles, landing command, and the configured drops. */
    public void pop() {
        // Effects play before the lava branch, so even a present destroyed without drops shows its
        // sound and particles. Each path that drops or runs the command then ends with m_146870_.
        if (!(this.m_9236_() instanceof ServerLevel server) || this.m_213877_()) return;
        double x = this.m_20185_(), y = this.m_20186_() + 0.2, z = this.m_20189_();
        server.m_6263_(null, x, y, z, SoundEvents.f_12019_, SoundSource.NEUTRAL, 1.0F,
                0.5F + this.f_19796_.m_188501_() * 0.3F);
        server.m_6263_(null, x, y, z, SoundEvents.f_11934_, SoundSource.NEUTRAL, 0.5F, 1.4F);
        server.m_8767_(ParticleTypes.f_123759_, x, y, z, 10, 0.2, 0.2, 0.2, 0.02);
        server.m_8767_(new DustParticleOptions(new Vector3f(0.85F, 0.10F, 0.12F), 1.0F),
                x, y, z, 12, 0.3, 0.3, 0.3, 0.0);
        server.m_8767_(new DustParticleOptions(new Vector3f(0.10F, 0.60F, 0.15F), 1.0F),
                x, y, z, 12, 0.3, 0.3, 0.3, 0.0);

        if (this.m_20077_()) { // landed in lava — package destroyed without drops
            this.m_146870_();
            return;
        }

        // A custom box stack replaces the configured drops
        if (!customBoxStack.m_41619_()) {
            spawnDrop(server, x, y, z, customBoxStack.m_41777_());
            runLandingCommand(server, x, y, z);
            this.m_146870_();
            return;
        }

        // Without loaded config, the mode is BURST_LOOT. Trimming and upper-casing mean " both "
        // matches BOTH. PRESENT_BOX drops only the box, BOTH drops box and loot, and COMMAND drops
        // nothing but still runs the landing command. Any unrecognised text, such as "LOOTS",
        // falls through to the burst loot.
        String mode = MerryConfig.SPEC.isLoaded()
                ? MerryConfig.PRESENT_DELIVERY_MODE.get().trim().toUpperCase(Locale.ROOT)
                : "BURST_LOOT";
        if ("PRESENT_BOX".equals(mode) || "BOTH".equals(mode)) {
            ItemStack box = FoodLoot.createConfiguredPresentBox(this.f_19796_);
            spawnDrop(server, x, y, z, box);
        }
        if ("BURST_LOOT".equals(mode) || "BOTH".equals(mode)
                || (!"PRESENT_BOX".equals(mode) && !"COMMAND".equals(mode))) {
            for (ItemStack drop : FoodLoot.rollPresent(this.f_19796_)) {
                spawnDrop(server, x, y, z, drop);
            }
        }
        runLandingCommand(server, x, y, z);
        this.m_146870_();
    }

    private void spawnDrop(ServerLevel server, double x, double y, double z, ItemStack stack) {
        // Empty stacks, which the loot helpers may return, are skipped. Each drop gets an upward
        // speed of 0.2 and a random horizontal speed from −0.1 up to 0.1 on each axis.
        if (stack.m_41619_()) return;
        ItemEntity item = new ItemEntity(server, x, y, z, stack,
                (this.f_19796_.m_188500_() - 0.5) * 0.2, 0.2,
                (this.f_19796_.m_188500_() - 0.5) * 0.2);
        item.m_32060_();
        server.m_7967_(item);
    }

    private void runLandingCommand(ServerLevel server, double x, double y, double z) {
        if (!MerryConfig.SPEC.isLoaded()) return;
        String raw = MerryConfig.PRESENT_LAND_COMMAND.get();
        // A missing config or a blank command means nothing runs. A leading slash is stripped
        // before placeholders are filled.
        if (raw == null || raw.isBlank()) return;
        MinecraftServer mcServer = server.m_7654_();
        Player nearest = server.m_45924_(x, y, z, 128.0, false);
        // When no player is within 128 blocks, the literal selector "@p" is substituted instead of
        // a name.
        String nearestName = nearest != null ? nearest.m_6302_() : "@p";
        String cmd = raw.trim();
        if (cmd.startsWith("/")) cmd = cmd.substring(1);
        // Coordinates are formatted with two decimals in the root locale, so the decimal mark is
        // always a dot. For example, x = 12.3 becomes "12.30". The y used is 0.2 above the
        // entity's position.
        cmd = cmd.replace("{x}", String.format(Locale.ROOT, "%.2f", x))
                .replace("{y}", String.format(Locale.ROOT, "%.2f", y))
                .replace("{z}", String.format(Locale.ROOT, "%.2f", z))
                .replace("{dimension}", server.m_46472_().m_135782_().toString())
                .replace("{nearest_player}", nearestName);
        // The command runs from the server's own source, moved to this level and to the landing
        // point.
        CommandSourceStack source = mcServer.m_129893_()
                .m_81327_(server)
                .m_81348_(new Vec3(x, y, z))
                .m_81324_();
        mcServer.m_129892_().m_230957_(source, cmd);
    }

    // Any damage the present isn't invulnerable to pops it immediately.

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage the present ignores is rejected. Any other hit opens it, but only on the
        // server-side branch, and the hit is reported as taken on both sides.
        if (this.m_6673_(source)) return false;
        if (!this.m_9236_().f_46443_) pop();
        return true;
    }

    @Override
    public boolean m_6087_() { return !this.m_213877_(); }

    /** Presents never trample farmland. */
    public boolean canTrample(BlockState state, BlockPos pos, float fallDistance) {
        return false;
    }

    @Override
    public boolean m_6090_() { return true; }

    @Override
    public boolean m_142265_(Level level, BlockPos pos) { return false; }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
