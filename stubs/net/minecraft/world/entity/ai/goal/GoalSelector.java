// Stand-in for Minecraft's GoalSelector: starts, ticks and stops goals by priority.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();
    private final List<Goal> running = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    /**
     * Every usable goal runs here; Minecraft's selector stops goals sharing control flags with a
     * higher-priority one.
     */
    public void tick() {
        for (Entry entry : goals) {
            Goal goal = entry.goal();
            if (running.contains(goal)) {
                if (!goal.m_8045_()) {
                    running.remove(goal);
                    goal.stop();
                }
            } else if (goal.m_8036_()) {
                running.add(goal);
                goal.start();
            }
        }
        for (Goal goal : List.copyOf(running)) {
            goal.m_8037_();
        }
    }
}
