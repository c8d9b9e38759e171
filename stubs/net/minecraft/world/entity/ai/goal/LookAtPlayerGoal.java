// Stand-in for Minecraft's LookAtPlayerGoal: does nothing here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float distance) {
    }

    @Override
    public boolean m_8036_() {
        // Never starts; Minecraft's looks at nearby players.
        return false;
    }
}
