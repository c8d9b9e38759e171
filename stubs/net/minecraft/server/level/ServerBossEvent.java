// Stand-in for Minecraft's ServerBossEvent: a boss bar shown to players; changes are printed.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    private void show(String change) {
        if (!players.isEmpty()) {
            players.get(0).m_9236_().log(String.format(Locale.ROOT, "bossbar \"%s\" %s %s %.2f %s", name.getString(),
                    color.name().toLowerCase(Locale.ROOT), overlay.name().toLowerCase(Locale.ROOT), progress, change));
        }
    }

    @Override
    public void m_6456_(Component name) {
        super.m_6456_(name);
        show("renamed");
    }

    @Override
    public void m_142711_(float progress) {
        boolean changed = progress != this.progress;
        super.m_142711_(progress);
        if (changed) {
            show("progress");
        }
    }

    public void m_6543_(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
            show("shown to " + player.m_6302_());
        }
    }

    public void m_6539_(ServerPlayer player) {
        if (players.contains(player)) {
            show("hidden from " + player.m_6302_());
            players.remove(player);
        }
    }

    public void m_7706_() {
        for (ServerPlayer player : List.copyOf(players)) {
            m_6539_(player);
        }
    }

    public Collection<ServerPlayer> m_8324_() {
        // Returns the live list, whereas Minecraft returns an unmodifiable view, so callers here
        // can change the viewers.
        return players;
    }
}
