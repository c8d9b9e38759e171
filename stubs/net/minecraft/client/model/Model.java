// Stand-in for Minecraft's Model: draws itself into a buffer and names its render type per texture.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class Model {
    public final RenderType m_103119_(ResourceLocation texture) {
        return new RenderType("entity_cutout", texture);
    }

    public abstract void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
                                 float r, float g, float b, float a);
}
