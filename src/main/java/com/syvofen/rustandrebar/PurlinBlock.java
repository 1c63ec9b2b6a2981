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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.Tags;

/**
 * A horizontal steel purlin. The profile is defined for a beam running along X and turned for
 * beams along Z; FLIPPED mirrors the profile across the block, LOW drops it to the bottom of the
 * block instead of the top.
 */
public class PurlinBlock extends Block {
    public static final MapCodec<PurlinBlock> CODEC = simpleCodec(PurlinBlock::new);

    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;
    public static final BooleanProperty LOW = BeamBlock.LOW;
    public static final BooleanProperty FLIPPED = BooleanProperty.create("flipped");

    private static final Map<BlockState, VoxelShape> SHAPES = new HashMap<>();

    public PurlinBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(AXIS, Direction.Axis.X)
                .setValue(LOW, false)
                .setValue(FLIPPED, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS, LOW, FLIPPED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Direction face = ctx.getClickedFace();
        // Low when placed on top of a block or into the lower half of a side; high otherwise.
        double y = ctx.getClickLocation().y - ctx.getClickedPos().getY();
        // A click on the underside is always high, hanging the purlin from the block above.
        boolean low = face == Direction.UP || (face != Direction.DOWN && y < 0.5);

        // Run out from the wall when placed against a side; otherwise run the way we look.
        Direction.Axis axis = face.getAxis().isHorizontal() ? face.getAxis()
                : ctx.getHorizontalDirection().getAxis();
        return defaultBlockState().setValue(AXIS, axis).setValue(LOW, low);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Sneaking with a wrench falls through to the default interaction instead of adjusting the
        // beam.
        if (stack.is(Tags.Items.TOOLS_WRENCH) && !player.isSecondaryUseActive()) {
            if (!level.isClientSide) {
                // Wrenching an end face flips the profile; wrenching a side toggles the height.
                boolean end = hit.getDirection().getAxis() == state.getValue(AXIS);
                level.setBlock(pos, state.cycle(end ? FLIPPED : LOW), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 0.6f,
                        0.9f + level.random.nextFloat() * 0.3f);
            }
            // Both sides report success so the client swings the hand, while only the server
            // changes the block.
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        BlockState newState = state;
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            Direction.Axis a = state.getValue(AXIS);
            newState = newState.setValue(AXIS, a == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
            // Whether the profile ends up mirrored depends on the turn direction and the old axis.
            boolean flip = rotation == Rotation.CLOCKWISE_90 ? a == Direction.Axis.Z : a == Direction.Axis.X;
            if (flip) newState = newState.cycle(FLIPPED);
        } else if (rotation == Rotation.CLOCKWISE_180) {
            newState = newState.cycle(FLIPPED);
        }
        return newState;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The cache is a plain HashMap filled lazily and read from render and server threads, so
        // every access goes through this lock.
        synchronized (SHAPES) {
            return SHAPES.computeIfAbsent(state, PurlinBlock::makeShape);
        }
    }

    private static VoxelShape makeShape(BlockState state) {
        // High sits the 6-pixel profile at 10..16, flush with the top; low sits it at 0..6.
        double y = state.getValue(LOW) ? 0 : 10;
        // Profile boxes for a beam running along X
        double[][] pieces = {
                {0, y, 5.5, 16, y + 6, 7},      // web
                {0, y, 7, 16, y + 1, 10.5},     // bottom flange
                {0, y + 5, 7, 16, y + 6, 10.5}, // top flange
        };
        VoxelShape shape = Shapes.empty();
        // Mirror each piece across the block when flipped, and turn it for beams along Z.
        boolean alongZ = state.getValue(AXIS) == Direction.Axis.Z;
        boolean mirror = state.getValue(FLIPPED);
        for (double[] pc : pieces) {
            // Mirroring maps z to 16 - z, and the two bounds swap so min stays below max; for
            // example the web at 5.5..7 becomes 9..10.5.
            double z0 = mirror ? 16 - pc[5] : pc[2];
            double z1 = mirror ? 16 - pc[2] : pc[5];
            // For beams along Z the X-profile is turned a quarter: old x becomes z and old z
            // becomes 16 - z on X, again swapping bounds to keep min below max.
            shape = Shapes.or(shape, alongZ
                    ? Block.box(16 - z1, pc[1], pc[0], 16 - z0, pc[4], pc[3])
                    : Block.box(pc[0], pc[1], z0, pc[3], pc[4], z1));
        }
        return shape;
    }
}
