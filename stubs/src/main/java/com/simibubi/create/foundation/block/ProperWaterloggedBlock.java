// Stand-in for Create's ProperWaterloggedBlock: a block that holds a water source when WATERLOGGED.
package com.simibubi.create.foundation.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public interface ProperWaterloggedBlock {
    BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /** The state, WATERLOGGED when a water source is at the position. */
    static BlockState withWater(LevelAccessor level, BlockState state, BlockPos pos) {
        if (!state.hasProperty(WATERLOGGED))
            return state;
        FluidState fluid = level.getFluidState(pos);
        return state.setValue(WATERLOGGED, fluid.getType() == Fluids.WATER && fluid.isSource());
    }

    /** A water source when WATERLOGGED, else no fluid. */
    default FluidState fluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : Fluids.EMPTY.defaultFluidState();
    }
}
