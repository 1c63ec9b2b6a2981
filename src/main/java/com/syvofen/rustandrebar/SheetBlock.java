package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A one-pixel sheet lying against the face it was placed on. FACING is the clicked face, so it
 * points away from the block the sheet rests on.
 */
public class SheetBlock extends Block {
    public static final MapCodec<SheetBlock> CODEC = simpleCodec(SheetBlock::new);
    /**
     * All six directions are allowed, so a sheet can lie on a floor, hang from a ceiling, or cover
     * any of the four walls.
     */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    /**
     * One plate per facing, on the side opposite it. Example: FACING=UP (placed on top of a
     * block) lies on the floor of the cell, FACING=NORTH hangs on the south wall.
     */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);
    static {
        // The plate is 1 pixel thick. Block's default collision follows this outline, so entities
        // stand on a floor sheet at 1 pixel up.
        SHAPES.put(Direction.UP,    box(0, 0,  0,  16, 1,  16));
        // FACING DOWN means the underside of the block above was clicked, so the plate hangs at y
        // 15–16.
        SHAPES.put(Direction.DOWN,  box(0, 15, 0,  16, 16, 16));
        SHAPES.put(Direction.NORTH, box(0, 0,  15, 16, 16, 16));
        SHAPES.put(Direction.SOUTH, box(0, 0,  0,  16, 16, 1));
        // Example: clicking the east face of a block gives FACING EAST, and the plate sits at x
        // 0–1, against that block.
        SHAPES.put(Direction.WEST,  box(15, 0, 0,  16, 16, 16));
        SHAPES.put(Direction.EAST,  box(0, 0,  0,  1,  16, 16));
    }

    public SheetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // UP, the plate on the floor, applies only to a state made without a placer.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.UP));
    }

    @Override
    protected MapCodec<? extends SheetBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be added here. Without it, both the placement and the shape lookup would
        // have no property to read.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The clicked face is taken as it is, with no regard to where the player looks, so two
        // players clicking the same face get the same sheet.
        return defaultBlockState().setValue(FACING, ctx.getClickedFace());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // All six facings are filled in above, so the lookup never misses.
        return SHAPES.get(state.getValue(FACING));
    }
}
