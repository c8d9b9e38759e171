// Stand-in for Minecraft's BossEvent: a boss bar's name, colour, style and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public enum BossBarColor { BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_10 }

    protected Component name;
    protected float progress = 1.0F;
    protected final BossBarColor color;
    protected final BossBarOverlay overlay;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public void m_6456_(Component name) {
        this.name = name;
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }

    /**
     * Flag ignored here, as in the next two setters; Minecraft's BossEvent stores each.
     */
    public BossEvent m_7003_(boolean darkenScreen) {
        return this;
    }

    public BossEvent m_7005_(boolean playMusic) {
        return this;
    }

    public BossEvent m_7006_(boolean createFog) {
        return this;
    }
}
