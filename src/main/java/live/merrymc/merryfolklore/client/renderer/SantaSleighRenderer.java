/*
 * Draws the sleigh hovering and banked, facing along its interpolated yaw and pitch. The same
 * model is drawn twice: once with the base texture under the world light, and once with the glow
 * texture at a fixed light value. The pose is pushed, transformed, used for both passes and popped
 * before the superclass render.
 */
package live.merrymc.merryfolklore.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import live.merrymc.merryfolklore.MerryFolklore;
import live.merrymc.merryfolklore.client.ClientModEvents;
import live.merrymc.merryfolklore.client.model.SantaSleighModel;
import live.merrymc.merryfolklore.entity.SantaSleighEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders the {@link SantaSleighEntity}: the sleigh with an emissive glow pass,
 * plus a gentle hover and a fixed bank.
 */
public class SantaSleighRenderer extends EntityRenderer<SantaSleighEntity> {

    private static final ResourceLocation TEXTURE =
            MerryFolklore.id("textures/entity/santa_sleigh.png");
    /**
     * The glow render type is built once and shared by every sleigh, because its texture never
     * changes.
     */
    private static final RenderType GLOW = RenderType.m_110488_(
            MerryFolklore.id("textures/entity/santa_sleigh_glow.png"));

    private final SantaSleighModel model;

    public SantaSleighRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SantaSleighModel(context.m_174023_(ClientModEvents.SANTA_SLEIGH_LAYER));
        this.f_114477_ = 0.0F; // no ground shadow
    }

    @Override
    public void m_7392_(SantaSleighEntity sleigh, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        // Yaw and pitch are blended from their previous-tick values by partialTick, so turning
        // looks smooth between ticks.
        float yaw = Mth.m_14189_(partialTick, sleigh.f_19859_, sleigh.m_146908_());
        float pitch = Mth.m_14179_(partialTick, sleigh.f_19860_, sleigh.m_146909_());
        float age = sleigh.f_19797_ + partialTick;

        // Hover: gentle vertical bob. Yaw faces forward, pitch tilts the nose,
        // and a fixed Z tilt banks the sleigh.
        poseStack.m_85837_(0.0D, 0.25D + Mth.m_14031_(age * 0.08F) * 0.15D, 0.0D);
        // At yaw 0 the model is turned 180; each degree of entity yaw turns it one degree the
        // other way.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-8.0F)); // fixed bank

        // Flip into model space.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // As in the present renderer, this offset follows the flip, so it applies in the flipped
        // frame; the sleigh itself gets no scale.
        poseStack.m_85837_(0.0D, -1.501D, 0.0D);

        // The model is animated once, before both passes, so the base and glow passes share the
        // same pose.
        model.m_6973_(sleigh, 0.0F, 0.0F, age, 0.0F, 0.0F);

        // Base sleigh.
        VertexConsumer base = buffers.m_6299_(model.m_103119_(TEXTURE));
        // The base pass uses the packedLight passed in, so it darkens with its surroundings,
        // unlike the glow pass that follows.
        model.m_7695_(poseStack, base, packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Emissive glow pass at full-bright light coords.
        model.m_7695_(poseStack, buffers.m_6299_(GLOW), 0x00F000F0,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        // The superclass render runs after the pop, on the caller's original pose.
        super.m_7392_(sleigh, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SantaSleighEntity sleigh) {
        return TEXTURE;
    }
}
