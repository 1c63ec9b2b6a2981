/*
 * Defines a base plate that sits under vertical girders, with a single TURNED flag choosing which
 * horizontal axis its upper section runs along. At placement, and whenever the block above
 * changes, it copies TURNED from a vertical GirderBlock directly above. Otherwise it takes TURNED
 * from the player's facing. A wrench or a quarter-turn rotation flips the flag. The shape is the
 * shared plinth plus one of two upper boxes.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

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
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.Tags;

public class BasePlateBlock extends Block {
    public static final MapCodec<BasePlateBlock> CODEC = simpleCodec(BasePlateBlock::new);

    // Lower part shared by both orientations
    private static final VoxelShape PLINTH = Shapes.or(
            box(1, 0, 1, 15, 9, 15),
            box(0.5, 9, 0.5, 15.5, 10, 15.5));
    // Upper section runs along Z
    private static final VoxelShape SHAPE =
            Shapes.or(PLINTH, box(2, 10, 0, 14, 16, 16));
    // Turned: upper section runs along X
    private static final VoxelShape SHAPE_TURNED =
            Shapes.or(PLINTH, box(0, 10, 2, 16, 16, 14));

    public BasePlateBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(GirderBlock.TURNED, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The TURNED property is GirderBlock's own, so a girder's value can be copied straight
        // into this block's state.
        builder.add(GirderBlock.TURNED);
    }

    /**
     * Turned value of a Y-girder directly above, or null if none.
     */
    private static Boolean girderAbove(BlockState above) {
        // Only a Y-axis girder counts. A horizontal girder or any other block above returns null,
        // leaving the caller to choose.
        if (above.getBlock() instanceof GirderBlock && above.getValue(GirderBlock.AXIS) == Direction.Axis.Y) {
            return above.getValue(GirderBlock.TURNED);
        }
        return null;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Boolean above = girderAbove(ctx.getLevel().getBlockState(ctx.getClickedPos().above()));
        // With no girder above, looking north or south (axis Z) sets TURNED, so the upper section
        // runs along X, across the player's view. Looking east or west leaves it running along Z.
        boolean turned = above != null
                ? above
                : ctx.getHorizontalDirection().getAxis() == Direction.Axis.Z;
        return defaultBlockState().setValue(GirderBlock.TURNED, turned);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only changes from the block above matter. When the block above is not a vertical girder,
        // for instance after the girder is broken, the current TURNED value is kept rather than
        // reset.
        if (dir == Direction.UP) {
            Boolean above = girderAbove(neighbor);
            // While a vertical girder stays above, the next update from it re-copies its TURNED,
            // so a wrench toggle here can be overwritten at that point.
            if (above != null) return state.setValue(GirderBlock.TURNED, above);
        }
        return state;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Sneaking skips the toggle and passes to the default interaction.
        if (stack.is(Tags.Items.TOOLS_WRENCH) && !player.isSecondaryUseActive()) {
            if (!level.isClientSide) {
                level.setBlock(pos, state.cycle(GirderBlock.TURNED), Block.UPDATE_ALL);
                // State and sound change only on the server, with pitch randomised between 0.8 and
                // 1.1.
                level.playSound(null, pos, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 0.6F, 0.8F + level.random.nextFloat() * 0.3F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Quarter-turns only: swap the long axis. Half-turns leave it unchanged.
        return rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90
                ? state.cycle(GirderBlock.TURNED) : state;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Collision falls back to this outline too, since no separate collision shape is given.
        return state.getValue(GirderBlock.TURNED) ? SHAPE_TURNED : SHAPE;
    }
}
