/*
 * Builds a pipe block whose six boolean arm properties decide both its connections and its
 * outline. Placement turns on arms toward the clicked block and toward joinable neighbours,
 * updateShape adds an arm when a joinable neighbour appears, and a wrench toggles one arm by hand.
 * Rotation and mirroring move the four horizontal arm values to their new sides, leaving up and
 * down alone. Outlines are built per state by makeShape and kept in a shared cache that getShape
 * locks while reading or filling.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.Tags;

/**
 * A six-arm pipe: a small centre box plus a box per enabled direction, built from the blockstate
 * and cached. Arms connect to other pipes and to drums; a wrench toggles the arm on the hit face.
 */
public class RustedPipeBlock extends Block {
    public static final MapCodec<RustedPipeBlock> CODEC = simpleCodec(RustedPipeBlock::new);

    // Vanilla's per-direction arm properties.
    public static final Map<Direction, BooleanProperty> ARMS = PipeBlock.PROPERTY_BY_DIRECTION;
    /**
     * Keyed by the full block state, so a subclass's extra properties, such as the valve's wheel
     * side, get separate entries holding the same shape.
     */
    private static final Map<BlockState, VoxelShape> SHAPE_CACHE = new HashMap<>();

    public RustedPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState def = stateDefinition.any();
        // Every arm starts off, so only placement or neighbour updates give a pipe arms.
        for (BooleanProperty p : ARMS.values()) def = def.setValue(p, false);
        registerDefaultState(def);
    }

    @Override
    protected MapCodec<? extends RustedPipeBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        ARMS.values().forEach(builder::add);
    }

    /** Arms connect to pipes (valves included), drums and tar drums. */
    public static boolean joins(BlockState other) {
        // RustedValveBlock extends this class, so the first test also matches valves.
        return other.getBlock() instanceof RustedPipeBlock
                || other.getBlock() instanceof DrumBlock
                || other.getBlock() instanceof TarDrumBlock;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState state = defaultBlockState();
        int arms = 0;
        Direction last = null;
        // The side facing the block placed against always gets an arm.
        Direction into = ctx.getClickedFace().getOpposite();
        // Arms is never zero afterwards because the clicked side always counts. Placed on top of a
        // block with no joinable neighbours, only DOWN is set, so the single-arm rule below adds
        // UP and the pipe runs vertically.
        for (Direction d : Direction.values()) {
            if (d == into || joins(level.getBlockState(pos.relative(d)))) {
                state = state.setValue(ARMS.get(d), true);
                arms++;
                last = d;
            }
        }
        // A single arm gets its opposite too, so the segment runs straight through.
        if (arms == 1) state = state.setValue(ARMS.get(last.getOpposite()), true);
        return state;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only ever turns an arm on, even toward a pipe with no arm facing back; a neighbour that
        // stops being joinable leaves the arm as it was, and only the wrench turns it off.
        return joins(neighbor) ? state.setValue(ARMS.get(dir), true) : state;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        if (stack.is(Tags.Items.TOOLS_WRENCH) && !player.isSecondaryUseActive()) {
            if (!level.isClientSide) {
                // Cycling flips the boolean, so the hit face gains an arm if it had none and loses
                // it otherwise; UPDATE_ALL passes the change to neighbours and clients.
                level.setBlock(pos, state.cycle(ARMS.get(hit.getDirection())), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS,
                        0.5f, 1.1f + level.random.nextFloat() * 0.2f);
            }
            // The client reports success too without touching the block, leaving the change to the
            // server branch above.
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        BlockState newState = state;
        // Reads from the original state and writes into the copy, so values moved onto another
        // side never overwrite one still to be read; UP and DOWN are outside this plane and keep
        // their values.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            newState = newState.setValue(ARMS.get(rotation.rotate(d)), state.getValue(ARMS.get(d)));
        }
        return newState;
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        BlockState newState = state;
        // Same read-original, write-copy pattern as rotate; a side the mirror leaves in place is
        // simply written back to itself.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            newState = newState.setValue(ARMS.get(mirror.mirror(d)), state.getValue(ARMS.get(d)));
        }
        return newState;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        synchronized (SHAPE_CACHE) {
            return SHAPE_CACHE.computeIfAbsent(state, RustedPipeBlock::makeShape);
        }
    }

    private static VoxelShape makeShape(BlockState state) {
        // The centre is a 6-pixel cube from 5 to 11 on each axis, present even with no arms.
        VoxelShape shape = Block.box(5, 5, 5, 11, 11, 11);
        for (Direction d : Direction.values()) {
            if (state.getValue(ARMS.get(d))) {
                double[] lo = {5, 5, 5};
                double[] hi = {11, 11, 11};
                // Axis ordinals 0, 1 and 2 are X, Y and Z, matching the order of lo, hi and
                // Block.box's arguments. For WEST the X range becomes 0 to 11 and for UP the Y
                // range becomes 5 to 16, so each arm runs from the centre to one face.
                int axis = d.getAxis().ordinal();
                if (d.getAxisDirection() == Direction.AxisDirection.NEGATIVE) lo[axis] = 0;
                else hi[axis] = 16;
                shape = Shapes.or(shape, Block.box(lo[0], lo[1], lo[2], hi[0], hi[1], hi[2]));
            }
        }
        return shape;
    }
}
