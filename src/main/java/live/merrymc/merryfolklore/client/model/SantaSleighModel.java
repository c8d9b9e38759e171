/*
 * Animates the sleigh scene: the constructor collects each numbered reindeer with its neck and
 * four legs into parallel lists, and each frame resets the rig, gallops every collected reindeer,
 * then moves Santa, his hat and the sack. Missing parts resolve to the rig's empty part, so only
 * the reindeer count depends on the geometry.
 */
package live.merrymc.merryfolklore.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import live.merrymc.merryfolklore.client.geo.Rig;
import live.merrymc.merryfolklore.entity.SantaSleighEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Santa's sleigh: every reindeer in the model gallops with its own phase,
 * Santa sways and looks around, and the sack jiggles.
 */
public class SantaSleighModel extends EntityModel<SantaSleighEntity> {
    public static final String GEO = "santa_sleigh";

    private final Rig rig;
    private final List<ModelPart> deer = new ArrayList<>();
    private final List<ModelPart> necks = new ArrayList<>();
    private final List<ModelPart[]> legs = new ArrayList<>();

    public SantaSleighModel(ModelPart root) {
        this.rig = new Rig(GEO, root);
        // Counting stops at the first missing index, so reindeer must be numbered from 0 without
        // gaps; with only reindeer_0 and reindeer_2, just one is found.
        for (int i = 0; rig.has("reindeer_" + i); i++) {
            deer.add(rig.get("reindeer_" + i));
            necks.add(rig.get("neck_" + i));
            ModelPart[] l = new ModelPart[4];
            for (int k = 0; k < 4; k++) {
                l[k] = rig.get("leg_" + i + "_" + k);
            }
            legs.add(l);
        }
    }

    @Override
    public void m_6973_(SantaSleighEntity entity, float limbSwing, float limbSwingAmount,
                        float age, float netHeadYaw, float headPitch) {
        rig.reset();
        for (int i = 0; i < deer.size(); i++) {
            // Each reindeer runs 1.3 ahead of the previous one in phase, so the team never steps
            // in unison.
            float phase = age * 0.55f + i * 1.3f;
            // Legs 0 and 1 centre on -0.7 and legs 2 and 3 on 0.7, and the second leg of each pair
            // is shifted by 0.4 in phase.
            ModelPart[] l = legs.get(i);
            // Legs 0-1 and 2-3 swing in opposite phase — a gallop cycle.
            l[0].f_104203_ += -0.7f + Mth.m_14031_(phase) * 0.7f;
            l[1].f_104203_ += -0.7f + Mth.m_14031_(phase + 0.4f) * 0.7f;
            l[2].f_104203_ += 0.7f + Mth.m_14031_(phase + (float) Math.PI) * 0.7f;
            l[3].f_104203_ += 0.7f + Mth.m_14031_(phase + (float) Math.PI + 0.4f) * 0.7f;
            deer.get(i).f_104201_ += Mth.m_14031_(phase) * 1.2f;           // body bob
            deer.get(i).f_104203_ += Mth.m_14031_(phase + 0.8f) * 0.05f;   // pitches with the stride
            necks.get(i).f_104203_ += Mth.m_14031_(phase + 1.6f) * 0.1f;   // lags the body
        }

        rig.get("santa").f_104205_ += Mth.m_14031_(age * 0.1f) * 0.05f;

        ModelPart head = rig.get("santa_head");
        head.f_104204_ += Mth.m_14031_(age * 0.04f) * 0.6f; // look left and right
        // A fixed 0.15, added after the reset every frame, keeps Santa's head tilted by that much
        // on top of a side-to-side turn of up to 0.6.
        head.f_104203_ += 0.15f;
        rig.get("santa_arm_right").f_104203_ += Mth.m_14031_(age * 0.3f) * 0.08f;
        rig.get("santa_arm_left").f_104203_ += Mth.m_14031_(age * 0.3f + 1) * 0.08f;
        rig.get("santa_hat_tip").f_104205_ += Mth.m_14031_(age * 0.2f) * 0.15f;
        rig.get("sack").f_104205_ += Mth.m_14031_(age * 0.12f) * 0.03f; // jiggling presents
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        rig.root().m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
