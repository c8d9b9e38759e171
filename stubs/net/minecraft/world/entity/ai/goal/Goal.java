// Stand-in for Minecraft's Goal: one AI behaviour run by a GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { TARGET }

    public abstract boolean m_8036_();

    public boolean m_8045_() {
        return m_8036_();
    }

    public void start() {
    }

    public void stop() {
    }

    public void m_8037_() {
    }

    public void m_7021_(EnumSet<Flag> flags) {
    }
}
