// Stand-in for NeoForge's ChunkRenderTypeSet: the render layers a model draws in.
package net.neoforged.neoforge.client;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet {
    private final Set<RenderType> types;

    private ChunkRenderTypeSet(Set<RenderType> types) {
        this.types = types;
    }

    public static ChunkRenderTypeSet of(RenderType... types) {
        return new ChunkRenderTypeSet(new LinkedHashSet<>(List.of(types)));
    }

    public static ChunkRenderTypeSet union(Collection<ChunkRenderTypeSet> sets) {
        Set<RenderType> all = new LinkedHashSet<>();
        sets.forEach(s -> all.addAll(s.types));
        return new ChunkRenderTypeSet(all);
    }

    public boolean contains(RenderType type) {
        return types.contains(type);
    }
}
