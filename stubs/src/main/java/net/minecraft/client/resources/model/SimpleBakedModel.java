// Stand-in for Minecraft's SimpleBakedModel: fixed quads, each listed under the face it lies on.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleBakedModel implements BakedModel {
    private final List<BakedQuad> quads;

    public SimpleBakedModel(List<BakedQuad> quads) {
        this.quads = List.copyOf(quads);
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand) {
        // Matches on each quad's own direction, not a separate cull-face list as Minecraft keeps.
        return quads.stream().filter(q -> q.getDirection() == side).toList();
    }
}
