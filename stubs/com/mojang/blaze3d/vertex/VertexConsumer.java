// Stand-in for Mojang's VertexConsumer: receives each model cube drawn, with its pose.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Matrix4f;

public interface VertexConsumer {
    void addCube(Matrix4f pose, ModelPart.Cube cube);
}
