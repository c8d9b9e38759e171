// Stand-in for Minecraft's SynchedEntityData: an entity's defined values by accessor (nothing is synced).
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

    private final Map<Integer, Object> values = new HashMap<>();
    private final Map<Integer, Object> defaults = new HashMap<>();

    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        // Ids start at 0 for each owner class here; Minecraft continues after the ids that the
        // owner's superclasses defined.
        int id = NEXT_IDS.merge(owner, 1, Integer::sum) - 1;
        return new EntityDataAccessor<>(id);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        defaults.put(key.m_135015_(), value);
        values.put(key.m_135015_(), value);
    }

    public boolean m_285897_(EntityDataAccessor<?> key) {
        return values.containsKey(key.m_135015_());
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return (T) values.get(key.m_135015_());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!m_285897_(key)) {
            throw new IllegalArgumentException("Unknown data id " + key.m_135015_());
        }
        values.put(key.m_135015_(), value);
    }

    /** The values that differ from their defaults, or null when none do. */
    @Nullable
    public List<Object> m_252804_() {
        List<Object> changed = new ArrayList<>();
        values.forEach((id, value) -> {
            // Minecraft lists data values here, not id=value strings.
            if (!value.equals(defaults.get(id))) changed.add(id + "=" + value);
        });
        return changed.isEmpty() ? null : changed;
    }
}
