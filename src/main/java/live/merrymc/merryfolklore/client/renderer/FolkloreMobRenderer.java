/*
 * Draws every character mob with one shared renderer configured entirely from the
 * FolkloreCharacter passed in. Its width sets the shadow radius, its id names the base and eyes
 * textures, and its renderScale sizes the mob on each frame.
 */
package live.merrymc.merryfolklore.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import live.merrymc.merryfolklore.MerryFolklore;
import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.client.model.FolkloreModel;
import live.merrymc.merryfolklore.entity.FolkloreMobEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Generic renderer shared by all character mobs. Scale, texture and eye
 * emissive layer are all driven by the bound FolkloreCharacter definition.
 */
public class FolkloreMobRenderer extends MobRenderer<FolkloreMobEntity, FolkloreModel> {

    private final FolkloreCharacter character;
    private final ResourceLocation texture;

    public FolkloreMobRenderer(EntityRendererProvider.Context context, FolkloreCharacter character, FolkloreModel model) {
        // The shadow radius is 70% of the character width but never under 0.35, so width 0.4 gives
        // 0.35 while width 1.0 gives 0.7.
        super(context, model, Math.max(0.35F, character.width * 0.7F)); // minimum shadow radius
        this.character = character;
        // The texture path is fixed once per renderer from the character id, so id foo maps to
        // textures/entity/foo.png.
        this.texture = MerryFolklore.id("textures/entity/" + character.id + ".png");

        // The eyes texture uses the same id with an _eyes suffix; the local is final so the
        // anonymous layer below can capture and return it.
        final RenderType eyes = RenderType.m_110488_(MerryFolklore.id("textures/entity/" + character.id + "_eyes.png"));
        this.m_115326_(new EyesLayer<FolkloreMobEntity, FolkloreModel>(this) {
            @Override
            public RenderType m_5708_() {
                return eyes;
            }
        });
    }

    @Override
    protected void m_7546_(FolkloreMobEntity mob, PoseStack poseStack, float partialTick) {
        // One factor on all three axes keeps the mob's proportions unchanged at any renderScale.
        float s = character.renderScale;
        poseStack.m_85841_(s, s, s);
    }

    @Override
    public ResourceLocation m_5478_(FolkloreMobEntity mob) {
        return texture;
    }
}
