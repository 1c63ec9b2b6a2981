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
 * A drum leaking tar. Decorative only: it has the rusted drum's outline but no block entity, so it
 * holds no fluid.
 */
public class TarDrumBlock extends Block {
    /**
     * Decoding rebuilds the tar drum from its properties alone. There is no block entity and no
     * fluid to restore.
     */
    public static final MapCodec<TarDrumBlock> CODEC = simpleCodec(TarDrumBlock::new);

    public TarDrumBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends TarDrumBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // This returns the same VoxelShape instance as the rusted drum, so any change to
        // DrumBlock.SHAPE reshapes both drums.
        return DrumBlock.SHAPE;
    }
}
