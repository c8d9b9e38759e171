// Stand-in for Forge's ForgeRegistry: values by id, filled at registration.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    ForgeRegistry(String name) {
        this.name = name;
    }

    /** Registers (or, on a new start in the same JVM, replaces) a value. */
    public void register(ResourceLocation id, V value) {
        values.put(id, value);
    }

    @Nullable
    public V getValue(ResourceLocation id) {
        return values.get(id);
    }

    @Nullable
    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> entry : values.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    public Collection<ResourceLocation> getKeys() {
        return values.keySet();
    }

    @Override
    public String toString() {
        return name;
    }
}
