// Stand-in for Minecraft's BlockPathTypes.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes { DOOR_WOOD_CLOSED, DOOR_IRON_CLOSED }
