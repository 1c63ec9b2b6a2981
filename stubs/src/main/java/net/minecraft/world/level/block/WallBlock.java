// Stand-in for Minecraft's WallBlock: sides low toward walls, bars and full blocks, tall under a full block; a post unless straight.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;

/**
 * No waterlogged state, and every state keeps the full-cube shape from BlockBehaviour, while
 * Minecraft's walls have posts, arms and a taller collision box.
 */
public class WallBlock extends Block {
    public static final MapCodec<WallBlock> CODEC = simpleCodec(WallBlock::new);
    public static final BooleanProperty UP = BlockStateProperties.UP;
    public static final EnumProperty<WallSide> NORTH_WALL = BlockStateProperties.NORTH_WALL;
    public static final EnumProperty<WallSide> EAST_WALL = BlockStateProperties.EAST_WALL;
    public static final EnumProperty<WallSide> SOUTH_WALL = BlockStateProperties.SOUTH_WALL;
    public static final EnumProperty<WallSide> WEST_WALL = BlockStateProperties.WEST_WALL;

    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(UP, true).setValue(NORTH_WALL, WallSide.NONE)
                .setValue(EAST_WALL, WallSide.NONE).setValue(SOUTH_WALL, WallSide.NONE).setValue(WEST_WALL, WallSide.NONE));
    }

    @Override
    public MapCodec<WallBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(UP, NORTH_WALL, EAST_WALL, SOUTH_WALL, WEST_WALL);
    }

    private static EnumProperty<WallSide> side(Direction d) {
        return switch (d) {
            case NORTH -> NORTH_WALL;
            case EAST -> EAST_WALL;
            case SOUTH -> SOUTH_WALL;
            default -> WEST_WALL;
        };
    }

    /** Every side and the post worked out again from the neighbours. */
    private BlockState connect(BlockState state, LevelReader level, BlockPos pos) {
        boolean fullAbove = level.getBlockState(pos.above()).isCollisionShapeFullBlock(level, pos.above());
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos p = pos.relative(d);
            BlockState n = level.getBlockState(p);
            // Fence gates never join here, and a full collision cube stands in for Minecraft's
            // sturdy-face test and its exceptions.
            boolean joins = n.getBlock() instanceof WallBlock || n.getBlock() instanceof IronBarsBlock
                    || n.isCollisionShapeFullBlock(level, p);
            // A side is tall whenever a full block is above, even one that would not cover that
            // side; Minecraft checks the shape above each side separately.
            state = state.setValue(side(d), !joins ? WallSide.NONE : fullAbove ? WallSide.TALL : WallSide.LOW);
        }
        boolean ns = state.getValue(NORTH_WALL) != WallSide.NONE && state.getValue(SOUTH_WALL) != WallSide.NONE;
        boolean ew = state.getValue(EAST_WALL) != WallSide.NONE && state.getValue(WEST_WALL) != WallSide.NONE;
        boolean anyNs = state.getValue(NORTH_WALL) != WallSide.NONE || state.getValue(SOUTH_WALL) != WallSide.NONE;
        boolean anyEw = state.getValue(EAST_WALL) != WallSide.NONE || state.getValue(WEST_WALL) != WallSide.NONE;
        // A straight run (two opposite sides and nothing across) has no post.
        return state.setValue(UP, !((ns && !anyEw) || (ew && !anyNs)));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return connect(defaultBlockState(), context.getLevel(), context.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level,
                                     BlockPos pos, BlockPos neighborPos) {
        return dir == Direction.DOWN ? state : connect(state, level, pos);
    }
}
