package com.syvofen.rustandrebar.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Spreads the mod's large square textures over several blocks: a texture
 * N*16 pixels wide is split into N x N tiles, and each block face samples
 * the tile at its own world position, so the texture continues seamlessly
 * across adjacent blocks.
 */
public class TiledModel extends BakedModelWrapper<BakedModel> {
// ------------------------------ FIELDS ------------------------------

private static final ModelProperty<BlockPos> POS = new ModelProperty<>();
/** Ints per vertex in the baked vertex data. */
private static final int STRIDE = 8;
/** Offset of the texture u/v within a vertex. */
private static final int UV = 4;

// --------------------------- CONSTRUCTORS ---------------------------

public TiledModel(BakedModel original) {
    super(original);
}

// ----------------------------- METHODS -----------------------------

@Override
public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) {
    ModelData data = super.getModelData(level, pos, state, modelData);
    // Copied with immutable() because the position passed in may be a mutable cursor that is
    // reused for other blocks.
    return data.derive().with(POS, pos.immutable()).build();
}

public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
    // Without model data the position is treated as the origin, so items and non-world renders
    // show tile 0,0.
    return getQuads(state, side, rand, ModelData.EMPTY, null);
}

@Override
public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand,
                                ModelData extraData, @Nullable RenderType renderType) {
    List<BakedQuad> quads = super.getQuads(state, side, rand, extraData, renderType);
    BlockPos pos = extraData.get(POS);
    if (pos == null) {
        pos = BlockPos.ZERO;
    }
    List<BakedQuad> out = null; // null until the first tiled quad forces a copy
    for (int i = 0; i < quads.size(); i++) {
        BakedQuad q = quads.get(i);
        // Sprites that yield 1 are passed through untouched, so only quads using large square
        // sprites from this mod are rewritten.
        int tiles = tilesOf(q.getSprite());
        if (tiles > 1) {
            if (out == null) {
                out = new ArrayList<>(quads.subList(0, i));
            }
            out.add(retile(q, pos, tiles));
        } else if (out != null) {
            out.add(q);
        }
    }
    return out == null ? quads : out;
}


/** Tiles per row of a mod sprite larger than 16 pixels and square, otherwise 1. */
static int tilesOf(TextureAtlasSprite sprite) {
    // Connected-texture sprites ("_ct") have their own tile layout and are
    // never spread over blocks.
    if (!"rustandrebar".equals(sprite.contents().name().getNamespace())
            || sprite.contents().name().getPath().endsWith("_ct")) {
        return 1;
    }
    int w = sprite.contents().width();
    // Example: a 64x64 sprite gives 4, so 4x4 blocks share one copy; non-square or 16-pixel
    // sprites give 1.
    return w > 16 && w == sprite.contents().height() ? w / 16 : 1;
}

/** Rewrites the quad's UVs to the block's tile on its face. */
private static BakedQuad retile(BakedQuad q, BlockPos pos, int tiles) {
    int[] v = q.getVertices().clone();
    Direction d = q.getDirection();
    TextureAtlasSprite s = q.getSprite();
    // World-space face coordinates, oriented so +u runs to the right of the
    // face and +v runs top to bottom.
    float cu = 0;
    float cv = 0;
    float[] us = new float[4];
    float[] vs = new float[4];
    for (int k = 0; k < 4; k++) {
        float x = pos.getX() + Float.intBitsToFloat(v[k * STRIDE]);
        float y = pos.getY() + Float.intBitsToFloat(v[k * STRIDE + 1]);
        float z = pos.getZ() + Float.intBitsToFloat(v[k * STRIDE + 2]);
        switch (d.getAxis()) {
            // v is negated on side faces so v grows downward, and u on north and east faces so u
            // grows to the right, matching texture orientation.
            case Z -> { us[k] = d == Direction.NORTH ? -x : x;  vs[k] = -y; }
            case X -> { us[k] = d == Direction.EAST ? -z : z;  vs[k] = -y; }
            default -> { us[k] = x; vs[k] = z;  }
        }
        // The quad's centre selects the block cell, so vertices that lie exactly on a block
        // boundary do not flip into the next tile.
        cu += us[k] / 4f;
        cv += vs[k] / 4f;
    }
    int bu = Mth.floor(cu);
    int bv = Mth.floor(cv);
    // Wrap per tile count; floorMod keeps negative coordinates positive.
    int tu = Math.floorMod(bu, tiles);
    int tv = Math.floorMod(bv, tiles);
    for (int k = 0; k < 4; k++) {
        // Clamp so the sample stays inside its own tile cell.
        float lu = Mth.clamp(us[k] - bu, 0f, 1f);
        float lv = Mth.clamp(vs[k] - bv, 0f, 1f);
        // The tile covers 1/tiles of the sprite, starting at tu/tiles.
        v[k * STRIDE + UV] = Float.floatToRawIntBits(s.getU((tu + lu) / tiles));
        v[k * STRIDE + UV + 1] = Float.floatToRawIntBits(s.getV((tv + lv) / tiles));
    }
    return new BakedQuad(v, q.getTintIndex(), d, s, q.isShade(), q.hasAmbientOcclusion());
}
}
