package com.syvofen.rustandrebar;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A wall block with its own, wider shapes: a 12-pixel post and sides that
 * reach from the centre to the block edge.
 */
public class BundWallBlock extends WallBlock {

    // Height of a low wall side, in pixels.
    private static final double LOW = 14.5;

    /** Shapes cached per blockstate; access is synchronized since it may come from several threads. */
    private static final Map<BlockState, VoxelShape> SHAPES = new HashMap<>();

    public BundWallBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Anything that is not north, south or east maps to west; callers only pass horizontal
     * directions.
     */
    private static EnumProperty<WallSide> side(Direction d) {
        return switch (d) {
            case NORTH -> NORTH_WALL;
            case SOUTH -> SOUTH_WALL;
            case EAST -> EAST_WALL;
            default -> WEST_WALL;
        };
    }

    private static VoxelShape make(BlockState state) {
        VoxelShape shape = state.getValue(UP)
                ? box(2, 0, 2, 14, 16, 14)
                : Shapes.empty();
        for (Direction d : Direction.Plane.HORIZONTAL) {
            WallSide side = state.getValue(side(d));
            if (side == WallSide.NONE) continue;
            // Example: a low side is 14.5 pixels tall and a tall side a full 16.
            double h = side == WallSide.TALL ? 16 : LOW;
            shape = Shapes.or(shape, switch (d) {
                case NORTH -> box(2, 0, 0, 14, h, 8);
                case SOUTH -> box(2, 0, 8, 14, h, 16);
                case WEST -> box(0, 0, 2, 8, h, 14);
                default -> box(8, 0, 2, 16, h, 14);
            });
        }
        // Fall back to the post so the block never ends up with an empty shape.
        return shape.isEmpty() ? box(2, 0, 2, 14, 16, 14) : shape;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // HashMap is not thread-safe, so every read and insert goes through this lock.
        synchronized (SHAPES) {
            return SHAPES.computeIfAbsent(state, BundWallBlock::make);
        }
    }

    // Collision matches the outline shape.
    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return getShape(state, level, pos, ctx);
    }
}
