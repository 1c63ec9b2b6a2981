// Stand-in for Create's GlassFluidPipeBlock: a straight pipe along AXIS; wrenched it turns back to a fluid pipe.
package com.simibubi.create.content.fluids.pipes;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class GlassFluidPipeBlock extends RotatedPillarBlock implements IWrenchable, IBE<FluidPipeBlockEntity> {
    public GlassFluidPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Create's fluid pipe open at both ends of the axis (and toward what it connects to). */
    public BlockState toRegularPipe(LevelAccessor world, BlockPos pos, BlockState state) {
        Direction side = Direction.get(Direction.AxisDirection.POSITIVE, state.getValue(AXIS));
        FluidPipeBlock pipe = AllBlocks.FLUID_PIPE.get();
        BlockState open = pipe.defaultBlockState()
                .setValue(FluidPipeBlock.PROPERTY_BY_DIRECTION.get(side), true)
                .setValue(FluidPipeBlock.PROPERTY_BY_DIRECTION.get(side.getOpposite()), true);
        return pipe.updateBlockState(open, side, null, world, pos);
    }

    /** Turns back into a regular pipe, keeping its flows. */
    @Override
    public InteractionResult onWrenched(BlockState state, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!level.isClientSide) {
            FluidTransportBehaviour.cacheFlows(level, pos);
            // Create's glass pipe carries its waterlogged value into the new pipe state; this stub
            // has no such state to keep.
            level.setBlockAndUpdate(pos, toRegularPipe(level, pos, state));
            FluidTransportBehaviour.loadFlows(level, pos);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockEntityType<? extends FluidPipeBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.GLASS_FLUID_PIPE.get();
    }
}
