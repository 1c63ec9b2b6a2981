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
 * The doors end of a shipping container. Being a {@link ContainerBlock}, it joins the walls and
 * doors of its own finish; FACING is the side the doors look out of.
 */
public class ContainerDoorsBlock extends ContainerBlock {

    /**
     * As with the walls, a block decoded from the codec always gets the "red" finish.
     */
    public static final MapCodec<ContainerDoorsBlock> CODEC = simpleCodec(p -> new ContainerDoorsBlock(p, "red"));
    /**
     * Only the four horizontal directions are allowed, so the doors never face up or down.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public ContainerDoorsBlock(BlockBehaviour.Properties properties, String finish) {
        // The finish goes to ContainerBlock, which uses it to decide which walls and doors join
        // this one.
        super(properties, finish);
        // NORTH is used only when a state is made without a placer. Player placement always
        // overrides it.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The doors face back toward the player placing them.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Example: CLOCKWISE_90 turns doors facing NORTH to face EAST, so the doors stay in line
        // with a rotated structure.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror only swaps the two facings on the axis it flips. Doors facing along the other
        // axis keep their facing.
        return state.setValue(FACING, mirror.mirror(state.getValue(FACING)));
    }
}
