// Stand-in for Minecraft's CubeDeformation: how far a cube is inflated on every side.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
}
