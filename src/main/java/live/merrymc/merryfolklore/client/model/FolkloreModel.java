/*
 * Animates every folklore character with one model: the rig resolves named parts once, and each
 * frame resets them to their baked pose before adding offsets. Limb parts are chosen by the
 * character's body frame, then a biped or quadruped pass sets head and limb motion, and a final
 * pass adds motion only for optional named parts the geometry contains. Parts absent from the
 * geometry resolve to the rig's shared empty part, so writes to them have no visible effect.
 */
package live.merrymc.merryfolklore.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.character.FolkloreCharacter.Frame;
import live.merrymc.merryfolklore.client.geo.Rig;
import live.merrymc.merryfolklore.entity.FolkloreMobEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * One model for all folklore characters: shared limb poses per body frame,
 * plus extra motion for named parts when the character's geometry has them.
 */
public class FolkloreModel extends EntityModel<FolkloreMobEntity> {
    private final FolkloreCharacter character;
    private final Rig rig;

    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public FolkloreModel(FolkloreCharacter character, ModelPart root) {
        this.character = character;
        this.rig = new Rig(character.id, root);
        this.head = rig.get("head");
        this.body = rig.get("body");
        // Quadrupeds reuse the arm fields for front legs and the leg fields for back legs, so
        // later code drives both frames through the same four fields.
        if (character.frame == FolkloreCharacter.Frame.QUADRUPED) {
            this.rightArm = rig.get("front_right_leg");
            this.leftArm = rig.get("front_left_leg");
            this.rightLeg = rig.get("back_right_leg");
            this.leftLeg = rig.get("back_left_leg");
        } else {
            this.rightArm = rig.get("right_arm");
            this.leftArm = rig.get("left_arm");
            this.rightLeg = rig.get("right_leg");
            this.leftLeg = rig.get("left_leg");
        }
    }

    @Override
    public void m_6973_(FolkloreMobEntity entity, float limbSwing, float amount, float age,
                        float netHeadYaw, float headPitch) {
        // Every later write adds to the current value, so without this reset the rotations would
        // build up from frame to frame.
        rig.reset();

        float walk = limbSwing * 0.6662f;
        boolean angry = entity.m_5912_(); // gate the attack pose on aggression

        // The constant converts degrees to radians; a 90 degree head turn adds about 1.571.
        head.f_104204_ += netHeadYaw * 0.017453292f;
        head.f_104203_ += headPitch * 0.017453292f;

        if (character.frame == FolkloreCharacter.Frame.QUADRUPED) {
            animateQuadruped(walk, amount, age, angry);
        } else {
            animateBiped(walk, amount, age, angry);
        }
        animateExtras(walk, amount, age, angry);
    }

    private void animateBiped(float walk, float amount, float age, boolean angry) {
        Frame frame = character.frame;
        float stride = frame == Frame.BULKY ? 1.0f : 1.3f;
        // The two legs are half a cycle apart, so one swings forward as the other swings back;
        // bulky frames use the shorter stride of 1.0.
        rightLeg.f_104203_ += Mth.m_14089_(walk) * stride * amount;
        leftLeg.f_104203_ += Mth.m_14089_(walk + (float) Math.PI) * stride * amount;

        if (frame != Frame.PLAYER) {
            float breathe = Mth.m_14031_(age * 0.08f) * 0.035f;
            body.f_104203_ += breathe;
            head.f_104203_ -= breathe;
        }

        if (angry) {
            if (frame == Frame.PLAYER) {
                // Right arm raised and shaking, left arm half forward.
                rightArm.f_104203_ += -1.35f + Mth.m_14031_(age * 0.22f) * 0.1f;
                leftArm.f_104203_ += -0.6f + Mth.m_14089_(walk) * 0.5f * amount;
            } else {
                // Non-player frames raise both arms forward, adding a small age-driven sway and a
                // walk swing of 0.3 times the movement amount.
                float reach = frame == Frame.BULKY ? -1.0f : -1.15f;
                rightArm.f_104203_ += reach + Mth.m_14031_(age * 0.2f) * 0.08f
                        + Mth.m_14089_(walk) * 0.3f * amount;
                leftArm.f_104203_ += reach + Mth.m_14089_(age * 0.2f) * 0.08f
                        + Mth.m_14089_(walk + (float) Math.PI) * 0.3f * amount;
            }
            rightArm.f_104205_ += 0.08f;
            leftArm.f_104205_ -= 0.08f;
        } else {
            // Calm arms swing opposite to the leg on the same side, as the phases show, and drift
            // sideways slightly with age.
            rightArm.f_104203_ += Mth.m_14089_(walk + (float) Math.PI) * 0.9f * amount;
            leftArm.f_104203_ += Mth.m_14089_(walk) * 0.9f * amount;
            rightArm.f_104205_ += Mth.m_14031_(age * 0.067f) * 0.05f;
            leftArm.f_104205_ -= Mth.m_14031_(age * 0.067f) * 0.05f;
        }

        // The swing term rises from 0 to 1 at the midpoint of the attack and falls back to 0; at
        // that peak the right arm's x rotation drops by 1.3 and its y rotation grows by 0.35.
        if (f_102608_ > 0f) { // attack swing
            float swing = Mth.m_14031_(f_102608_ * (float) Math.PI);
            rightArm.f_104203_ -= swing * 1.3f;
            rightArm.f_104204_ += swing * 0.35f;
            leftArm.f_104203_ -= swing * (frame == Frame.BULKY ? 1.3f : 0.6f);
        }

        // Head wobble for these characters.
        if (character == FolkloreCharacter.GINGERBRUTE || character == FolkloreCharacter.YULE_LAD) {
            head.f_104205_ += Mth.m_14031_(age * 0.2f) * 0.14f;
        }
    }

    private void animateQuadruped(float walk, float amount, float age, boolean angry) {
        // Diagonal legs move together, front right with back left and front left with back right,
        // each pair half a cycle from the other.
        rightArm.f_104203_ += Mth.m_14089_(walk) * 1.2f * amount;
        leftLeg.f_104203_ += Mth.m_14089_(walk) * 1.2f * amount;
        leftArm.f_104203_ += Mth.m_14089_(walk + (float) Math.PI) * 1.2f * amount;
        rightLeg.f_104203_ += Mth.m_14089_(walk + (float) Math.PI) * 1.2f * amount;
        // The body bobs at twice the walk frequency, once for each diagonal pair's step.
        body.f_104201_ += Mth.m_14031_(walk * 2f) * 0.4f * amount;
        if (angry) {
            head.f_104201_ += 0.6f;
        }
        if (f_102608_ > 0f) {
            float swipe = Mth.m_14031_(f_102608_ * (float) Math.PI);
            rightArm.f_104203_ -= swipe * 1.4f;
            head.f_104203_ += swipe * 0.3f;
        }
    }

    /**
     * Named-part extras, driven by part names.
     */
    private void animateExtras(float walk, float amount, float age, boolean angry) {
        ModelPart jaw = rig.opt("jaw");
        if (jaw != null) {
            if (character == FolkloreCharacter.NUTCRACKER) {
                // The absolute value keeps the jaw at or past its rest angle, opening up to 0.4,
                // and anger speeds the chatter from 0.12 to 0.55.
                jaw.f_104203_ += Math.abs(Mth.m_14031_(age * (angry ? 0.55f : 0.12f))) * 0.4f;
            } else {
                // Angry jaws stay open between 0.06 and 0.30; calm ones are clamped at zero for
                // half of each slow cycle and open at most 0.06.
                jaw.f_104203_ += angry ? 0.18f + Mth.m_14031_(age * 0.35f) * 0.12f
                        : Math.max(0, Mth.m_14031_(age * 0.05f)) * 0.06f;
            }
        }

        // Cloth hangs and trails with movement.
        swayX(rig.opt("coat_skirt"), -Math.min(amount, 1) * 0.25f);
        // The movement amount is capped at 1 so fast motion cannot swing cloth further; the skirts
        // tilt one way and the cape the other.
        swayX(rig.opt("skirt"), -Math.min(amount, 1) * 0.22f + Mth.m_14031_(age * 0.07f) * 0.03f);
        swayX(rig.opt("cape"), Math.min(amount, 1) * 0.7f + Mth.m_14031_(age * 0.09f) * 0.05f);
        swayX(rig.opt("sack"), Mth.m_14031_(walk) * 0.1f * amount);
        swayX(rig.opt("beard"), Mth.m_14031_(age * 0.07f) * 0.04f);

        // Floppy headgear, swinging more toward the tip.
        floppy(rig.opt("hat_mid"), age, 0, amount, 0.5f);
        // The phase and scale grow along each chain, so every later piece lags the one before it
        // and swings wider.
        floppy(rig.opt("hat_tip"), age, 1, amount, 1.0f);
        floppy(rig.opt("hat_end"), age, 2, amount, 1.2f);
        floppy(rig.opt("cap_mid"), age, 0, amount, 0.5f);
        floppy(rig.opt("cap_tip"), age, 1, amount, 1.0f);
        floppy(rig.opt("tassel"), age, 2, amount, 1.3f);

        ModelPart tail = rig.opt("tail");
        if (tail != null) {
            tail.f_104204_ += Mth.m_14031_(age * 0.15f) * (angry ? 0.6f : 0.35f);
            tail.f_104203_ += Mth.m_14089_(age * 0.1f) * 0.1f;
        }
        ModelPart tip = rig.opt("tail_tip");
        if (tip != null) {
            // The 0.8 phase offset makes the tip follow the tail's sideways swing a little later.
            tip.f_104204_ += Mth.m_14031_(age * 0.15f - 0.8f) * 0.45f;
        }

        // Segments tail_0 to tail_2 are each offset by 1.7 in phase so the roll travels along the
        // tail, and any missing segment is skipped.
        for (int i = 0; i < 3; i++) {
            ModelPart t = rig.opt("tail_" + i);
            if (t != null) {
                t.f_104205_ += Mth.m_14031_(age * 0.12f + i * 1.7f) * 0.12f;
                t.f_104203_ += Math.min(amount, 1) * 0.35f;
            }
        }
    }

    private static void swayX(@Nullable ModelPart part, float delta) {
        if (part != null) {
            part.f_104203_ += delta;
        }
    }

    /**
     * Side-to-side sway plus forward droop, growing with speed and scaled by k.
     */
    private static void floppy(@Nullable ModelPart part, float age, float phase, float amount, float k) {
        if (part != null) {
            // With age, phase and amount all at 0, the sway is 0 and the droop is 0.04 times k.
            part.f_104205_ += (Mth.m_14031_(age * 0.1f + phase) * 0.07f + amount * 0.12f) * k;
            part.f_104203_ += Mth.m_14089_(age * 0.08f + phase) * 0.04f * k;
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        rig.root().m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
