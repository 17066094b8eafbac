// Stand-in for Fabric API's Event: listeners, run by the game in the order registered.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /**
     * Fabric's Event exposes invoker(), not its listener list.
     */
    public List<T> listeners() {
        return listeners;
    }
}
