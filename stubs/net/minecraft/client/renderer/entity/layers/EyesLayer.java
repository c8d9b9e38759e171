// Stand-in for Minecraft's EyesLayer: redraws the parent model, full-bright, with its own render type.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class EyesLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public EyesLayer(LivingEntityRenderer<T, M> parent) {
        super(parent);
    }

    public abstract RenderType m_5708_();

    /**
     * Minecraft's layer render also takes limb, tick, age and head-angle arguments; this stub
     * takes none.
     */
    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffers, int light, T entity) {
        getParentModel().m_7695_(poseStack, buffers.m_6299_(m_5708_()), 0x00F000F0,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
