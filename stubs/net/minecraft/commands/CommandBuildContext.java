// Stand-in for Minecraft's CommandBuildContext: what item arguments look items up in (the item registry here).
package net.minecraft.commands;

public class CommandBuildContext {
}
