// Stand-in for NeoForge's ModList: which mods the game loaded.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList current = new ModList(Set.of());

    private final Set<String> loaded;

    private ModList(Set<String> loaded) {
        this.loaded = Set.copyOf(loaded);
    }

    public static ModList get() {
        return current;
    }

    /** Set by the loader before it constructs the mods. */
    public static void setLoaded(Set<String> modIds) {
        current = new ModList(modIds);
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
