/*
 * Pump block that stores its flow and its drive separately: FACING carries the fluid direction and
 * the added SHAFT property the rotation axis, which is kept off the flow axis. Placement reads
 * neighbouring shafts and pipes to choose both. Wrenching and structure rotation update them, and
 * collision shapes are built once per state and cached. The third and shaftFor helpers supply the
 * perpendicular axes these steps need.
 */
package com.syvofen.rustandrebar.compat.create;

import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.simibubi.create.content.fluids.pump.PumpBlock;
import com.simibubi.create.content.fluids.pump.PumpBlockEntity;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.foundation.block.ProperWaterloggedBlock;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Inline pump: fluid flows along FACING while the driving shaft runs along the
 * separate SHAFT axis, perpendicular to the flow.
 */
public class RustedInlinePumpBlock extends PumpBlock {
    public static final EnumProperty<Direction.Axis> SHAFT =
            EnumProperty.create("shaft", Direction.Axis.class);

    /**
     * Keyed by state with WATERLOGGED cleared, so wet and dry pumps share one entry; the map is
     * static and shared by every instance.
     */
    private static final Map<BlockState, VoxelShape> SHAPES = new HashMap<>();

    public RustedInlinePumpBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState()
                .setValue(FACING, Direction.UP)
                .setValue(SHAFT, Direction.Axis.Z));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(SHAFT);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.getValue(SHAFT);
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Only the two faces along SHAFT take shaft connections; a Z shaft connects NORTH and
        // SOUTH.
        return face.getAxis() == state.getValue(SHAFT);
    }

    @Override
    public boolean isSmallCog() {
        return false;
    }

    @Override
    public boolean isLargeCog() {
        return false;
    }

    /**
     * FACING follows the look direction (reversed unless sneaking) and, when not
     * sneaking, snaps to the nearest connectable pipe. A single neighbouring
     * shaft axis becomes the pump's shaft, and the flow is kept off that axis.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        boolean shiftDown = context.getPlayer() != null && context.getPlayer().isShiftKeyDown();
        // Collects the axis of each neighbouring rotating block that shows a shaft toward this
        // position. Shafts EAST and WEST agree on X, but one EAST and one above disagree, and
        // disagreement resets the axis to null.
        Direction.Axis stackedAxis = null;
        boolean disagree = false;

        for (Direction side : Direction.values()) {
            BlockState otherState = level.getBlockState(pos.relative(side));
            if (!(otherState.getBlock() instanceof IRotate block))
                continue;
            if (!block.hasShaftTowards(level, pos.relative(side), otherState, side.getOpposite()))
                continue;
            disagree |= stackedAxis != null && stackedAxis != side.getAxis();
            stackedAxis = side.getAxis();
        }
        if (disagree)
            stackedAxis = null;

        // Without sneaking the pump faces away from the look, so looking NORTH gives pickup SOUTH;
        // sneaking keeps the look direction.
        Direction flow = context.getNearestLookingDirection();
        Direction pickup = shiftDown ? flow : flow.getOpposite();

        // Picks the connectable pipe side nearest the preferred pickup, skipping the neighbouring
        // shaft axis. Normal distances are 0 for the same side, about 1.41 for a perpendicular one
        // and 2 for the opposite; the <= lets the later direction win a tie.
        if (!shiftDown) {
            Direction bestSide = null;
            double bestDiff = Double.MAX_VALUE;
            for (Direction d : Direction.values()) {
                if (stackedAxis != null && d.getAxis() == stackedAxis)
                    continue;
                BlockPos offset = pos.relative(d);
                BlockState state = level.getBlockState(offset);
                if (!FluidPipeBlock.canConnectTo(level, offset, state, d))
                    continue;
                double diff = Vec3.atLowerCornerOf(d.getNormal())
                        .distanceTo(Vec3.atLowerCornerOf(pickup.getNormal()));
                if (diff <= bestDiff) {
                    bestDiff = diff;
                    bestSide = d;
                }
            }
            if (bestSide != null)
                pickup = bestSide;
        }

        // Flow may not run along the neighbouring shaft, so it moves to the axis left by the shaft
        // and the player's horizontal facing, keeping its sign; shaft X with facing along X gives
        // third(X, X) = Y, so EAST becomes UP.
        if (stackedAxis != null && pickup.getAxis() == stackedAxis)
            pickup = Direction.fromAxisAndDirection(
                    third(stackedAxis, context.getHorizontalDirection().getAxis()),
                    pickup.getAxisDirection());

        // With no neighbouring shaft, vertical flow takes the player's horizontal axis and
        // horizontal flow the other horizontal axis: pickup SOUTH gives third(Z, Y) = X.
        Direction.Axis shaftAxis = stackedAxis != null ? stackedAxis
                : shaftFor(pickup.getAxis(),
                pickup.getAxis() == Direction.Axis.Y
                        ? context.getHorizontalDirection().getAxis()
                        : third(pickup.getAxis(), Direction.Axis.Y));

        BlockState state = defaultBlockState()
                .setValue(FACING, pickup)
                .setValue(SHAFT, shaftFor(pickup.getAxis(), shaftAxis));

        return ProperWaterloggedBlock.withWater(level, state, pos);
    }

    @Override
    public BlockState getRotatedBlockState(BlockState state, Direction targetedFace) {
        // For flow Y and shaft Z, wrenching the top face gives shaft X, while a side face turns
        // FACING UP into DOWN.
        Direction.Axis flowAxis = state.getValue(FACING).getAxis();
        // Wrenching a face on the flow axis turns the shaft to the other
        // perpendicular; any other face reverses the flow.
        if (targetedFace.getAxis() == flowAxis)
            return state.setValue(SHAFT, third(flowAxis, state.getValue(SHAFT)));
        return state.setValue(FACING, state.getValue(FACING).getOpposite());
    }

    @Override
    @SuppressWarnings("deprecation")
    public BlockState rotate(BlockState state, Rotation rotation) {
        // After super.rotate, a horizontal shaft swaps between X and Z on quarter turns; a Y
        // shaft, and any half turn, keep it.
        BlockState newState = super.rotate(state, rotation);
        Direction.Axis shaftAxis = state.getValue(SHAFT);
        if (shaftAxis != Direction.Axis.Y
                && (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90))
            newState = newState.setValue(SHAFT, shaftAxis == Direction.Axis.X
                    ? Direction.Axis.Z : Direction.Axis.X);
        return newState;
    }

    @Override
    @SuppressWarnings("deprecation")
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        BlockState shapeKey = state.setValue(BlockStateProperties.WATERLOGGED, false);
        // The lock keeps the shared HashMap consistent if shapes are requested from more than one
        // thread.
        synchronized (SHAPES) {
            return SHAPES.computeIfAbsent(shapeKey, RustedInlinePumpBlock::makeShape);
        }
    }

    /** Housing box plus a pipe-sized stub spanning the whole flow axis. */
    private static VoxelShape makeShape(BlockState state) {
        // Coordinates are pixels from 0 to 16. For FACING UP and SHAFT Z the housing spans 2..14
        // on X and Y and 3..13 on Z, and the stub spans 0..16 on Y and 4..12 on X and Z.
        Direction.Axis flowAxis = state.getValue(FACING).getAxis();
        Direction.Axis shaftAxis = shaftFor(flowAxis, state.getValue(SHAFT));
        Direction.Axis otherAxis = third(flowAxis, shaftAxis);

        Map<Direction.Axis, double[]> housing = new EnumMap<>(Direction.Axis.class);
        housing.put(flowAxis, new double[] { 2, 14 });
        housing.put(otherAxis, new double[] { 2, 14 });
        housing.put(shaftAxis, new double[] { 3, 13 });

        Map<Direction.Axis, double[]> nozzles = new EnumMap<>(Direction.Axis.class);
        nozzles.put(flowAxis, new double[] { 0, 16 });
        nozzles.put(otherAxis, new double[] { 4, 12 });
        nozzles.put(shaftAxis, new double[] { 4, 12 });

        return Shapes.or(box(housing), box(nozzles));
    }

    private static VoxelShape box(Map<Direction.Axis, double[]> sizes) {
        return Block.box(sizes.get(Direction.Axis.X)[0], sizes.get(Direction.Axis.Y)[0],
                sizes.get(Direction.Axis.Z)[0], sizes.get(Direction.Axis.X)[1],
                sizes.get(Direction.Axis.Y)[1], sizes.get(Direction.Axis.Z)[1]);
    }

    /**
     * Returns the first of X, Y, Z that differs from both arguments; when they are equal this is
     * the first other axis, so third(X, X) gives Y.
     */
    private static Direction.Axis third(Direction.Axis a, Direction.Axis b) {
        for (Direction.Axis axis : Direction.Axis.values())
            if (axis != a && axis != b)
                return axis;
        return a;
    }

    /** The wanted axis, or an axis perpendicular to the flow when the two coincide. */
    private static Direction.Axis shaftFor(Direction.Axis flowAxis, Direction.Axis wanted) {
        // Examples: flow Y wanting Y gives Z, flow X wanting X gives Z, flow Z wanting Z gives X.
        if (wanted != flowAxis)
            return wanted;
        return flowAxis == Direction.Axis.Y ? Direction.Axis.Z : third(flowAxis, Direction.Axis.Y);
    }

    @Override
    public BlockEntityType<? extends PumpBlockEntity> getBlockEntityType() {
        // The type CreateCompat registers for INLINE_PUMP, not Create's mechanical pump type that
        // PUMP is added to.
        return CreateCompat.INLINE_PUMP_BE.get();
    }
}
