// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting { WHITE, YELLOW, AQUA, LIGHT_PURPLE, GOLD, GRAY, DARK_GRAY, GREEN, RED }
