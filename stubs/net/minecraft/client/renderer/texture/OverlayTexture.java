// Stand-in for Minecraft's OverlayTexture: the overlay value meaning no hurt tint.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = 10 << 16;
}
