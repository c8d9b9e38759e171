// Stand-in for Minecraft's Entity: position, motion, rotation, ids, removal, save and load.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED }

    private static int nextId;

    public boolean f_19794_;
    public final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19812_;
    public float f_19859_;
    public float f_19860_;
    public boolean f_19862_;
    public boolean f_19864_;

    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.ZERO;
    private boolean onGround, noGravity, invulnerable;
    @Nullable private RemovalReason removalReason;
    @Nullable private Component customName;
    private int ticksFrozen;
    private double walked;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData();
        m_8097_();
    }

    protected abstract void m_8097_();

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_8119_() {
        f_19797_++;
        f_19859_ = yRot;
        f_19860_ = xRot;
        ticksFrozen = Math.max(0, ticksFrozen - 2);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20188_() {
        return y + m_20206_() * 0.85;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public float m_20205_() {
        return type.width();
    }

    public float m_20206_() {
        return type.height();
    }

    public AABB m_20191_() {
        double r = m_20205_() / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + m_20206_(), z + r);
    }

    public AABB m_6921_() {
        return m_20191_();
    }

    public double m_20280_(Entity other) {
        return m_20182_().distanceToSqr(other.m_20182_());
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** Adds to the motion, as a knockback; printed, since the stand-in does not move by motion. */
    public void m_5997_(double x, double y, double z) {
        m_20256_(motion.add(new Vec3(x, y, z)));
        f_19812_ = true;
        level.log("push " + this + " by " + new Vec3(x, y, z));
    }

    /** Adds the motion to the position, stopping on the ground; steps play a step sound. */
    public void m_6478_(MoverType type, Vec3 delta) {
        // Moves against one flat ground height from the level, with no block collision, unlike
        // Minecraft's Entity.move, which collides with nearby blocks.
        double ground = level.groundY();
        double ny = y + delta.f_82480_;
        onGround = !f_19794_ && ny <= ground;
        if (onGround) {
            ny = ground;
            motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
        }
        m_6034_(x + delta.f_82479_, ny, z + delta.f_82481_);
        double before = walked;
        walked += Math.sqrt(delta.m_165925_());
        if (onGround && Math.floor(walked) > Math.floor(before)) {
            m_7355_(m_20183_(), BlockState.GRASS);
        }
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20069_() {
        return isIn("water");
    }

    public boolean m_20077_() {
        return isIn("lava");
    }

    /** In a column marked with that fluid, below the top of its surface block. */
    private boolean isIn(String fluid) {
        return fluid.equals(level.fluidAt(m_20183_())) && y < level.groundY() + 1.0;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_6673_(DamageSource source) {
        // The source is ignored here; Minecraft's Entity still lets through sources that bypass
        // invulnerability, and creative players.
        return invulnerable || m_213877_();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public DamageSources m_269291_() {
        // A new DamageSources on each call here; Minecraft returns the level's shared one.
        return new DamageSources();
    }

    public int m_146888_() {
        return ticksFrozen;
    }

    public int m_146891_() {
        return 140;
    }

    public void m_146917_(int ticks) {
        ticksFrozen = ticks;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            level.log("removed " + this + " (" + reason.name().toLowerCase() + ")");
        }
    }

    public void m_6593_(@Nullable Component name) {
        this.customName = name;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public Component m_5446_() {
        return customName != null ? customName : type.description();
    }

    public String m_6302_() {
        return uuid.toString();
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
        m_5496_(SoundEvents.GRASS_STEP, 0.15F, 1.0F);
    }

    public boolean m_20161_() {
        return false;
    }

    public boolean m_6090_() {
        return false;
    }

    public boolean m_142265_(Level level, BlockPos pos) {
        return true;
    }

    protected boolean m_7341_(Entity vehicle) {
        return true;
    }

    public boolean m_6072_() {
        return true;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return true;
    }

    public float m_20150_() {
        return 1.0F;
    }

    public boolean m_6783_(double distanceSq) {
        // A fixed 64-block range here; Minecraft scales it with the bounding box size and a
        // view-scale setting.
        return distanceSq < 64.0 * 64.0;
    }

    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    /** Forge: whether this entity tramples farmland it falls on. */
    public boolean canTrample(BlockState state, BlockPos pos, float fallDistance) {
        return true;
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(new DoubleTag(x));
        pos.add(new DoubleTag(y));
        pos.add(new DoubleTag(z));
        tag.m_128365_("Pos", pos);
        // Only yaw, as Yaw, and the UUID as text are written; Minecraft writes a Rotation list of
        // yaw and pitch and the UUID as an int array.
        tag.putFloat("Yaw", yRot);
        tag.putString("UUID", uuid.toString());
        if (customName != null) {
            // The name is saved as plain text; Minecraft stores it as a JSON component.
            tag.putString("CustomName", customName.getString());
        }
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        // Pitch always loads as zero here, since it is never saved.
        m_7678_(coordinate(pos, 0), coordinate(pos, 1), coordinate(pos, 2), tag.getFloat("Yaw"), 0.0F);
        uuid = UUID.fromString(tag.getString("UUID"));
        if (tag.contains("CustomName")) {
            m_6593_(Component.m_237113_(tag.getString("CustomName")));
        }
        m_7378_(tag);
    }

    private static double coordinate(ListTag pos, int index) {
        return ((NumericTag) pos.get(index)).getAsNumber().doubleValue();
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return type + "#" + id;
    }
}
