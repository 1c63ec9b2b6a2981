/*
 * Draws extra pieces on top of a wrapped pipe model: a rim or drain on each side, a junction
 * casing piece and any attached bracket. partials() lists the standalone models to request at
 * registration, and bind() must run after baking to fill the shared static slots from the baked
 * map. For each placed pipe, getModelData reads Create's fluid transport and bracket behaviours
 * into a Data record. getRenderTypes and getQuads read that record back to add the cutout layer,
 * the bracket's layers and the extra quads. When the record is absent, both return the inner
 * model's output unchanged.
 */
package com.syvofen.rustandrebar.compat.create.client;

import com.simibubi.create.content.decoration.bracket.BracketedBlockEntityBehaviour;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Wraps a pipe model and adds rim/drain/junction partials and the bracket model
 * according to the pipe's live connection data.
 */
public class RustedPipeModel extends BakedModelWrapper<BakedModel> {

    /**
     * Key under which getModelData stores the Data record and getRenderTypes and getQuads read it
     * back.
     */
    private static final ModelProperty<Data> DATA = new ModelProperty<>();

    /**
     * Filled by bind. Before that, get returns null, and getQuads skips null pieces.
     */
    private static final Map<Direction, BakedModel> RIMS = new EnumMap<>(Direction.class);
    private static final Map<Direction, BakedModel> DRAINS = new EnumMap<>(Direction.class);
    /**
     * Null until bind runs; getQuads checks it before use.
     */
    private static BakedModel junction;

    public RustedPipeModel(BakedModel original) {
        super(original);
    }

    /**
     * For example, "pipe_rim_north" becomes rustandrebar:block/create/pipe_rim_north.
     */
    private static ResourceLocation partial(String name) {
        return ResourceLocation.fromNamespaceAndPath("rustandrebar", "block/create/" + name);
    }

    /**
     * Returns 13 locations: a rim and a drain for each of the six directions, then the junction.
     * The names must match the ones bind looks up.
     */
    public static List<ModelResourceLocation> partials() {
        List<ModelResourceLocation> out = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            out.add(ModelResourceLocation.standalone(partial("pipe_rim_" + direction.getSerializedName())));
            out.add(ModelResourceLocation.standalone(partial("pipe_drain_" + direction.getSerializedName())));
        }
        out.add(ModelResourceLocation.standalone(partial("pipe_junction")));
        return out;
    }

    /**
     * With a Map::get lookup, any location missing from the map leaves null in its slot.
     */
    public static void bind(Function<ModelResourceLocation, BakedModel> models) {
        for (Direction direction : Direction.values()) {
            RIMS.put(direction, models.apply(ModelResourceLocation.standalone(partial("pipe_rim_" + direction.getSerializedName()))));
            DRAINS.put(direction, models.apply(ModelResourceLocation.standalone(partial("pipe_drain_" + direction.getSerializedName()))));
        }
        junction = models.apply(ModelResourceLocation.standalone(partial("pipe_junction")));
    }

    // Per-side attachment, indexed by Direction.get3DDataValue().
    private record Data(FluidTransportBehaviour.AttachmentTypes[] sides, @Nullable BakedModel bracket, boolean junction) {
    }

    @Override
    public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) {
        // The inner model's data is kept, and DATA is layered on top of it by derive, so the
        // wrapped model's own properties survive.
        ModelData inner = super.getModelData(level, pos, state, modelData);
        FluidTransportBehaviour.AttachmentTypes[] sides = new FluidTransportBehaviour.AttachmentTypes[6];
        FluidTransportBehaviour transport = BlockEntityBehaviour.get(level, pos, FluidTransportBehaviour.TYPE);
        for (Direction direction : Direction.values()) {
            // Without a transport behaviour, every side is NONE, so no rim or drain is drawn.
            sides[direction.get3DDataValue()] = transport == null
                    ? FluidTransportBehaviour.AttachmentTypes.NONE
                    : transport.getRenderedRimAttachment(level, pos, state, direction);
        }
        BakedModel bracket = null;
        BracketedBlockEntityBehaviour bracketBehaviour = BlockEntityBehaviour.get(level, pos, BracketedBlockEntityBehaviour.TYPE);
        if (bracketBehaviour != null && bracketBehaviour.getBracket() != null) {
            // The bracket is held as a block state; its block model is fetched so its quads can be
            // merged into this model.
            bracket = Minecraft.getInstance().getBlockRenderer().getBlockModel(bracketBehaviour.getBracket());
        }
        // shouldDrawCasing decides whether getQuads adds the junction piece.
        Data data = new Data(sides, bracket, FluidPipeBlock.shouldDrawCasing(level, pos, state));
        return inner.derive().with(DATA, data).build();
    }

    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) {
        Data pipeData = data.get(DATA);
        ChunkRenderTypeSet own = super.getRenderTypes(state, rand, data);
        if (pipeData == null) {
            return own;
        }
        List<ChunkRenderTypeSet> sets = new ArrayList<>();
        sets.add(own);
        // Rims, drains and the junction are drawn only in the cutout pass, so cutout is always
        // included whenever data is present.
        sets.add(ChunkRenderTypeSet.of(RenderType.cutout()));
        if (pipeData.bracket() != null) {
            // The bracket's own layers are added so the renderer asks for its quads in those
            // passes as well.
            sets.add(pipeData.bracket().getRenderTypes(state, rand, data));
        }
        return ChunkRenderTypeSet.union(sets);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand, ModelData data, @Nullable RenderType renderType) {
        List<BakedQuad> quads = super.getQuads(state, side, rand, data, renderType);
        Data pipeData = data.get(DATA);
        if (pipeData == null) {
            return quads;
        }
        List<BakedQuad> out = new ArrayList<>(quads);
        if (pipeData.bracket() != null) {
            // Bracket quads are requested for whatever pass is being drawn, and the bracket's
            // model filters them by render type.
            out.addAll(pipeData.bracket().getQuads(state, side, rand, data, renderType));
        }
        // A null render type means every layer at once. Otherwise, the pieces join only the cutout
        // pass, so they are not added once per layer.
        if (renderType == null || renderType == RenderType.cutout()) {
            for (Direction dir : Direction.values()) {
                // Partial variants use the same full piece as their plain variant; any other
                // attachment type adds nothing.
                BakedModel piece = switch (pipeData.sides()[dir.get3DDataValue()]) {
                    case RIM, PARTIAL_RIM -> RIMS.get(dir);
                    case DRAIN, PARTIAL_DRAIN -> DRAINS.get(dir);
                    default -> null;
                };
                if (piece != null) {
                    // Pieces get ModelData.EMPTY and a null render type, so they are queried
                    // without the pipe's data or a layer filter.
                    out.addAll(piece.getQuads(state, side, rand, ModelData.EMPTY, null));
                }
            }
            if (pipeData.junction() && junction != null) {
                out.addAll(junction.getQuads(state, side, rand, ModelData.EMPTY, null));
            }
        }
        return out;
    }
}
