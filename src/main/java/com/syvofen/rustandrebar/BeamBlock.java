/*
 * Defines a steel I-beam that runs along any axis, can sit low or high in its cell when
 * horizontal, and records what it butts against at each end. Placement takes the axis from the
 * clicked face and the height from where the click lands, then reads both end neighbours through
 * endFor. updateShape keeps NEG and POS current as neighbours along the axis change, and rotate
 * swaps them whenever the beam's direction reverses. Shapes are built lazily into a cache keyed
 * only by axis and height.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.Tags;

public class BeamBlock extends RotatedPillarBlock {
    public static final MapCodec<BeamBlock> CODEC = simpleCodec(BeamBlock::new);

    /**
     * LOW only matters for horizontal beams: true drops the profile to y 0..10 instead of y 6..16.
     */
    public static final BooleanProperty LOW = BooleanProperty.create("low");

    /**
     * Each value describes what one end meets. getSerializedName supplies the string stored for it
     * in the blockstate.
     */
    public enum End implements StringRepresentable {
        NONE("none"), COLUMN("column"), GIRDER("girder"), BEAM_HIGH("beam_high"), BEAM_LOW("beam_low");
        private final String name;
        End(String name) { this.name = name; }
        @Override public String getSerializedName() { return name; }
    }

    /**
     * NEG holds the neighbour on the axis's negative side (west for X, north for Z), and POS holds
     * the positive side.
     */
    public static final EnumProperty<End> NEG = EnumProperty.create("neg", End.class);
    public static final EnumProperty<End> POS = EnumProperty.create("pos", End.class);

    private static final Map<BlockState, VoxelShape> SHAPE_CACHE = new HashMap<>();

    public BeamBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState()
                .setValue(AXIS, Direction.Axis.X)
                .setValue(LOW, false)
                .setValue(NEG, End.NONE)
                .setValue(POS, End.NONE));
    }

    @Override
    public MapCodec<? extends RotatedPillarBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(LOW, NEG, POS);
    }

    /**
     * The axis perpendicular to both the girder's axis and its flange axis.
     */
    private static Direction.Axis webNormal(Direction.Axis gAxis, Direction.Axis f) {
        for (Direction.Axis a : Direction.Axis.values()) {
            // With three axes and at most two excluded, the loop always finds one. When gAxis
            // equals f, it returns the first other axis in X, Y, Z order.
            if (a != gAxis && a != f) return a;
        }
        return gAxis;
    }

    static End endFor(BlockState other, Direction.Axis axis) {
        if (axis == Direction.Axis.Y) return End.NONE; // vertical beams have no ends
        // A girder counts only when this beam runs along its web normal, meeting the web square
        // on. Then a vertical girder gives COLUMN and a horizontal one with a Y flange axis gives
        // GIRDER. Any other girder gives NONE.
        if (other.getBlock() instanceof GirderBlock) {
            Direction.Axis gAxis = other.getValue(GirderBlock.AXIS);
            Direction.Axis f = GirderBlock.flangeAxis(gAxis, other.getValue(GirderBlock.TURNED));
            if (webNormal(gAxis, f) != axis) return End.NONE;
            return gAxis == Direction.Axis.Y ? End.COLUMN
                    : f == Direction.Axis.Y  ? End.GIRDER
                    : End.NONE;
        }
        if (other.getBlock() instanceof BeamBlock) {
            Direction.Axis bAxis = other.getValue(AXIS);
            // A vertical beam beside this one reads as COLUMN only when this beam runs along X; a
            // Z beam next to it gets NONE.
            if (bAxis == Direction.Axis.Y) return axis == Direction.Axis.X ? End.COLUMN : End.NONE;
            if (bAxis == axis) return End.NONE;               // parallel beam in line
            // A crossing horizontal beam reports its own height, so this end records whether it
            // meets a low or a high beam.
            return other.getValue(LOW) ? End.BEAM_LOW : End.BEAM_HIGH;
        }
        return End.NONE;
    }

    private static BlockState withEnds(BlockState state, LevelAccessor level, BlockPos pos) {
        Direction.Axis axis = state.getValue(AXIS);
        if (axis == Direction.Axis.Y) {
            return state.setValue(NEG, End.NONE).setValue(POS, End.NONE);
        }
        // For axis X, neg is WEST, so NEG reads the block at x-1 and POS the block at x+1.
        Direction neg = Direction.fromAxisAndDirection(axis, Direction.AxisDirection.NEGATIVE);
        return state
                .setValue(NEG, endFor(level.getBlockState(pos.relative(neg)), axis))
                .setValue(POS, endFor(level.getBlockState(pos.relative(neg.getOpposite())), axis));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The parent sets AXIS from the clicked face's axis, and a null result is passed straight
        // through.
        BlockState state = super.getStateForPlacement(ctx);
        if (state == null) return null;
        Direction face = ctx.getClickedFace();
        // This is the fractional height of the click within the new cell. A side click 0.3 up the
        // face gives y = 0.3 and a low beam, while 0.7 gives a high one.
        double y = ctx.getClickLocation().y - ctx.getClickedPos().getY();
        // Clicking a top face places low, clicking a bottom face places high, and side clicks go
        // low only on the lower half of the cell.
        boolean low = face == Direction.UP || (face != Direction.DOWN && y < 0.5);
        // makeShape ignores LOW for vertical beams and the wrench never toggles it there, so
        // forcing false keeps vertical beams in one height state.
        if (state.getValue(AXIS) == Direction.Axis.Y) low = false;
        // Ends are resolved last, so they are read against the final axis.
        return withEnds(state.setValue(LOW, low), ctx.getLevel(), ctx.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        Direction.Axis axis = state.getValue(AXIS);
        // Neighbours off the beam's axis never change its ends, and vertical beams ignore every
        // update, matching what withEnds produces.
        if (axis != Direction.Axis.Y && dir.getAxis() == axis) {
            // The side the update comes from picks the property. For example, an update from the
            // west of an X beam rewrites NEG.
            return state.setValue(dir.getAxisDirection() == Direction.AxisDirection.NEGATIVE ? NEG : POS, endFor(neighbor, axis));
        }
        return state;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Vertical beams have no height to toggle, so for them the wrench passes through to the
        // default interaction, as it does when sneaking.
        if (stack.is(Tags.Items.TOOLS_WRENCH)
                && !player.isSecondaryUseActive()
                && state.getValue(AXIS) != Direction.Axis.Y) {
            if (!level.isClientSide) {
                level.setBlock(pos, state.cycle(LOW), Block.UPDATE_ALL);
                // State and sound change only on the server, with pitch randomised between 0.9 and
                // 1.2.
                level.playSound(null, pos, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 0.6F, 0.9F + level.random.nextFloat() * 0.3F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // The parent turns the axis, swapping X and Z on quarter turns, but leaves NEG and POS as
        // they were, so they are corrected below when needed.
        BlockState out = super.rotate(state, rotation);
        Direction.Axis axis = state.getValue(AXIS);
        if (axis == Direction.Axis.Y) return out;
        // Whether the rotation reverses the beam's direction, so its ends swap.
        boolean swapEnds = switch (rotation) {
            // Clockwise, a Z beam's north (negative) end moves to east (positive), so its ends
            // swap. An X beam's west end moves to north and stays negative, so its ends stay put.
            case CLOCKWISE_90        -> axis == Direction.Axis.Z;
            // Counter-clockwise, an X beam's west end becomes south (positive) and swaps, while a
            // Z beam's north end becomes west and stays negative.
            case COUNTERCLOCKWISE_90 -> axis == Direction.Axis.X;
            // A half-turn reverses every horizontal beam.
            case CLOCKWISE_180       -> true;
            default                  -> false;
        };
        if (swapEnds) {
            out = out.setValue(NEG, state.getValue(POS)).setValue(POS, state.getValue(NEG));
        }
        return out;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Ends don't affect the shape, so strip them from the cache key.
        BlockState key = state.setValue(NEG, End.NONE).setValue(POS, End.NONE);
        // The shared HashMap is locked so concurrent getShape callers never write into it at the
        // same time. It holds at most six entries: three axes times two heights.
        synchronized (SHAPE_CACHE) {
            return SHAPE_CACHE.computeIfAbsent(key, BeamBlock::makeShape);
        }
    }

    private static VoxelShape makeShape(BlockState state) {
        Direction.Axis axis = state.getValue(AXIS);
        if (axis == Direction.Axis.Y) {
            return Shapes.or(
                    box(5, 0, 3,  11, 16, 5),
                    box(5, 0, 11, 11, 16, 13),
                    box(7, 0, 5,  9,  16, 11));
        }
        // A horizontal beam is 10 voxels tall: 2-voxel flanges at base..base+2 and
        // base+8..base+10, with the web between. So a low beam fills y 0..10 and a high one y
        // 6..16.
        double base = state.getValue(LOW) ? 0 : 6;
        // Along X the flanges span z 5..11 and the web z 7..9. Along Z the same ranges move to x.
        boolean x = axis == Direction.Axis.X;
        VoxelShape bottom = x ? box(0, base, 5, 16, base + 2, 11)
                : box(5, base, 0, 11, base + 2, 16);
        VoxelShape top = x ? box(0, base + 8, 5, 16, base + 10, 11)
                : box(5, base + 8, 0, 11, base + 10, 16);
        VoxelShape web = x ? box(0, base + 2, 7, 16, base + 8, 9)
                : box(7, base + 2, 0, 9, base + 8, 16);
        return Shapes.or(bottom, top, web);
    }
}
