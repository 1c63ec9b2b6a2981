// Stand-in for Minecraft's IronBarsBlock: connects north, east, south and west to bars, walls and full blocks.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * No waterlogged state, and every state keeps the full-cube shape from BlockBehaviour, while
 * Minecraft's bars are thin posts and arms.
 */
public class IronBarsBlock extends Block {
    public static final MapCodec<IronBarsBlock> CODEC = simpleCodec(IronBarsBlock::new);
    public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = PipeBlock.PROPERTY_BY_DIRECTION;

    public IronBarsBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState state = stateDefinition.any();
        for (Direction d : Direction.Plane.HORIZONTAL) state = state.setValue(PROPERTY_BY_DIRECTION.get(d), false);
        registerDefaultState(state);
    }

    @Override
    public MapCodec<? extends IronBarsBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        for (Direction d : Direction.Plane.HORIZONTAL) builder.add(PROPERTY_BY_DIRECTION.get(d));
    }

    /** Bars join other bars, walls and full blocks. */
    private static boolean attachsTo(BlockState other, BlockGetter level, BlockPos pos) {
        // A full collision cube stands in for Minecraft's sturdy-face test, and exceptions such as
        // leaves are not excluded.
        return other.getBlock() instanceof IronBarsBlock || other.getBlock() instanceof WallBlock
                || other.isCollisionShapeFullBlock(level, pos);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = defaultBlockState();
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos p = context.getClickedPos().relative(d);
            state = state.setValue(PROPERTY_BY_DIRECTION.get(d), attachsTo(context.getLevel().getBlockState(p), context.getLevel(), p));
        }
        return state;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level,
                                     BlockPos pos, BlockPos neighborPos) {
        return dir.getAxis().isHorizontal()
                ? state.setValue(PROPERTY_BY_DIRECTION.get(dir), attachsTo(neighbor, level, neighborPos)) : state;
    }
}
