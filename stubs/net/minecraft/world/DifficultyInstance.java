// Stand-in for Minecraft's DifficultyInstance: the local difficulty (Normal here).
package net.minecraft.world;

public class DifficultyInstance {
}
