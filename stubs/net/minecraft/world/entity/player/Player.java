// Stand-in for Minecraft's Player: name, game mode, inventory, cooldowns, stats and messages.
package net.minecraft.world.entity.player;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps a player's name, creative flag, inventory, cooldowns and stat counts. It is never a
 * spectator and its off hand is always empty, where Minecraft checks the game mode and the
 * off-hand slot.
 */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<Stat<?>, Integer> stats = new LinkedHashMap<>();
    private boolean creative;

    protected Player(Level level, String name, boolean creative) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.creative = creative;
    }

    public boolean isCreative() {
        return creative;
    }

    public boolean isSpectator() {
        return false;
    }

    @Override
    public String m_6302_() {
        return name;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(name);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.f_41583_;
    }

    /** Throws the stack on the ground in front of the player. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack, 0, 0.2, 0);
        item.m_32060_();
        m_9236_().m_7967_(item);
        return item;
    }

    public void m_5661_(Component message, boolean actionBar) {
        m_9236_().log("[" + name + (actionBar ? " action bar] " : " chat] ") + message.getString());
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return creative || super.m_6673_(source);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
    }

    /** A player who dies respawns at the world spawn with full health. */
    @Override
    public void m_6667_(DamageSource source) {
        // Death heals and moves the player at once, without the respawn step Minecraft waits for.
        m_9236_().log(name + " died (" + source + (source.m_7639_() != null ? " by " + source.m_7639_() : "") + ")");
        m_21153_(m_21233_());
        m_7678_(0.0, m_9236_().groundY(), 0.0, 0.0F, 0.0F);
    }

    @Override
    public String toString() {
        return name;
    }
}
