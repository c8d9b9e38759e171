/*
 * Registers a baked layer for every folklore character, the sleigh and the present, then binds
 * each entity type to a renderer that builds its model from those same layers. Each layer's
 * supplier calls GeoModelLoader.load, which also records the part paths that the models' rigs
 * later resolve, so both registration steps must build the layer id the same way through layer().
 */
package live.merrymc.merryfolklore.client;

import live.merrymc.merryfolklore.MerryFolklore;
import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.client.geo.GeoModelLoader;
import live.merrymc.merryfolklore.client.model.FolkloreModel;
import live.merrymc.merryfolklore.client.renderer.FolkloreMobRenderer;
import live.merrymc.merryfolklore.client.renderer.PresentRenderer;
import live.merrymc.merryfolklore.client.renderer.SantaSleighRenderer;
import live.merrymc.merryfolklore.registry.ModEntities;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Wires the geo models into vanilla's model-layer system: every character
 * becomes an ordinary LayerDefinition registered against its own EntityType.
 */
@Mod.EventBusSubscriber(modid = "merryfolklore", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    public static final ModelLayerLocation SANTA_SLEIGH_LAYER = layer("santa_sleigh");
    public static final ModelLayerLocation PRESENT_LAYER = layer("present");

    private ClientModEvents() {
    }

    /**
     * Builds the location from the mod id for the model name plus the fixed layer name main; both
     * events call this, so the same model name always yields an equal location.
     */
    public static ModelLayerLocation layer(String model) {
        return new ModelLayerLocation(MerryFolklore.id(model), "main");
    }

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        for (FolkloreCharacter c : FolkloreCharacter.ALL) {
            // The supplier is lazy, so the geo file is read when the layer is baked rather than
            // here, and a missing file still yields a placeholder layer.
            event.registerLayerDefinition(layer(c.id), () -> GeoModelLoader.load(c.id));
        }
        event.registerLayerDefinition(SANTA_SLEIGH_LAYER, () -> GeoModelLoader.load("santa_sleigh"));
        event.registerLayerDefinition(PRESENT_LAYER, () -> GeoModelLoader.load("present"));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        for (FolkloreCharacter c : FolkloreCharacter.ALL) {
            // Each character gets its own model instance over the part tree baked from the layer
            // keyed by its id, which is the geometry whose paths its Rig looks up.
            event.registerEntityRenderer(ModEntities.CHARACTER_TYPES.get(c.id).get(), ctx ->
                    new FolkloreMobRenderer(ctx, c, new FolkloreModel(c, ctx.m_174023_(layer(c.id)))));
        }
        event.registerEntityRenderer(ModEntities.SANTA_SLEIGH.get(), SantaSleighRenderer::new);
        event.registerEntityRenderer(ModEntities.PRESENT.get(), PresentRenderer::new);
    }
}
