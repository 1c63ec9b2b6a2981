package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A railing panel along one edge of the block. FACING is the way the placer looked, so the railing
 * goes up on the far edge of the cell; HorizontalDirectionalBlock turns FACING under rotate and
 * mirror.
 */
public class RailingBlock extends HorizontalDirectionalBlock {
    /**
     * Decoding rebuilds the railing from its properties alone. Its facing is in the state.
     */
    public static final MapCodec<RailingBlock> CODEC = simpleCodec(RailingBlock::new);

    /** One 2-pixel panel per facing, the full height of the block, on the facing edge. */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);
    static {
        // Sizes are in pixels, 0 to 16. NORTH spans z 0–2, the north edge of the cell. SOUTH spans
        // z 14–16.
        SHAPES.put(Direction.NORTH, box(0,  0, 0,  16, 16, 2));
        SHAPES.put(Direction.SOUTH, box(0,  0, 14, 16, 16, 16));
        SHAPES.put(Direction.WEST,  box(0,  0, 0,  2,  16, 16));
        SHAPES.put(Direction.EAST,  box(14, 0, 0,  16, 16, 16));
    }

    public RailingBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH applies only to a state made without a placer.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING comes from HorizontalDirectionalBlock, but it must still be added here or the
        // state would have no facing.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Unlike the container doors, this facing is not reversed. A player looking south gets the
        // panel on the south edge, away from them.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Every state carries a horizontal FACING, so the lookup never misses.
        return SHAPES.get(state.getValue(FACING));
    }
}
