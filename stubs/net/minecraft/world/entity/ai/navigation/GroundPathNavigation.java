// Stand-in for Minecraft's GroundPathNavigation: door settings only.
package net.minecraft.world.entity.ai.navigation;

public class GroundPathNavigation extends PathNavigation {
    private boolean canOpenDoors;
    private boolean canPassDoors;

    /**
     * Door flags are stored but nothing reads them here; Minecraft's pathfinder honours them.
     */
    public void m_26477_(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public void m_148214_(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }
}
