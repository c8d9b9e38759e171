// Stand-in for Minecraft's PathNavigation: path settings only (no pathfinding here).
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    private boolean canFloat;

    public void m_7008_(boolean canFloat) {
        this.canFloat = canFloat;
    }
}
