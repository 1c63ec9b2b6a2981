/*
 * Encased fluid pipe that a wrench turns back into the rusted fluid pipe, keeping its open faces
 * and the fluid flows at that position. The casing block comes from a supplier given at
 * construction.
 */
package com.syvofen.rustandrebar.compat.create;

import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.fluids.pipes.EncasedPipeBlock;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

/**
 * Encased pipe whose wrench stripping produces a {@link RustedFluidPipeBlock}
 * instead of Create's plain fluid pipe.
 */
public class RustedEncasedPipeBlock extends EncasedPipeBlock {
    public RustedEncasedPipeBlock(BlockBehaviour.Properties properties, Supplier<Block> casing) {
        super(properties, casing);
    }

    @Override
    public InteractionResult onWrenched(BlockState state, UseOnContext context) {
        Level world = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // The client only reports success; the block swap is done on the server and reaches
        // clients through setBlockAndUpdate.
        if (world.isClientSide)
            return InteractionResult.SUCCESS;

        world.levelEvent(2001, pos, Block.getId(state));

        FluidPipeBlock pipe = CreateCompat.PIPE.get();
        // Copies the six open or closed face flags from the encased state onto the rusted pipe's
        // default state.
        BlockState equivalentPipe = transferSixWayProperties(state, pipe.defaultBlockState());

        // The first open face in Direction order (DOWN, UP, NORTH, SOUTH, WEST, EAST) becomes the
        // facing passed to updateBlockState, with UP if none is open; a casing open NORTH and
        // SOUTH gives NORTH.
        Direction pipeFacing = Direction.UP;
        for (Direction d : Direction.values()) {
            if (state.getValue(FACING_TO_PROPERTY_MAP.get(d))) {
                pipeFacing = d;
                break;
            }
        }

        // Flows are cached before the swap and reloaded after it, so fluid moving through this
        // position survives the block change.
        FluidTransportBehaviour.cacheFlows(world, pos);
        world.setBlockAndUpdate(pos, pipe.updateBlockState(equivalentPipe, pipeFacing, null, world, pos));
        FluidTransportBehaviour.loadFlows(world, pos);

        return InteractionResult.SUCCESS;
    }

    /** Middle-click yields the rusted fluid pipe. */
    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level,
                                       BlockPos pos, Player player) {
        return new ItemStack(CreateCompat.PIPE.get());
    }
}
