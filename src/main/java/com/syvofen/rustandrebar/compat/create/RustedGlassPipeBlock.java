/*
 * Glass fluid pipe tied to the rusted pipe: it reverts to the rusted fluid pipe, and holding a
 * casing item that matches one of the rusted pipe's encased variants encases it. Both paths
 * rebuild state from the glass pipe's single AXIS. When encasing, the fluid flows at the position
 * are cached before the swap and reloaded after it.
 */
package com.syvofen.rustandrebar.compat.create;

import com.simibubi.create.content.decoration.encasing.EncasedBlock;
import com.simibubi.create.content.decoration.encasing.EncasingRegistry;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.fluids.pipes.EncasedPipeBlock;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.simibubi.create.content.fluids.pipes.GlassFluidPipeBlock;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Glass pipe that reverts to, and is encased like, the rusted fluid pipe.
 */
public class RustedGlassPipeBlock extends GlassFluidPipeBlock {
    public RustedGlassPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockState toRegularPipe(LevelAccessor world, BlockPos pos, BlockState state) {
        // The glass pipe is straight, so both ends on AXIS open; for AXIS X the new pipe opens
        // EAST and WEST, and EAST is passed as the facing.
        Direction side = Direction.get(Direction.AxisDirection.POSITIVE, state.getValue(AXIS));
        Map<Direction, BooleanProperty> properties = FluidPipeBlock.PROPERTY_BY_DIRECTION;
        FluidPipeBlock pipe = CreateCompat.PIPE.get();

        BlockState newState = pipe.defaultBlockState();
        newState = newState.setValue(properties.get(side), true);
        newState = newState.setValue(properties.get(side.getOpposite()), true);

        return pipe.updateBlockState(newState, side, null, world, pos);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        // Variants are the EncasingRegistry entries added for the rusted PIPE in CreateCompat
        // setup. A variant matches only if it is an EncasedBlock whose casing item equals the held
        // item; with no match the click passes to the default interaction.
        for (Block variant : EncasingRegistry.getVariants(CreateCompat.PIPE.get())) {
            if (!(variant instanceof EncasedBlock encased) || encased.getCasing().asItem() != stack.getItem())
                continue;
            if (level.isClientSide)
                return ItemInteractionResult.SUCCESS;

            BlockState encasedState = variant.defaultBlockState();
            // Faces on the glass pipe's axis open and the other four close, so an X-axis glass
            // pipe becomes a casing open to EAST and WEST.
            for (Direction d : Direction.values())
                encasedState = encasedState.setValue(EncasedPipeBlock.FACING_TO_PROPERTY_MAP.get(d),
                        d.getAxis() == state.getValue(AXIS));

            // Same cache, swap, reload order as the wrench path in RustedEncasedPipeBlock, keeping
            // the flows through this position.
            FluidTransportBehaviour.cacheFlows(level, pos);
            level.setBlockAndUpdate(pos, encasedState);
            FluidTransportBehaviour.loadFlows(level, pos);

            return ItemInteractionResult.SUCCESS;
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** Middle-click yields the rusted fluid pipe. */
    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level,
                                       BlockPos pos, Player player) {
        return new ItemStack(CreateCompat.PIPE.get());
    }
}
