// Stand-in for Minecraft's EntityRenderDispatcher: the client's entry point, holding each type's renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import org.joml.Vector3f;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    /**
     * Minecraft's dispatcher takes no event bus; here both Forge registration events are posted on
     * the given bus and every registered renderer is built at once.
     */
    public EntityRenderDispatcher(IEventBus modBus) {
        var layerEvent = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layerEvent);
        var rendererEvent = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(rendererEvent);
        Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>();
        layerEvent.layers.forEach((layer, definition) -> layers.put(layer, definition.get()));
        var context = new EntityRendererProvider.Context(layers);
        rendererEvent.renderers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    /**
     * Renders once (partial tick 0) and names, per render type used, its texture and the cubes drawn,
     * then how high (in blocks) the drawn cubes reach above the entity's feet.
     */
    @SuppressWarnings("unchecked")
    public String render(Entity entity) {
        var renderer = (EntityRenderer<Entity>) renderers.get(entity.m_6095_());
        if (renderer == null) {
            return "no renderer";
        }
        Map<RenderType, int[]> cubes = new LinkedHashMap<>();
        float[] top = {Float.NEGATIVE_INFINITY};
        PoseStack poseStack = new PoseStack();
        // Instead of vertex buffers, each render type gets a callback that counts cubes and tracks
        // the highest corner.
        renderer.m_7392_(entity, entity.f_19859_, 0.0F, poseStack, type -> (pose, cube) -> {
            cubes.computeIfAbsent(type, t -> new int[1])[0]++;
            for (int i = 0; i < 8; i++) {
                Vector3f corner = new Vector3f(cube.x() + (i & 1) * cube.w(), cube.y() + (i >> 1 & 1) * cube.h(),
                        cube.z() + (i >> 2) * cube.d());
                top[0] = Math.max(top[0], pose.transformPosition(corner.div(16.0F)).y);
            }
        }, 0x00F000F0);
        if (!poseStack.atRoot()) {
            throw new IllegalStateException("Pose stack not empty after rendering " + entity.m_6095_());
        }
        return cubes.isEmpty() ? "nothing drawn" : cubes.entrySet().stream()
                .map(e -> e.getKey().texture() + " " + e.getValue()[0] + " cubes")
                .collect(Collectors.joining(", ")) + String.format(", %.2f high", top[0]);
    }
}
