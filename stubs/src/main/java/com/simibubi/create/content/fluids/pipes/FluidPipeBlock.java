// Stand-in for Create's FluidPipeBlock: a pipe with an open/closed property per side; wrenched straight it turns to glass.
package com.simibubi.create.content.fluids.pipes;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.decoration.encasing.EncasingRegistry;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.foundation.block.IBE;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.jetbrains.annotations.Nullable;

/**
 * No updateShape here, so open sides stay as set; Create's pipe reworks them as neighbours change.
 */
public class FluidPipeBlock extends PipeBlock implements IWrenchable, IBE<FluidPipeBlockEntity> {
    public FluidPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState closed = defaultBlockState();
        for (BooleanProperty side : PROPERTY_BY_DIRECTION.values())
            closed = closed.setValue(side, false);
        registerDefaultState(closed);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Create's pipe also has a waterlogged property; this stub adds only the six sides.
        builder.add(PROPERTY_BY_DIRECTION.values().toArray(new BooleanProperty[0]));
    }

    /** Placed against a face, open toward it and toward whatever it can connect to. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return updateBlockState(defaultBlockState(), context.getClickedFace().getOpposite(), null,
                context.getLevel(), context.getClickedPos());
    }

    /** The axis when exactly the two sides of one axis are open, else null. */
    @Nullable
    public static Direction.Axis getAxisOf(BlockState state) {
        Direction.Axis axis = null;
        int open = 0;
        for (Direction d : Direction.values()) {
            if (isOpen(state, d)) {
                open++;
                axis = d.getAxis();
            }
        }
        if (open != 2 || !isOpen(state, Direction.get(Direction.AxisDirection.POSITIVE, axis))
                || !isOpen(state, Direction.get(Direction.AxisDirection.NEGATIVE, axis)))
            return null;
        return axis;
    }

    private static boolean isOpen(BlockState state, Direction side) {
        BooleanProperty property = PROPERTY_BY_DIRECTION.get(side);
        return state.hasProperty(property) && state.getValue(property);
    }

    /**
     * Whether a pipe here can join the neighbour on that side: any fluid pipe, a glass or encased
     * pipe or a pump open back toward it, or a block offering a fluid handler on that face.
     */
    public static boolean canConnectTo(BlockAndTintGetter world, BlockPos neighbourPos, BlockState neighbour,
                                       Direction direction) {
        if (neighbour.getBlock() instanceof FluidPipeBlock)
            return true;
        if (FluidTransportBehaviour.canHaveFlowToward(neighbour, direction.getOpposite()))
            return true;
        return world instanceof Level level
                && level.getCapability(Capabilities.FluidHandler.BLOCK, neighbourPos, direction.getOpposite()) != null;
    }

    /**
     * Opens each side (but ignore) whose neighbour it can connect to, keeping sides already open.
     * With no side open it opens the preferred direction and its opposite; with one it also opens
     * that side's opposite, so the pipe runs straight.
     */
    public BlockState updateBlockState(BlockState state, Direction preferredDirection, @Nullable Direction ignore,
                                       BlockAndTintGetter world, BlockPos pos) {
        for (Direction d : Direction.values()) {
            if (d == ignore)
                continue;
            BlockPos neighbourPos = pos.relative(d);
            if (canConnectTo(world, neighbourPos, world.getBlockState(neighbourPos), d))
                state = state.setValue(PROPERTY_BY_DIRECTION.get(d), true);
        }
        List<Direction> open = new ArrayList<>();
        for (Direction d : Direction.values())
            if (isOpen(state, d))
                open.add(d);
        if (open.isEmpty())
            return state.setValue(PROPERTY_BY_DIRECTION.get(preferredDirection), true)
                    .setValue(PROPERTY_BY_DIRECTION.get(preferredDirection.getOpposite()), true);
        if (open.size() == 1)
            return state.setValue(PROPERTY_BY_DIRECTION.get(open.get(0).getOpposite()), true);
        return state;
    }

    /** The stand-in's rule: a fluid pipe that bends or branches (open on more than one axis) gets a casing. */
    public static boolean shouldDrawCasing(BlockAndTintGetter world, BlockPos pos, BlockState state) {
        if (!(state.getBlock() instanceof FluidPipeBlock))
            return false;
        Set<Direction.Axis> axes = EnumSet.noneOf(Direction.Axis.class);
        for (Direction d : Direction.values())
            if (isOpen(state, d))
                axes.add(d.getAxis());
        return axes.size() > 1;
    }

    /** A straight pipe becomes Create's glass pipe on its axis, keeping its flows. */
    @Override
    public InteractionResult onWrenched(BlockState state, UseOnContext context) {
        // Create's pipe first takes off a fitted bracket; this stub ignores brackets.
        Direction.Axis axis = getAxisOf(state);
        if (axis == null)
            return IWrenchable.super.onWrenched(state, context);
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!level.isClientSide) {
            FluidTransportBehaviour.cacheFlows(level, pos);
            level.setBlockAndUpdate(pos, AllBlocks.GLASS_FLUID_PIPE.get().defaultBlockState()
                    .setValue(GlassFluidPipeBlock.AXIS, axis));
            FluidTransportBehaviour.loadFlows(level, pos);
        }
        return InteractionResult.SUCCESS;
    }

    /** A casing item of one of this pipe's encased variants encases it, keeping its open sides and flows. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        Block variant = EncasingRegistry.findVariant(this, stack);
        if (variant == null)
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide) {
            FluidTransportBehaviour.cacheFlows(level, pos);
            level.setBlockAndUpdate(pos, EncasedPipeBlock.transferSixWayProperties(state, variant.defaultBlockState()));
            FluidTransportBehaviour.loadFlows(level, pos);
        }
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    public BlockEntityType<? extends FluidPipeBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.FLUID_PIPE.get();
    }
}
