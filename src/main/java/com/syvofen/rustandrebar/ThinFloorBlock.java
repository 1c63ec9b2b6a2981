package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A thin walking plate along the bottom of the block, such as a catwalk grating or a rebar floor.
 */
public class ThinFloorBlock extends Block {
    /**
     * Decoding rebuilds the floor from its properties alone. It has no state properties.
     */
    public static final MapCodec<ThinFloorBlock> CODEC = simpleCodec(ThinFloorBlock::new);

    // One pixel thick, covering the whole footprint.
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 1, 16);

    public ThinFloorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends ThinFloorBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The box is the same for every state. Block's default collision follows this outline, so
        // entities stand 1 pixel above the floor of the cell.
        return SHAPE;
    }
}
