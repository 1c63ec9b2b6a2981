// Stand-in for Create's FluidTransportBehaviour: the fluid flowing through each side of a pipe or pump (nothing moves it here).
package com.simibubi.create.content.fluids;

import com.simibubi.create.content.fluids.pipes.EncasedPipeBlock;
import com.simibubi.create.content.fluids.pipes.GlassFluidPipeBlock;
import com.simibubi.create.content.fluids.pump.PumpBlock;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidTransportBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<FluidTransportBehaviour> TYPE = new BehaviourType<>();

    /** Flows taken by cacheFlows, per level and position, until loadFlows puts them back. */
    private static final Map<LevelAccessor, Map<BlockPos, Map<Direction, FluidStack>>> CACHE = new WeakHashMap<>();

    private final Map<Direction, FluidStack> flows = new EnumMap<>(Direction.class);

    /** What a model draws at a side. PARTIAL_RIM and PARTIAL_DRAIN are never chosen by the stand-in. */
    public enum AttachmentTypes {
        NONE, RIM, PARTIAL_RIM, DRAIN, PARTIAL_DRAIN
    }

    public FluidTransportBehaviour(SmartBlockEntity be) {
        super(be);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    /** The fluid flowing through the side, or EMPTY. */
    public FluidStack getFlow(Direction side) {
        return flows.getOrDefault(side, FluidStack.EMPTY);
    }

    /** Sets the fluid flowing through the side; an empty stack clears it. */
    public void setFlow(Direction side, FluidStack fluid) {
        if (fluid.isEmpty()) flows.remove(side);
        else flows.put(side, fluid.copy());
        blockEntity.setChanged();
    }

    /**
     * Whether fluid can pass the block's side: an open side of a pipe or encased pipe, either end of
     * a glass pipe's axis, or either end of a pump's FACING axis.
     */
    public static boolean canHaveFlowToward(BlockState state, Direction side) {
        // Create's behaviour is abstract, and each block entity supplies this test; here one
        // static rule covers every block.
        if (state.getBlock() instanceof GlassFluidPipeBlock)
            return state.getValue(GlassFluidPipeBlock.AXIS) == side.getAxis();
        if (state.getBlock() instanceof PumpBlock)
            return state.getValue(PumpBlock.FACING).getAxis() == side.getAxis();
        BooleanProperty open = EncasedPipeBlock.FACING_TO_PROPERTY_MAP.get(side);
        return state.hasProperty(open) && state.getValue(open);
    }

    /**
     * The stand-in's rule: a closed side draws nothing, nor does an open side that meets a neighbour
     * open back toward it (another pipe or a pump); an open side facing down onto a replaceable block
     * (air, water) is a DRAIN; any other open side (a tank, a solid block, a side beside nothing) is
     * a RIM.
     */
    public AttachmentTypes getRenderedRimAttachment(BlockAndTintGetter world, BlockPos pos, BlockState state,
                                                    Direction direction) {
        if (!canHaveFlowToward(state, direction))
            return AttachmentTypes.NONE;
        BlockState neighbour = world.getBlockState(pos.relative(direction));
        if (canHaveFlowToward(neighbour, direction.getOpposite()))
            return AttachmentTypes.NONE;
        if (direction == Direction.DOWN && neighbour.canBeReplaced())
            return AttachmentTypes.DRAIN;
        return AttachmentTypes.RIM;
    }

    /** Keeps the flows of the behaviour at the position before its block is swapped. */
    public static void cacheFlows(LevelAccessor world, BlockPos pos) {
        FluidTransportBehaviour behaviour = BlockEntityBehaviour.get(world, pos, TYPE);
        if (behaviour == null)
            return;
        Map<Direction, FluidStack> copy = new EnumMap<>(Direction.class);
        behaviour.flows.forEach((side, fluid) -> copy.put(side, fluid.copy()));
        synchronized (CACHE) {
            CACHE.computeIfAbsent(world, w -> new HashMap<>()).put(pos.immutable(), copy);
        }
    }

    /** Puts the cached flows into the new block's behaviour, on the sides it still has open. */
    public static void loadFlows(LevelAccessor world, BlockPos pos) {
        Map<Direction, FluidStack> cached;
        synchronized (CACHE) {
            Map<BlockPos, Map<Direction, FluidStack>> byPos = CACHE.get(world);
            cached = byPos == null ? null : byPos.remove(pos);
        }
        FluidTransportBehaviour behaviour = BlockEntityBehaviour.get(world, pos, TYPE);
        if (cached == null || behaviour == null)
            return;
        BlockState state = world.getBlockState(pos);
        cached.forEach((side, fluid) -> {
            if (canHaveFlowToward(state, side))
                behaviour.flows.put(side, fluid);
        });
        behaviour.blockEntity.setChanged();
    }
}
