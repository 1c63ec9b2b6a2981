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
 * A small lamp in a wire cage, standing on the block below. It is lit and toggled as the
 * {@link HangingBulbBlock} is; only its outline differs.
 */
public class CagedLampBlock extends HangingBulbBlock {
    /**
     * It needs its own codec so that decoding yields a CagedLampBlock and not the parent bulb.
     */
    public static final MapCodec<CagedLampBlock> CODEC = simpleCodec(CagedLampBlock::new);

    // Outline = the cage, 8 pixels square and 10 tall, centred on the floor of the block.
    private static final VoxelShape SHAPE = Block.box(4.0, 0.0, 4.0, 12.0, 10.0, 12.0);

    public CagedLampBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected MapCodec<? extends CagedLampBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The outline is the same for every state, lit or out, so toggling never changes what can
        // be clicked.
        return SHAPE;
    }
}
