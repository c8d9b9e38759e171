// Stand-in for Minecraft's Packet: a network packet (never sent here).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
