// Stand-in for Create's SimpleRegistry: a value per key, a later registration replacing an earlier one.
package com.simibubi.create.api.registry;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class SimpleRegistry<K, V> {
    private final Map<K, V> values = new HashMap<>();

    public synchronized void register(K key, V value) {
        values.put(key, value);
    }

    /** The value registered for the key, or null. */
    @Nullable
    public synchronized V get(K key) {
        return values.get(key);
    }
}
