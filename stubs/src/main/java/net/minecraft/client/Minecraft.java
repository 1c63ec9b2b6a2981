// Stand-in for Minecraft's client: holds the baked models the loader made.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(models);

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    /** Takes the models of a finished bake; the loader calls this. */
    public void setModels(Map<ModelResourceLocation, BakedModel> baked) {
        models.clear();
        models.putAll(baked);
    }
}
