package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A pipe with a handwheel on one side. On placement the wheel faces the player, moved to a free
 * side when that side already has an arm.
 */
public class RustedValveBlock extends RustedPipeBlock {
    public static final MapCodec<RustedValveBlock> CODEC = simpleCodec(RustedValveBlock::new);

    // The side the handwheel is mounted on.
    public static final DirectionProperty WHEEL = BlockStateProperties.FACING;

    public RustedValveBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The parent already set every arm false, so this only adds the wheel default.
        registerDefaultState(defaultBlockState().setValue(WHEEL, Direction.UP));
    }

    @Override
    protected MapCodec<? extends RustedValveBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent adds the six arm properties; dropping this call would leave the valve with no
        // arms.
        super.createBlockStateDefinition(builder);
        builder.add(WHEEL);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState state = super.getStateForPlacement(ctx);
        // Face the wheel toward the player, unless an arm is there: then try up, the player's
        // side and down, in that order.
        Direction want = ctx.getNearestLookingDirection().getOpposite();
        // The wheel cannot share a side with an arm; with up, the player's side and down all
        // taken, the wheel stays on the first choice, over an arm.
        if (state.getValue(ARMS.get(want))) {
            for (Direction d : new Direction[] {Direction.UP, ctx.getHorizontalDirection().getOpposite(), Direction.DOWN})
                if (!state.getValue(ARMS.get(d))) { want = d; break; }
        }
        return state.setValue(WHEEL, want);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // The arms are turned by the parent and the wheel is turned from the old state, so both
        // move together.
        return super.rotate(state, rotation).setValue(WHEEL, rotation.rotate(state.getValue(WHEEL)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        return super.mirror(state, mirror).setValue(WHEEL, mirror.mirror(state.getValue(WHEEL)));
    }
}
