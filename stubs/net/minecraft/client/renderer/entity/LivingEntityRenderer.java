// Stand-in for Minecraft's LivingEntityRenderer: animates and draws the model, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    public M getModel() {
        return model;
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        model.f_102608_ = entity.getAttackAnim(partialTick);
        // Only body yaw turns the pose here; Minecraft also tilts dying and sleeping entities at
        // this step.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.yBodyRot));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, poseStack, partialTick);
        poseStack.m_85837_(0.0D, -1.501D, 0.0D);

        float age = entity.f_19797_ + partialTick;
        float headYaw = (float) Mth.m_14175_(entity.yHeadRot - entity.yBodyRot);
        float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        model.m_6973_(entity, entity.limbSwing, entity.limbSwingAmount, age, headYaw, headPitch);
        // Minecraft picks a red overlay for hurt or dying entities and a render type that handles
        // invisibility; here both stay fixed.
        model.m_7695_(poseStack, buffers.m_6299_(model.m_103119_(m_5478_(entity))), light,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : layers) {
            layer.render(poseStack, buffers, light, entity);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, light);
    }
}
