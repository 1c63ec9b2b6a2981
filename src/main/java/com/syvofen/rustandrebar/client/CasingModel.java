package com.syvofen.rustandrebar.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Wraps a block model and draws a connected border frame on every face
 * textured with the connected-texture sprite: for each such face, the edges
 * that touch a joining neighbour drop their frame, so a row of joined blocks
 * shows one continuous frame. Faces with any other texture pass through
 * untouched.
 */
public class CasingModel extends BakedModelWrapper<BakedModel> {
// ------------------------------ FIELDS ------------------------------

/** Blocks the default casing model joins with. */
public static final TagKey<Block> CASINGS = TagKey.create(Registries.BLOCK,
        ResourceLocation.fromNamespaceAndPath("rustandrebar", "casings"));
/** Atlas entry of the 4x4 border-frame connected-texture tiles. */
public static final ResourceLocation CT_SPRITE = ResourceLocation.fromNamespaceAndPath("rustandrebar",
        "block/rusted_casing_ct");

/**
 * Bit mask of joining neighbours, one bit per direction at 1 << get3DDataValue(); absent on item
 * and non-world renders, where it is read as 0.
 */
private static final ModelProperty<Integer> NEIGHBOURS = new ModelProperty<>();
/** Ints per vertex in the baked vertex data. */
private static final int STRIDE = 8;
/** Offset of the texture u/v within a vertex. */
private static final int UV = 4;
/** Tiles per row and column of the connected-texture sprite. */
private static final int TILES = 4;

/**
 * Sprite name compared against each quad's sprite; only quads using exactly this atlas entry are
 * reframed.
 */
private final ResourceLocation ctSprite;
/**
 * Called as joins.test(thisState, neighbourState); it need not be symmetric, so two blocks can
 * disagree about whether they join.
 */
private final BiPredicate<BlockState, BlockState> joins;

// --------------------------- CONSTRUCTORS ---------------------------

public CasingModel(BakedModel original) {
    // Default form: joins any neighbour in the casings tag, regardless of this block's own state.
    this(original, CT_SPRITE, (self, other) -> other.is(CASINGS));
}

/**
 * General form: draws the neighbour-aware frame on faces textured with
 * {@code ctSprite}, joining with neighbours for which
 * {@code joins.test(state, neighbourState)} holds.
 */
public CasingModel(BakedModel original, ResourceLocation ctSprite,
                   BiPredicate<BlockState, BlockState> joins) {
    super(original);
    this.ctSprite = ctSprite;
    this.joins = joins;
}

// ----------------------------- METHODS -----------------------------

@Override
public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) {
    ModelData inner = super.getModelData(level, pos, state, modelData);
    int mask = 0;
    for (Direction d : Direction.values()) {
        // Neighbour states are read once per model-data refresh, so the frame only updates when
        // the block's model data is recomputed.
        if (joins.test(state, level.getBlockState(pos.relative(d)))) {
            mask |= 1 << d.get3DDataValue();
        }
    }
    // Derived from the wrapped model's data so properties it sets are kept alongside the mask.
    return inner.derive().with(NEIGHBOURS, mask).build();
}

public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
    // Without model data the mask is 0, so every edge is treated as exposed and the full frame is
    // drawn.
    return getQuads(state, side, rand, ModelData.EMPTY, null);
}

@Override
public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand,
                                ModelData data, @Nullable RenderType renderType) {
    List<BakedQuad> quads = super.getQuads(state, side, rand, data, renderType);
    Integer mask = data.get(NEIGHBOURS);
    int neighbours = mask == null ? 0 : mask;
    // The wrapped list is returned unchanged when no quad matches, and copied from that point on
    // otherwise, so it is never mutated.
    List<BakedQuad> out = null; // null until the first overlay face forces a copy
    for (int i = 0; i < quads.size(); i++) {
        BakedQuad q = quads.get(i);
        if (ctSprite.equals(q.getSprite().contents().name())) {
            if (out == null) {
                out = new ArrayList<>(quads.subList(0, i));
            }
            out.add(connect(q, neighbours));
        } else if (out != null) {
            out.add(q);
        }
    }
    return out == null ? quads : out;
}


/** The direction running along a face's horizontal (u) texture axis. */
private static Direction across(Direction.Axis face) {
    // For an X face u runs along Z (south); for Y and Z faces it runs along X (east). This must
    // match the lu choice in connect().
    return face == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
}

/** The direction running along a face's vertical (v) texture axis. */
private static Direction down(Direction.Axis face) {
    // Only Y faces have a horizontal v axis (south); side faces run v downward, matching lv = 1 -
    // y.
    return face == Direction.Axis.Y ? Direction.SOUTH : Direction.DOWN;
}

private static BakedQuad connect(BakedQuad q, int neighbours) {
    Direction d = q.getDirection();
    // Neighbour directions matching the face's +u and +v texture axes.
    Direction right = across(d.getAxis());
    Direction bottom = down(d.getAxis());

    int frame = 0; // 4x4 border texture: u0 v0 top-left, one bit per exposed edge
    // Each edge bit is set when the neighbour on that side does not join. Example: joined only on
    // the right gives 0b1101 = 13, tile column 1, row 3.
    if ((neighbours & (1 << bottom.getOpposite().get3DDataValue())) == 0) frame |= 0b0001; // top
    if ((neighbours & (1 << right.get3DDataValue())) == 0) frame |= 0b0010;                 // right
    if ((neighbours & (1 << bottom.get3DDataValue())) == 0) frame |= 0b0100;                // bottom
    if ((neighbours & (1 << right.getOpposite().get3DDataValue())) == 0) frame |= 0b1000;   // left

    // Frame values 0..15 map row-major onto the 4x4 grid, so the sprite layout must follow that
    // order.
    int tu = frame % TILES;
    int tv = frame / TILES;
    // Cloned because the source quad's vertex array may be shared by other renders.
    int[] v = q.getVertices().clone();
    TextureAtlasSprite s = q.getSprite();
    for (int k = 0; k < 4; k++) {
        // Positions are block-local, so a full-block face spans 0..1 on each axis.
        float x = Float.intBitsToFloat(v[k * STRIDE]);
        float y = Float.intBitsToFloat(v[k * STRIDE + 1]);
        float z = Float.intBitsToFloat(v[k * STRIDE + 2]);
        // Face-local u/v in [0, 1], on the same axes the frame edges were
        // classified by, so the samples line up with the atlas cells.
        float lu;
        float lv;
        switch (d.getAxis()) {
            case Z -> {
                lu = x;
                lv = 1.0f - y;
            }
            case X -> {
                lu = z;
                lv = 1.0f - y;
            }
            default -> { // Y
                lu = x;
                lv = z;
            }
        }
        // Clamp so the sample stays inside its own tile cell.
        lu = Mth.clamp(lu, 0.0f, 1.0f);
        lv = Mth.clamp(lv, 0.0f, 1.0f);
        // Samples one quarter of the sprite: u goes from (tu + 0)/4 to (tu + 1)/4 of the sprite's
        // width.
        v[k * STRIDE + UV] = Float.floatToRawIntBits(s.getU((tu + lu) / TILES));
        v[k * STRIDE + UV + 1] = Float.floatToRawIntBits(s.getV((tv + lv) / TILES));
    }
    return new BakedQuad(v, q.getTintIndex(), d, s, q.isShade(), q.hasAmbientOcclusion());
}


}
