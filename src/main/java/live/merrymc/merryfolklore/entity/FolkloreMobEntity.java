/*
 * A hostile mob takes its stats, sounds, on-hit effects and one special ability from a
 * FolkloreCharacter, and shows its health on a boss bar to nearby players. On the server, each
 * tick plays the spawn sound once, updates the bar, refreshes the bar's viewers every 5 ticks and
 * counts down the ability cooldown. Several of these mobs spread themselves across players:
 * FairSharePlayerTargetGoal, the melee hook and the hurt hook all change target. Each target
 * switch resets hitsOnCurrentTarget and targetSwitchTimer together and stamps recentTargetStamps.
 * MerryConfig values replace character defaults only while its spec is loaded.
 */
package live.merrymc.merryfolklore.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.config.MerryConfig;
import live.merrymc.merryfolklore.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class FolkloreMobEntity extends Monster {
    /**
     * NBT key under which the one-time spawn announcement is saved, so a reloaded mob does not
     * replay its spawn sound.
     */
    private static final String TAG_ANNOUNCED = "MerryAnnounced";

    private final FolkloreCharacter character;
    private final ServerBossEvent bossEvent;
    /**
     * Set on the first server tick; saved and loaded with the entity.
     */
    private boolean announced;

    /**
     * Counts down by one per server tick, and the ability is tried only at zero. It is refilled
     * only when an ability actually fires, so an attempt that fails on distance is retried on the
     * next tick.
     */
    private int abilityCooldownTicks;
    /**
     * Melee hits landed since the last target switch, compared against HITS_BEFORE_SWITCH.
     */
    private int hitsOnCurrentTarget;
    /**
     * Ticks since the last target switch, advanced by the target goal's tick.
     */
    private int targetSwitchTimer;

    /**
     * Player UUID mapped to the value of f_19797_ when this mob last switched to that player. It
     * is read with a default of -10000, so players never chosen sort ahead of ones chosen before.
     */
    private final Map<UUID, Integer> recentTargetStamps = new HashMap<>();

    /**
     * Builds the boss bar from the character's translation key, colour and overlay, with its three
     * flags off. It also sets navigation options and gives closed wooden and iron doors a -1
     * malus. Only on the server, configured attributes are applied with health filled. The
     * cooldown then starts at half its full length, so with a 10 s config the first ability is
     * possible after 100 ticks instead of 200.
     */
    public FolkloreMobEntity(EntityType<? extends FolkloreMobEntity> type, Level level, FolkloreCharacter character) {
        super(type, level);
        this.character = character;
        this.f_21364_ = character.xp;
        this.m_21530_();
        this.m_21553_(false);
        this.bossEvent = new ServerBossEvent(Component.m_237115_(character.bossBarKey()),
                character.bossBarColor, character.bossBarOverlay);
        this.bossEvent.m_7003_(false);
        this.bossEvent.m_7005_(false);
        this.bossEvent.m_7006_(false);
        if (this.m_21573_() instanceof GroundPathNavigation nav) {
            nav.m_26477_(false);
            nav.m_148214_(true);
            nav.m_7008_(true);
        }
        m_21441_(BlockPathTypes.DOOR_WOOD_CLOSED, -1.0F);
        m_21441_(BlockPathTypes.DOOR_IRON_CLOSED, -1.0F);
        if (!level.f_46443_) {
            applyConfiguredAttributes(true);
            this.abilityCooldownTicks = configuredAbilityCooldownTicks() / 2;
        }
    }

    public FolkloreCharacter getCharacter() {
        return character;
    }

    /**
     * Registration-time defaults taken straight from the character's fields, plus a fixed 0.5 for
     * one further attribute. applyConfiguredAttributes later overwrites most of them per instance.
     */
    public static AttributeSupplier.Builder createAttributes(FolkloreCharacter c) {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, c.maxHealth)
                .m_22268_(Attributes.f_22281_, c.attackDamage)
                .m_22268_(Attributes.f_22279_, c.movementSpeed)
                .m_22268_(Attributes.f_22277_, c.followRange)
                .m_22268_(Attributes.f_22284_, c.armor)
                .m_22268_(Attributes.f_22278_, c.knockbackResistance)
                .m_22268_(Attributes.f_22282_, 0.5);
    }

    /**
     * Does nothing until the config spec is loaded. Four values come from the per-character
     * config, while armor and knockback resistance always come from the character itself. With
     * fillHealth, health is set to the new maximum. Otherwise it is only clamped down, so health
     * 80 with a new max of 60 becomes 60, and health 40 stays 40.
     */
    public void applyConfiguredAttributes(boolean fillHealth) {
        if (!MerryConfig.SPEC.isLoaded())
            return;
        var cfg = MerryConfig.character(character);
        setBase(Attributes.f_22276_, cfg.maxHealth.get());
        setBase(Attributes.f_22281_, cfg.attackDamage.get());
        setBase(Attributes.f_22279_, cfg.movementSpeed.get());
        setBase(Attributes.f_22277_, cfg.followRange.get());
        setBase(Attributes.f_22284_, character.armor);
        setBase(Attributes.f_22278_, character.knockbackResistance);
        if (fillHealth) {
            m_21153_(m_21233_());
        } else if (m_21223_() > m_21233_()) {
            m_21153_(m_21233_());
        }
    }

    /**
     * Attributes this entity does not carry are skipped rather than failing.
     */
    private void setBase(Attribute attribute, double value) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance != null)
            instance.m_22100_(value);
    }

    /**
     * Lower priority numbers win when goals compete. The fair-share goal is the only target goal.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.7));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 16.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        f_21346_.m_25352_(1, new FairSharePlayerTargetGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only on the server.
        if (m_9236_().f_46443_)
            return;

        if (!announced) {
            this.announced = true;
            if (character.spawnSound != null) {
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), character.spawnSound.get(),
                        SoundSource.HOSTILE, 1.0F, character.voicePitch);
            }
        }

        // The health fraction is clamped into 0..1 before it is given to the bar.
        bossEvent.m_142711_(Mth.m_14036_(m_21223_() / m_21233_(), 0.0F, 1.0F));
        // Viewer membership is rescanned every 5 ticks rather than every tick, because it walks
        // every player in the level.
        if (f_19797_ % 5 == 0)
            updateBossBarViewers();

        tickAbility();
    }

    /**
     * Converts seconds to ticks at 20 per second, e.g. 8 s gives 160. A result of zero or less
     * disables the ability in tickAbility.
     */
    private int configuredAbilityCooldownTicks() {
        if (!MerryConfig.SPEC.isLoaded())
            return character.abilityCooldownSeconds * 20;
        return MerryConfig.character(character).abilityCooldownSeconds.get() * 20;
    }

    private void tickAbility() {
        int maxCd = configuredAbilityCooldownTicks();
        if (maxCd <= 0)
            return;
        if (abilityCooldownTicks > 0) {
            abilityCooldownTicks--;
            return;
        }
        LivingEntity target = m_5448_();
        // Needs a living target and a server level. Otherwise the cooldown stays at zero and this
        // check repeats next tick.
        if (target == null || !target.m_6084_() || !(m_9236_() instanceof ServerLevel serverLevel))
            return;
        // The squared distance is compared with squared ranges in performCharacterAbility, e.g. 3
        // * 3 = 9 and 11 * 11 = 121.
        double distSq = m_20280_(target);
        if (performCharacterAbility(serverLevel, target, distSq)) {
            abilityCooldownTicks = maxCd;
        }
    }

    /**
     * Picks behaviour by character.id. Each case first checks a distance window and breaks with ok
     * still false when the target is outside it. An id with no case never reports success, so its
     * cooldown is never refilled.
     */
    private boolean performCharacterAbility(ServerLevel level, LivingEntity target, double distSq) {
        boolean ok = false;
        switch (character.id) {
            // Leap for targets strictly between 3 and 11 blocks. Horizontal velocity is 0.75 times
            // the unit direction toward the target, with a fixed 0.28 upward.
            case "belsnickel" -> {
                if (distSq < 3 * 3 || distSq > 11 * 11)
                    break;
                Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                this.m_20334_(dir.f_82479_ * 0.75, 0.28, dir.f_82481_ * 0.75);
                this.f_19812_ = true;
                level.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_() + 0.5, m_20189_(), 8, 0.25, 0.25, 0.25,
                        0.02);
                ok = true;
            }
            // Within 6 blocks, every attackable player within 6 is pushed 0.9 away from the mob
            // with 0.42 upward and dealt 6 damage.
            case "grunch" -> {
                if (distSq > 6 * 6)
                    break;
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12363_, SoundSource.HOSTILE,
                        1.2F, 0.7F);
                level.m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_() + 0.1, m_20189_(), 32, 2.2, 0.2, 2.2,
                        0.08);
                for (Player p : getAttackablePlayers(6.0)) {
                    Vec3 push = p.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(0.9);
                    p.m_5997_(push.f_82479_, 0.42, push.f_82481_);
                    p.f_19864_ = true;
                    p.m_6469_(m_269291_().m_269333_(this), 6.0F);
                }
                ok = true;
            }
            case "yule_lad" -> {
                if (distSq < 3 * 3 || distSq > 11 * 11)
                    break;
                Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                this.m_20334_(dir.f_82479_ * 0.75, 0.28, dir.f_82481_ * 0.75);
                this.f_19812_ = true;
                level.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_() + 0.5, m_20189_(), 8, 0.25, 0.25, 0.25,
                        0.02);
                ok = true;
            }
            case "nutcracker" -> {
                if (distSq < 3 * 3 || distSq > 11 * 11)
                    break;
                Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                this.m_20334_(dir.f_82479_ * 0.75, 0.28, dir.f_82481_ * 0.75);
                this.f_19812_ = true;
                level.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20186_() + 0.5, m_20189_(), 8, 0.25, 0.25, 0.25,
                        0.02);
                ok = true;
            }
            // Within 12 blocks, a stronger leap of 0.85 with 0.30 upward, and the target gets a
            // 60-tick effect.
            case "jack_frost" -> {
                if (distSq > 12 * 12)
                    break;
                Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                this.m_20334_(dir.f_82479_ * 0.85, 0.30, dir.f_82481_ * 0.85);
                this.f_19812_ = true;
                level.m_8767_(ParticleTypes.f_175821_, m_20185_(), m_20186_() + 1.0, m_20189_(), 24, 0.5, 0.6, 0.5,
                        0.04);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0));
                ok = true;
            }
            // Summons extra YULE_LAD mobs when the target is within 16 blocks. It does so only
            // while fewer than 4 live lads are inside the box grown by 24. The cap is checked once
            // before spawning, so with 3 present a summon can still add 2.
            case "gryla" -> {
                if (distSq > 16 * 16)
                    break;
                var existingLads = level.m_6443_(FolkloreMobEntity.class,
                        m_20191_().m_82400_(24.0),
                        e -> e.m_6084_() && e.getCharacter() == FolkloreCharacter.YULE_LAD);
                if (existingLads.size() >= 4)
                    break;
                int toSpawn = 1 + this.f_19796_.m_188503_(2);
                var ladType = ModEntities.CHARACTER_TYPES.get(FolkloreCharacter.YULE_LAD.id).get();
                for (int i = 0; i < toSpawn; i++) {
                    // An entity type can fail to create an instance; that slot is skipped and the
                    // loop goes on.
                    var lad = (FolkloreMobEntity) ladType.m_20615_(level);
                    if (lad == null)
                        continue;
                    // Each lad is scattered around the summoner using two independent random
                    // offsets scaled by 3.0.
                    double ox = (this.f_19796_.m_188500_() - 0.5) * 3.0;
                    double oz = (this.f_19796_.m_188500_() - 0.5) * 3.0;
                    lad.m_7678_(m_20185_() + ox, m_20186_(), m_20189_() + oz, this.m_146908_(), 0.0F);
                    // Spawn finalization goes through Forge as MOB_SUMMONED before the lad is
                    // added to the level.
                    ForgeEventFactory.onFinalizeSpawn(
                            lad, level, level.m_6436_(lad.m_20183_()),
                            MobSpawnType.MOB_SUMMONED, null, null);
                    level.m_7967_(lad);
                    level.m_8767_(ParticleTypes.f_123771_, lad.m_20185_(), lad.m_20186_() + 0.5, lad.m_20189_(), 15,
                            0.3, 0.4, 0.3, 0.02);
                }
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11868_, SoundSource.HOSTILE,
                        1.2F, 0.7F);
                ok = true;
            }
            // Within 14 blocks, applies a 60-tick, level-1 effect to itself with particles hidden,
            // and does not move.
            case "gingerbrute" -> {
                if (distSq > 14 * 14)
                    break;
                this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 1, false, false));
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12549_, SoundSource.HOSTILE,
                        0.9F, 1.6F);
                level.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20186_() + 0.8, m_20189_(), 12, 0.3, 0.4, 0.3,
                        0.05);
                ok = true;
            }
            // Pounce for targets between 4 and 14 blocks, faster than the others: 1.15 horizontal
            // and 0.42 upward.
            case "yule_cat" -> {
                if (distSq < 4 * 4 || distSq > 14 * 14)
                    break;
                Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                this.m_20334_(dir.f_82479_ * 1.15, 0.42, dir.f_82481_ * 1.15);
                this.f_19812_ = true;
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11789_, SoundSource.HOSTILE,
                        1.2F, 0.5F);
                level.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_() + 0.5, m_20189_(), 14, 0.4, 0.2, 0.4,
                        0.03);
                ok = true;
            }
            // Within 7 blocks, each attackable player within 7 gets an 80-tick, level-1 effect and
            // 4 damage. A per-player value is raised by 60 but capped at another per-player value
            // plus 90.
            case "abominable" -> {
                if (distSq > 7 * 7)
                    break;
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12285_, SoundSource.HOSTILE,
                        1.2F, 0.6F);
                level.m_8767_(ParticleTypes.f_175821_, m_20185_(), m_20186_() + 1.0, m_20189_(), 45, 2.5, 1.0, 2.5,
                        0.06);
                for (Player p : getAttackablePlayers(7.0)) {
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
                    p.m_146917_(Math.min(p.m_146891_() + 60, p.m_146888_() + 90));
                    p.m_6469_(m_269291_().m_269333_(this), 4.0F);
                }
                ok = true;
            }
        }
        return ok;
    }

    /**
     * Extra hit logic runs only when the base attack reports a hit, the target is living, and the
     * code is on the server.
     */
    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (hurt && target instanceof LivingEntity living && !m_9236_().f_46443_) {
            onMeleeHitTarget(living);
        }
        return hurt;
    }

    /**
     * Applies a per-character on-hit extra, then counts the hit. With equal targeting enabled and
     * HITS_BEFORE_SWITCH at 3, the third hit calls rotateToNextPlayer, which resets the count.
     */
    private void onMeleeHitTarget(LivingEntity target) {
        switch (character.id) {
            case "jack_frost", "abominable" -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0));
            }
            case "belsnickel" -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0));
            }
            // Random sideways shove with a fixed 0.25 upward.
            case "yule_lad" -> {
                Vec3 push = new Vec3((this.f_19796_.m_188500_() - 0.5) * 0.5, 0.25,
                        (this.f_19796_.m_188500_() - 0.5) * 0.5);
                target.m_5997_(push.f_82479_, push.f_82480_, push.f_82481_);
                target.f_19864_ = true;
            }
        }

        hitsOnCurrentTarget++;
        if (MerryConfig.SPEC.isLoaded()
                && MerryConfig.EQUAL_PLAYER_TARGETING.get()
                && hitsOnCurrentTarget >= MerryConfig.HITS_BEFORE_SWITCH.get()) {
            rotateToNextPlayer();
        }
    }

    /**
     * The box grows by range horizontally, but vertically by at most 32. A follow range of 48
     * therefore searches ±48 across but only ±32 up and down. Players must pass the selector
     * predicate, be alive and pass m_6779_.
     */
    public List<Player> getAttackablePlayers(double range) {
        AABB box = this.m_20191_().m_82377_(range, Math.min(range, 32.0), range);
        return m_9236_().m_6443_(Player.class, box,
                p -> EntitySelector.f_20406_.test(p) && p.m_6084_() && this.m_6779_(p));
    }

    /**
     * Searches players within follow range. With one candidate, or with equal targeting explicitly
     * disabled, it returns the nearest. If the config is not loaded, the fair-share ordering is
     * used. It returns null when nobody qualifies.
     */
    @Nullable
    public Player selectFairShareTarget() {
        double range = this.m_21133_(Attributes.f_22277_);
        List<Player> candidates = getAttackablePlayers(range);
        if (candidates.isEmpty())
            return null;
        if (candidates.size() == 1
                || (MerryConfig.SPEC.isLoaded() && !MerryConfig.EQUAL_PLAYER_TARGETING.get())) {
            candidates.sort(Comparator.comparingDouble(this::m_20280_));
            return candidates.get(0);
        }
        // Peers are other live folklore mobs inside the same range, and each peer's player target
        // counts as one chaser for that player.
        List<FolkloreMobEntity> peers = m_9236_().m_6443_(
                FolkloreMobEntity.class,
                m_20191_().m_82400_(range),
                e -> e != this && e.m_6084_());
        Map<UUID, Integer> chaserCounts = new HashMap<>();
        for (FolkloreMobEntity peer : peers) {
            LivingEntity peerTarget = peer.m_5448_();
            if (peerTarget instanceof Player p) {
                chaserCounts.merge(p.m_20148_(), 1, Integer::sum);
            }
        }
        LivingEntity current = this.m_5448_();
        // Order: the current target sorts last, then fewer chasers first, then the older stamp,
        // then the smaller distance. For example, A is current, B has 2 chasers and C has 0, so C
        // is chosen, then B, then A.
        candidates.sort((a, b) -> {
            boolean aIsCurrent = current != null && a.m_20148_().equals(current.m_20148_());
            boolean bIsCurrent = current != null && b.m_20148_().equals(current.m_20148_());
            if (aIsCurrent != bIsCurrent) {
                return aIsCurrent ? 1 : -1;
            }
            int cA = chaserCounts.getOrDefault(a.m_20148_(), 0);
            int cB = chaserCounts.getOrDefault(b.m_20148_(), 0);
            if (cA != cB)
                return Integer.compare(cA, cB);
            int sA = recentTargetStamps.getOrDefault(a.m_20148_(), -10000);
            int sB = recentTargetStamps.getOrDefault(b.m_20148_(), -10000);
            // Stamps within 40 ticks of each other count as equal, and distance decides instead.
            if (Math.abs(sA - sB) > 40)
                return Integer.compare(sA, sB);
            return Double.compare(m_20280_(a), m_20280_(b));
        });
        return candidates.get(0);
    }

    /**
     * When no candidate exists, the current target and both counters stay unchanged.
     */
    public void rotateToNextPlayer() {
        Player next = selectFairShareTarget();
        if (next != null) {
            this.m_6710_(next);
            recentTargetStamps.put(next.m_20148_(), f_19797_);
            hitsOnCurrentTarget = 0;
            targetSwitchTimer = 0;
        }
    }

    /**
     * Claims the TARGET flag so it is the one goal setting this mob's target.
     */
    private static final class FairSharePlayerTargetGoal extends Goal {
        private final FolkloreMobEntity mob;

        FairSharePlayerTargetGoal(FolkloreMobEntity mob) {
            this.mob = mob;
            this.m_7021_(EnumSet.of(Flag.TARGET));
        }

        /**
         * Keeps an existing living target that passes the selector without reselecting. Otherwise
         * it picks a fair-share player and records the switch exactly as rotateToNextPlayer does.
         */
        @Override
        public boolean m_8036_() {
            LivingEntity current = mob.m_5448_();
            if (current != null && current.m_6084_() && EntitySelector.f_20406_.test(current))
                return true;
            Player next = mob.selectFairShareTarget();
            if (next != null) {
                mob.m_6710_(next);
                mob.recentTargetStamps.put(next.m_20148_(), mob.f_19797_);
                mob.hitsOnCurrentTarget = 0;
                mob.targetSwitchTimer = 0;
                return true;
            }
            return false;
        }

        /**
         * Stops once the target dies, fails the selector, or moves beyond follow range (compared
         * squared).
         */
        @Override
        public boolean m_8045_() {
            LivingEntity current = mob.m_5448_();
            double range = mob.m_21133_(Attributes.f_22277_);
            return current != null && current.m_6084_() && EntitySelector.f_20406_.test(current)
                    && mob.m_20280_(current) <= range * range;
        }

        /**
         * The switch interval defaults to 140 ticks (7 s) without config. The timer is reset only
         * by a successful switch, so with no candidate, rotation is retried every tick past the
         * limit.
         */
        @Override
        public void m_8037_() {
            mob.targetSwitchTimer++;
            int switchTicks = MerryConfig.SPEC.isLoaded()
                    ? MerryConfig.TARGET_SWITCH_INTERVAL_SECONDS.get() * 20
                    : 140;
            if (mob.targetSwitchTimer >= switchTicks) {
                mob.rotateToNextPlayer();
            }
        }
    }

    /**
     * Only damage that lands, on the server, from a player passing the selector can pull the mob's
     * attention. Hits from the current target change nothing.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        if (result && !m_9236_().f_46443_ && source.m_7639_() instanceof Player attacker
                && EntitySelector.f_20406_.test(attacker)) {
            LivingEntity current = this.m_5448_();
            if (current == null || !current.m_20148_().equals(attacker.m_20148_())) {
                // Without a current target the attacker is always taken; otherwise only by chance
                if (current == null || this.f_19796_.m_188501_() < 0.45f) {
                    this.m_6710_(attacker);
                    recentTargetStamps.put(attacker.m_20148_(), f_19797_);
                    hitsOnCurrentTarget = 0;
                    targetSwitchTimer = 0;
                }
            }
        }
        return result;
    }

    /**
     * Clears all viewers when the character's bar is disabled or the mob is dead. Otherwise it
     * drops viewers who were removed, are in another level or are out of range, then adds every
     * level player within range.
     */
    private void updateBossBarViewers() {
        if (!(m_9236_() instanceof ServerLevel serverLevel))
            return;
        var cfg = MerryConfig.character(character);
        if (!cfg.bossbar.get() || !m_6084_()) {
            bossEvent.m_7706_();
            return;
        }
        double range = cfg.bossbarRange.get();
        double rangeSq = range * range;
        // Iterates a copy, because removing players changes the bar's own player collection.
        List<ServerPlayer> current = new ArrayList<>(bossEvent.m_8324_());
        for (ServerPlayer player : current) {
            if (player.m_213877_() || player.m_9236_() != serverLevel || player.m_20280_(this) > rangeSq) {
                bossEvent.m_6539_(player);
            }
        }
        for (ServerPlayer player : serverLevel.m_6907_()) {
            if (player.m_20280_(this) <= rangeSq) {
                bossEvent.m_6543_(player);
            }
        }
    }

    /**
     * Viewers are cleared on death, so the bar does not stay on screens.
     */
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        bossEvent.m_7706_();
    }

    /**
     * Viewers are cleared before the base removal runs, whatever the removal reason.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        bossEvent.m_7706_();
        super.m_142687_(reason);
    }

    /**
     * The boss bar follows the custom name, and clearing the name returns it to the character's
     * translated default.
     */
    @Override
    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        bossEvent.m_6456_(name != null ? name : Component.m_237115_(character.bossBarKey()));
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_8023_() {
        return true;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    /**
     * Stores the announcement flag beside the base entity data.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_(TAG_ANNOUNCED, announced);
    }

    /**
     * Restores the flag and copies a saved custom name onto the bar. Config is re-applied without
     * filling health, so saved health is kept and only clamped to a smaller maximum.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.announced = tag.m_128471_(TAG_ANNOUNCED);
        if (m_8077_())
            bossEvent.m_6456_(m_5446_());
        if (!m_9236_().f_46443_)
            applyConfiguredAttributes(false);
    }

    /**
     * Never tramples, whatever the block or fall distance.
     */
    @Override
    public boolean canTrample(BlockState state, BlockPos pos, float fallDistance) {
        return false;
    }

    @Override
    public boolean m_20161_() {
        return true;
    }

    @Override
    public boolean m_6090_() {
        return true;
    }

    @Override
    public boolean m_142265_(Level level, BlockPos pos) {
        return false;
    }

    @Override
    protected boolean m_7341_(Entity vehicle) {
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    public boolean m_21531_() {
        return false;
    }

    /**
     * Ambient, hurt and death sounds call get() on the character's suppliers each time without a
     * null check, unlike spawnSound and stepSound.
     */
    @Override
    protected SoundEvent m_7515_() {
        return character.ambientSound.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return character.hurtSound.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return character.deathSound.get();
    }

    /**
     * Uses the character's step sound at volume 0.35 and voice pitch when it has one, else the
     * inherited step sound.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        if (character.stepSound != null) {
            m_5496_(character.stepSound.get(), 0.35F, character.voicePitch);
        } else {
            super.m_7355_(pos, state);
        }
    }

    @Override
    protected float m_6121_() {
        return 1.2F;
    }

    /**
     * Pitch jitters around voicePitch by a random offset centred on zero and scaled by 0.1.
     */
    @Override
    public float m_6100_() {
        return character.voicePitch + (this.f_19796_.m_188501_() - 0.5F) * 0.1F;
    }
}
