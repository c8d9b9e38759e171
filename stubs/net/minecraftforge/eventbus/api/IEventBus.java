// Stand-in for Forge's IEventBus: listeners by event type, posted in priority order.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    void register(Object target);

    /** Calls every listener of the event's type (and super types); true if the event was canceled. */
    boolean post(Event event);
}
