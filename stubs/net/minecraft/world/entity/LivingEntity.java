// Stand-in for Minecraft's LivingEntity: attributes, health, hurt and death, effects, swing.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float yBodyRot;
    public float yHeadRot;
    public float limbSwing;
    public float limbSwingAmount;

    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private int swingTime = -1;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type.attributes();
        this.attributes = supplier != null ? supplier.instances() : Attributes.playerDefaults();
        this.health = m_21233_();
    }

    @Override
    protected void m_8097_() {
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.getValue() : attribute.defaultValue();
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), health));
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void m_146922_(float yRot) {
        super.m_146922_(yRot);
        yBodyRot = yHeadRot = yRot;
    }

    @Override
    public void m_8119_() {
        double x = m_20185_(), z = m_20189_();
        super.m_8119_();
        effects.values().removeIf(effect -> !effect.tick());
        if (swingTime >= 0 && ++swingTime >= 6) {
            swingTime = -1;
        }
        aiStep();
        double moved = Math.hypot(m_20185_() - x, m_20189_() - z);
        limbSwingAmount += (Math.min(1.0F, (float) moved * 4.0F) - limbSwingAmount) * 0.4F;
        limbSwing += limbSwingAmount;
    }

    /** The mob's own step each tick (AI for mobs). */
    protected void aiStep() {
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || !m_6084_()) {
            return false;
        }
        // Damage is taken in full on each call here, with no armour reduction or hurt cooldown,
        // unlike Minecraft's LivingEntity.
        m_21153_(health - amount);
        playVoice(m_7975_(source));
        if (health <= 0.0F) {
            m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        playVoice(m_5592_());
        // Removed at once here; Minecraft's LivingEntity plays a death animation and removes the
        // body about 20 ticks later.
        m_142687_(RemovalReason.KILLED);
    }

    /** Plays one of this entity's own sounds at its volume and voice pitch. */
    protected void playVoice(SoundEvent sound) {
        // Always the hostile category here; Minecraft uses the entity's own sound source.
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, SoundSource.HOSTILE, m_6121_(), m_6100_());
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.GENERIC_HURT;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.GENERIC_DEATH;
    }

    protected float m_6121_() {
        return 1.0F;
    }

    public float m_6100_() {
        return 1.0F;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces any effect of the same type outright; Minecraft merges the new one into it by
        // amplifier and duration.
        effects.put(effect.getEffect(), effect);
        m_9236_().log("effect " + effect + " on " + this);
        return true;
    }

    public List<MobEffectInstance> getActiveEffects() {
        return new ArrayList<>(effects.values());
    }

    public boolean m_6779_(LivingEntity target) {
        return true;
    }

    public void swing(InteractionHand hand) {
        swingTime = 0;
    }

    public float getAttackAnim(float partialTick) {
        return swingTime < 0 ? 0.0F : (swingTime + partialTick) / 6.0F;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.putFloat("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.contains("Health")) {
            health = tag.getFloat("Health");
        }
    }
}
