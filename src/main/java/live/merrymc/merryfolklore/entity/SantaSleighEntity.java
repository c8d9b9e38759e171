/*
 * Flies an airborne sleigh in a fixed-speed circle around an anchor, dropping PresentEntity
 * instances at regular intervals, then climbs away and removes itself. Either create or configure
 * sets the circuit. An unconfigured sleigh configures itself on its first server tick from its own
 * position and the config values. Server ticks move it directly to the next point on the circle,
 * play a periodic jingle, and spawn presents until the flight duration ends. Client ticks only
 * ease the sleigh toward positions received through m_6453_.
 */
package live.merrymc.merryfolklore.entity;

import live.merrymc.merryfolklore.config.MerryConfig;
import live.merrymc.merryfolklore.registry.ModEntities;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Santa's invulnerable sleigh. It circles an anchor point at cruising
 * altitude, jingles periodically, drops presents beneath it, then ascends
 * and despawns.
 */
public class SantaSleighEntity extends PathfinderMob {

    /**
     * Distance travelled along the circle per tick. The angle step is SPEED / radius, so a radius
     * of 10 gives 0.05 radians per tick, or about 126 ticks per lap.
     */
    public static final double SPEED = 0.5;
    /**
     * At ASCENT_PER_TICK the departure lasts 30 / 0.25 = 120 ticks before the sleigh removes
     * itself.
     */
    public static final double ASCENT_BLOCKS = 30.0;
    public static final double ASCENT_PER_TICK = 0.25;
    /**
     * Jingles play when flightTicks is 1, 101, 201 and so on, starting with the first flight tick.
     */
    public static final int JINGLE_INTERVAL_TICKS = 100; // 5 seconds

    /** Center of the circuit. */
    private double anchorX, anchorZ;

    /** Cruising altitude. */
    private double cruiseY;

    private double radius;
    private int durationTicks;
    private int dropIntervalTicks;
    /**
     * This counter decreases only when a spawned present is accepted by the level, so a failed
     * spawn does not use up a present.
     */
    private int presentsRemaining;

    /** Current orbit angle around the anchor, radians. */
    private double angle;

    private int flightTicks;
    private double ascended;
    /**
     * Set by configure. While false, the next server tick configures the sleigh from its own
     * position.
     */
    private boolean configured;

    // Interpolation for smooth client-side rendering
    private int lerpSteps;
    private double lerpX, lerpY, lerpZ, lerpYRot;

    public SantaSleighEntity(EntityType<? extends SantaSleighEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_21530_();
        this.m_20242_(true); // no gravity
        this.m_20331_(true);
    }

    /**
     * Config durations are in seconds and are converted to ticks at 20 per tick-second. The
     * starting angle is random, from 0 up to 2π.
     */
    public static SantaSleighEntity create(ServerLevel level, double anchorX, double anchorZ, double cruiseY) {
        SantaSleighEntity sleigh = new SantaSleighEntity(ModEntities.SANTA_SLEIGH.get(), level);
        sleigh.configure(anchorX, anchorZ, cruiseY,
                MerryConfig.SLEIGH_CIRCLE_RADIUS.get(),
                MerryConfig.SLEIGH_DURATION_SECONDS.get() * 20,
                MerryConfig.SLEIGH_PRESENT_DROP_INTERVAL_SECONDS.get() * 20,
                MerryConfig.SLEIGH_PRESENTS_PER_FLYOVER.get(),
                level.m_213780_().m_188500_() * Math.PI * 2.0);
        return sleigh;
    }

    public void configure(double anchorX, double anchorZ, double cruiseY, double radius,
                          int durationTicks, int dropIntervalTicks, int presents, double startAngle) {
        this.anchorX = anchorX;
        this.anchorZ = anchorZ;
        this.cruiseY = cruiseY;
        // The minimum of 1 keeps the later division by radius and the modulo by dropIntervalTicks
        // away from zero. A negative present count is treated as none.
        this.radius = Math.max(1.0, radius);
        this.durationTicks = Math.max(1, durationTicks);
        this.dropIntervalTicks = Math.max(1, dropIntervalTicks);
        this.presentsRemaining = Math.max(0, presents);
        this.angle = startAngle;
        this.flightTicks = 0;
        this.ascended = 0.0;
        this.configured = true;
        // Places the sleigh on the circle at the start angle and faces it along the direction in
        // which the angle grows, which is (−sin, cos).
        double x = anchorX + Math.cos(startAngle) * this.radius;
        double z = anchorZ + Math.sin(startAngle) * this.radius;
        float yaw = yawFromDelta(-Math.sin(startAngle), Math.cos(startAngle));
        this.m_7678_(x, cruiseY, z, yaw, 0);
    }

    private static float yawFromDelta(double dx, double dz) {
        // Converts m_14136_(dz, dx) to degrees with the factor 57.2957763671875 per radian, then
        // subtracts 90 to get the entity yaw.
        return (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0f;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            tickLerp();
            return;
        }

        // If never explicitly configured (e.g. spawned by a command), fall back to
        // config defaults anchored at the sleigh's own position.
        if (!this.configured) {
            // The fallback uses angle 0, so the sleigh jumps a full radius along +x from where it
            // was spawned to reach its circle.
            configure(this.m_20185_(), this.m_20189_(), this.m_20186_(),
                    MerryConfig.SLEIGH_CIRCLE_RADIUS.get(),
                    MerryConfig.SLEIGH_DURATION_SECONDS.get() * 20,
                    MerryConfig.SLEIGH_PRESENT_DROP_INTERVAL_SECONDS.get() * 20,
                    MerryConfig.SLEIGH_PRESENTS_PER_FLYOVER.get(), 0.0);
        }

        this.flightTicks++;
        this.angle += SPEED / this.radius; // arc length per tick stays SPEED

        // flightTicks equal to durationTicks still counts as cruising. With 60 s (1200 ticks) and
        // a 5 s interval (100 ticks), drops can happen at 100, 200, … and 1200, which is 12
        // chances limited by presentsRemaining.
        boolean departing = this.flightTicks > this.durationTicks;
        if (departing) {
            this.ascended += ASCENT_PER_TICK;
            if (this.ascended >= ASCENT_BLOCKS) {
                this.m_146870_();
                return;
            }
        }

        double nx = this.anchorX + Math.cos(this.angle) * this.radius;
        double nz = this.anchorZ + Math.sin(this.angle) * this.radius;
        // Once departing, the sleigh keeps circling while its height grows by 0.25 per tick.
        double ny = this.cruiseY + this.ascended;

        // Move straight to the next point on the circle and face the direction of travel.
        Vec3 delta = new Vec3(nx - this.m_20185_(), ny - this.m_20186_(), nz - this.m_20189_());
        // The step is stored as motion as well as applied as position. That motion is what
        // dropPresent scales by 0.25 for the presents' drift.
        this.m_20256_(delta);
        this.m_6034_(nx, ny, nz);

        // The heading is left unchanged when the horizontal step is tiny, such as 1e-6 or less.
        if (delta.m_165925_() > 1e-6) {
            this.m_146922_(yawFromDelta(delta.f_82479_, delta.f_82481_));
        }

        // The sleigh pitches to −12 degrees while climbing away and is level while cruising.
        this.m_146926_(departing ? -12.0f : 0.0f);

        if (this.flightTicks % JINGLE_INTERVAL_TICKS == 1) {
            jingle();
        }

        if (!departing && this.presentsRemaining > 0
                && this.flightTicks % this.dropIntervalTicks == 0) {
            dropPresent();
        }
    }

    private void jingle() {
        // The three sounds play at volumes 5, 4 and 2.5.
        float volume = 5.0F; // Loud jingle!
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12210_.m_203334_(), SoundSource.NEUTRAL, volume, 1.5F);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12211_.m_203334_(), SoundSource.NEUTRAL, volume * 0.8F, 1.2F);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11699_, SoundSource.NEUTRAL, volume * 0.5F, 1.8F);
    }

    private void dropPresent() {
        PresentEntity present = new PresentEntity(ModEntities.PRESENT.get(), this.m_9236_());
        present.setVariant(this.f_19796_.m_188503_(PresentEntity.VARIANT_COUNT));
        // Spawns one block below the sleigh with a random yaw. The vertical speed always starts at
        // −0.05, and each horizontal component is a quarter of the sleigh's motion.
        present.m_7678_(this.m_20185_(), this.m_20186_() - 1.0, this.m_20189_(),
                this.f_19796_.m_188501_() * 360.0f, 0.0f);
        // Presents inherit a fraction of the sleigh's flight momentum.
        Vec3 inherit = this.m_20184_().m_82490_(0.25);
        present.m_20334_(inherit.f_82479_, -0.05, inherit.f_82481_);
        if (this.m_9236_().m_7967_(present)) {
            this.presentsRemaining--;
        }
    }

    // --- Interpolation (client smoothing) --------------------------------------------------------

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYRot = yRot;
        this.m_146926_(xRot);
        // Stores at least 2 steps. Pitch is applied at once, while position and yaw ease in over
        // later client ticks.
        this.lerpSteps = Math.max(steps, 1) + 1;
    }

    private void tickLerp() {
        if (this.lerpSteps > 0) {
            // Each step covers 1/lerpSteps of the remaining gap, so the target is reached exactly
            // on the last step. With 4 steps, the fractions 1/4, 1/3, 1/2 and 1 of what remains
            // each cover a quarter of the original distance.
            double nx = this.m_20185_() + (this.lerpX - this.m_20185_()) / this.lerpSteps;
            double ny = this.m_20186_() + (this.lerpY - this.m_20186_()) / this.lerpSteps;
            double nz = this.m_20189_() + (this.lerpZ - this.m_20189_()) / this.lerpSteps;
            float nyRot = (float) (this.m_146908_() + Mth.m_14175_(this.lerpYRot - this.m_146908_()) / this.lerpSteps);
            this.lerpSteps--;
            this.m_6034_(nx, ny, nz);
            this.m_146922_(nyRot);
        }
    }

    // --- Invulnerability ---------------------------------------------------------------------------

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false; // never takes damage
    }

    @Override
    public boolean m_6087_() {
        return false; // cannot be picked
    }

    @Override
    public boolean m_6094_() { return false; } // cannot be pushed

    @Override
    public boolean m_6072_() { return false; }

    @Override
    public boolean m_6090_() { return true; }

    /** Rendered from far away. */
    @Override
    public boolean m_6783_(double distanceSq) {
        // The view range is 256 blocks times m_20150_, compared in squared form. A factor of 1
        // gives distanceSq < 65536.
        double max = 256.0 * m_20150_();
        return distanceSq < max * max;
    }

    @Override
    public AABB m_6921_() {
        // Enlarged culling box so the sleigh isn't culled early.
        return this.m_20191_().m_82377_(6.0, 2.0, 6.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
