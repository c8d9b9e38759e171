/*
 * Animates the present by resetting its rig each frame and tilting two bow parts by equal and
 * opposite amounts.
 */
package live.merrymc.merryfolklore.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import live.merrymc.merryfolklore.client.geo.Rig;
import live.merrymc.merryfolklore.entity.PresentEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * The present: its two bows wobble in opposite directions while idle.
 */
public class PresentModel extends EntityModel<PresentEntity> {
    /**
     * Names both the geometry file and the path map the rig reads, so it has to match the layer
     * registered for the present.
     */
    public static final String GEO = "present";

    private final Rig rig;

    public PresentModel(ModelPart root) {
        this.rig = new Rig(GEO, root);
    }

    @Override
    public void m_6973_(PresentEntity entity, float limbSwing, float limbSwingAmount,
                        float age, float netHeadYaw, float headPitch) {
        rig.reset();
        // The offset cycles between -0.12 and 0.12 as age grows; if either bow is missing from the
        // geometry, its write goes to the rig's empty part and has no effect.
        float wobble = Mth.m_14031_(age * 0.3f) * 0.12f;
        rig.get("bow_left").f_104205_ += wobble;
        rig.get("bow_right").f_104205_ -= wobble;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        rig.root().m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
