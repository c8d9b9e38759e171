// Stand-in for Minecraft's MeleeAttackGoal: walks straight at the target and hits it within reach.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private int attackCooldown;

    /**
     * followEvenIfNotSeen is ignored here; Minecraft's goal uses it to keep chasing an unseen
     * target.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void start() {
        mob.setAggressive(true);
    }

    @Override
    public void stop() {
        mob.setAggressive(false);
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        attackCooldown = Math.max(0, attackCooldown - 1);
        double reach = mob.m_20205_() * 2.0 * mob.m_20205_() * 2.0 + target.m_20205_();
        if (mob.m_20280_(target) <= reach) {
            if (attackCooldown == 0) {
                attackCooldown = 20;
                mob.swing(InteractionHand.MAIN_HAND);
                mob.m_7327_(target);
            }
            return;
        }
        // Steps straight at the target without pathfinding, unlike Minecraft's goal, which follows
        // a path.
        Vec3 toTarget = target.m_20182_().m_82546_(mob.m_20182_());
        Vec3 step = new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_).m_82541_()
                .m_82490_(mob.m_21133_(Attributes.f_22279_) * speedModifier);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(step.f_82481_, step.f_82479_)) - 90.0F);
        mob.m_6478_(MoverType.SELF, step);
    }
}
