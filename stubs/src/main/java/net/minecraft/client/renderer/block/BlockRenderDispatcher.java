// Stand-in for Minecraft's BlockRenderDispatcher: finds a block's baked model.
package net.minecraft.client.renderer.block;

import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private static final BakedModel MISSING = new SimpleBakedModel(List.of());

    private final Map<ModelResourceLocation, BakedModel> models;

    public BlockRenderDispatcher(Map<ModelResourceLocation, BakedModel> models) {
        this.models = models;
    }

    /** The block's model, or an empty one when none was baked. */
    public BakedModel getBlockModel(BlockState state) {
        // One model per block here, not one per state as in Minecraft.
        return models.getOrDefault(new ModelResourceLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock()), ""), MISSING);
    }
}
