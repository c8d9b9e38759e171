/*
 * Draws a present as a cube model that spins and rocks around a point just above its origin, with
 * one of five textures chosen by its variant. The render method builds the transform, animates the
 * model with the interpolated age, draws it, then restores the pose before handing off to the
 * superclass.
 */
package live.merrymc.merryfolklore.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import live.merrymc.merryfolklore.MerryFolklore;
import live.merrymc.merryfolklore.client.ClientModEvents;
import live.merrymc.merryfolklore.client.model.PresentModel;
import live.merrymc.merryfolklore.entity.PresentEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders a {@link PresentEntity} as a small spinning, gently rocking gift
 * whose texture is picked by the entity's variant.
 */
public class PresentRenderer extends EntityRenderer<PresentEntity> {

    // Indexed by variant (modulo the list size).
    private static final ResourceLocation[] TEXTURES = {
            MerryFolklore.id("textures/entity/present_red_green.png"),
            MerryFolklore.id("textures/entity/present_red_gold.png"),
            MerryFolklore.id("textures/entity/present_green_red.png"),
            MerryFolklore.id("textures/entity/present_blue_silver.png"),
            MerryFolklore.id("textures/entity/present_white_red.png")
    };

    /** Uniform shrink so the bare cube reads as a small gift. */
    private static final float SCALE = 0.8F;

    private final PresentModel model;

    public PresentRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new PresentModel(context.m_174023_(ClientModEvents.PRESENT_LAYER));
        // The sleigh renderer zeroes this same field to get no ground shadow; here it gives the
        // gift a small one.
        this.f_114477_ = 0.25F;
    }

    @Override
    public void m_7392_(PresentEntity present, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        // Age blends the tick count with partialTick so the spin and the rocking move smoothly
        // between ticks.
        float age = present.f_19797_ + partialTick;

        // Lift to the pivot and slowly turn.
        poseStack.m_85837_(0.0D, 0.2D, 0.0D);
        // The spin adds 3 per tick on top of the entity yaw, so the age term reaches 360 after 120
        // ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(present.m_146908_() + age * 3.0F));
        // Gentle side-to-side rocking.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(age * 0.15F) * 10.0F));

        // Moving back down by the same 0.2 makes both rotations pivot 0.2 above the origin rather
        // than at it.
        poseStack.m_85837_(0.0D, -0.2D, 0.0D);
        poseStack.m_85841_(SCALE, SCALE, SCALE);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // This offset comes after the shrink and the flip, so it applies in the flipped,
        // 0.8-scaled frame.
        poseStack.m_85837_(0.0D, -1.501D, 0.0D);

        model.m_6973_(present, 0.0F, 0.0F, age, 0.0F, 0.0F);
        VertexConsumer consumer = buffers.m_6299_(model.m_103119_(m_5478_(present)));
        model.m_7695_(poseStack, consumer, packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // The pose is restored before the superclass call, so that call works in the entity's
        // untransformed frame.
        poseStack.m_85849_();
        super.m_7392_(present, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(PresentEntity present) {
        // floorMod keeps every variant in range, negative ones included: variant 7 picks index 2
        // and variant -1 picks index 4.
        return TEXTURES[Math.floorMod(present.getVariant(), TEXTURES.length)];
    }
}
