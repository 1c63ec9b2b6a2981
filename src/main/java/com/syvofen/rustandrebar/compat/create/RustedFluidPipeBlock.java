package com.syvofen.rustandrebar.compat.create;

import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.simibubi.create.content.fluids.pipes.GlassFluidPipeBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Create's fluid pipe, rusted. Wrenching a straight length turns it into the
 * {@link RustedGlassPipeBlock} rather than Create's glass pipe, so the three rusted pipes only
 * ever turn into each other.
 */
public class RustedFluidPipeBlock extends FluidPipeBlock {
    /**
     * The properties are passed unchanged to Create's pipe. Only the wrench swap differs.
     */
    public RustedFluidPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult onWrenched(BlockState state, UseOnContext context) {
        // Only a straight pipe (two opposite sides open) has a glass form; anything else gets
        // Create's usual wrench handling.
        Direction.Axis axis = getAxisOf(state);
        if (axis == null)
            return super.onWrenched(state, context);

        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // The client returns SUCCESS at once so the hand swings. The swap is done only on the
        // server, which sends the new block out.
        if (level.isClientSide)
            return InteractionResult.SUCCESS;

        // Flows are cached around the swap, as when stripping the encased pipe, so fluid in
        // transit is kept.
        FluidTransportBehaviour.cacheFlows(level, pos);
        // The glass pipe takes the straight run's axis, so it still connects the same two
        // neighbours. setBlockAndUpdate notifies them.
        level.setBlockAndUpdate(pos, CreateCompat.GLASS_PIPE.get().defaultBlockState()
                .setValue(GlassFluidPipeBlock.AXIS, axis));
        // This must come after the swap, so the cached flows are handed to the new glass pipe's
        // behaviour and not the old one's.
        FluidTransportBehaviour.loadFlows(level, pos);

        return InteractionResult.SUCCESS;
    }
}
