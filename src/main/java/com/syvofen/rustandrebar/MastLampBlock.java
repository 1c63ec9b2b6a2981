/*
 * A stateless block whose outline and collision come from one fixed two-part shape, built once and
 * returned for every state.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The mast lamp: a flat base plate with a thin shaft on top.
 */
public class MastLampBlock extends Block {
    public static final MapCodec<MastLampBlock> CODEC = simpleCodec(MastLampBlock::new);

    /**
     * The union spans the whole floor up to 1.5 pixels, plus a 4-by-4 shaft from 6 to 10 on X and
     * Z rising to 15, so the top pixel of the cell stays open.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(0, 0, 0, 16, 1.5, 16),    // base plinth
            Block.box(6, 1.5, 6, 10, 15, 10));  // shaft

    public MastLampBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected MapCodec<? extends MastLampBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

}
