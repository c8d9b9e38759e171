// Stand-in for Minecraft's BlockState: a block, by name (the flat world is grass on top).
package net.minecraft.world.level.block.state;

public class BlockState {
    public static final BlockState GRASS = new BlockState("minecraft:grass_block");
    public static final BlockState FARMLAND = new BlockState("minecraft:farmland");

    private final String id;

    public BlockState(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
