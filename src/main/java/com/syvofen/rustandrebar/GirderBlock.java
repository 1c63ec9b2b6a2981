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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.Tags;

/**
 * An I-beam: a web between two flanges running along the beam AXIS. TURNED
 * selects which of the two remaining axes the flanges face along (see
 * flangeAxis). A wrench turns the whole member around the clicked face's axis.
 *
 * Horizontal girders with upright flanges are "framing": they record in NEG and
 * POS what kind of girder they meet at each end, kept current by updateShape.
 */
public class GirderBlock extends RotatedPillarBlock {
    public static final MapCodec<GirderBlock> CODEC = simpleCodec(GirderBlock::new);
    /** Whether the flanges face along the alternative axis for this beam axis (see flangeAxis). */
    public static final BooleanProperty TURNED = BooleanProperty.create("turned");

    /** What a framing girder meets at one end: nothing, a crossing framing girder,
     *  or a column showing its web side (COLUMN) or a flange (FLANGE). */
    public enum End implements StringRepresentable {
        NONE("none"), GIRDER("girder"), COLUMN("column"), FLANGE("flange");

        private final String name;
        End(String name) { this.name = name; }
        @Override public String getSerializedName() { return name; }
    }

    /** What the girder meets at its negative and positive end along its axis. */
    public static final EnumProperty<End> NEG = EnumProperty.create("neg", End.class);
    public static final EnumProperty<End> POS = EnumProperty.create("pos", End.class);

    /** Shapes keyed by state with both ends reset to NONE. */
    private static final Map<BlockState, VoxelShape> SHAPE_CACHE = new HashMap<>();

    public GirderBlock(BlockBehaviour.Properties props) {
        super(props);
        // Defaults to an upright column with untouched flanges and no recorded ends.
        registerDefaultState(defaultBlockState().setValue(AXIS, Direction.Axis.Y)
                .setValue(TURNED, false).setValue(NEG, End.NONE).setValue(POS, End.NONE));
    }

    @Override
    public MapCodec<? extends RotatedPillarBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(TURNED, NEG, POS);
    }

    /** The axis the flanges face along, for a beam axis and TURNED flag. */
    public static Direction.Axis flangeAxis(Direction.Axis beamAxis, boolean turned) {
        // A column's flanges face along Z by default and along X when turned; a horizontal beam's
        // flanges are upright (Y) unless turned, then face along the other horizontal axis.
        if (beamAxis == Direction.Axis.Y) return turned ? Direction.Axis.X : Direction.Axis.Z;
        if (!turned) return Direction.Axis.Y;
        return beamAxis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
    }

    private static Direction.Axis third(Direction.Axis a, Direction.Axis b) {
        for (Direction.Axis axis : Direction.Axis.values())
            if (axis != a && axis != b) return axis;
        // Reached only when a equals b; then the axis itself is returned.
        return a;
    }

    /** Where axis a lands after a quarter turn around the given axis. */
    private static Direction.Axis turn(Direction.Axis a, Direction.Axis around) {
        // A quarter turn swaps the two axes at right angles to the pivot and leaves the pivot axis
        // as is.
        return a == around ? a : third(a, around);
    }

    /** Sets AXIS and derives TURNED from the wanted flange axis. */
    private static BlockState withAxes(BlockState state, Direction.Axis beam, Direction.Axis flanges) {
        // TURNED is true exactly when the wanted flanges differ from the default flange axis for
        // this beam.
        return state.setValue(AXIS, beam).setValue(TURNED, flangeAxis(beam, false) != flanges);
    }

    /** The state after a quarter turn of the whole member (beam and flanges) around the given axis. */
    public static BlockState turned(BlockState state, Direction.Axis around) {
        Direction.Axis beamNow = state.getValue(AXIS);
        Direction.Axis flanges = flangeAxis(beamNow, state.getValue(TURNED));
        // Both the beam and the flange axes turn together, so their relationship holds and the
        // flanges stay at right angles to the beam.
        return withAxes(state, turn(beamNow, around), turn(flanges, around));
    }

    /** Wrench: turn the member 90° around the axis of the clicked face and refresh its ends. */
    @Override
    protected ItemInteractionResult useItemOn(
            ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        if (stack.is(Tags.Items.TOOLS_WRENCH)
                && !player.isSecondaryUseActive()) {
            if (!level.isClientSide) {
                // The ends are worked out again after turning, since the beam axis or framing
                // status may have changed.
                level.setBlock(pos, withEnds(turned(state, hit.getDirection().getAxis()), level, pos), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS,
                        0.6f, 0.8f + level.random.nextFloat() * 0.3f);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // One quarter turn around Y per 90° of rotation.
        int quarters = switch (rotation) {
            case NONE -> 0;
            // For axes alone a clockwise and an anticlockwise quarter turn look the same; the
            // direction only decides which end swaps below.
            case CLOCKWISE_90, COUNTERCLOCKWISE_90 -> 1;
            case CLOCKWISE_180 -> 2;
        };
        BlockState out = state;
        // Two quarter turns around Y bring the axes back, so a 180° rotation only changes the
        // ends.
        for (int i = 0; i < quarters; i++) out = turned(out, Direction.Axis.Y);
        // Swap the ends when the rotation carries the beam's negative end to the positive side.
        Direction.Axis axis = state.getValue(AXIS);
        boolean swapEnds = switch (rotation) {
            case CLOCKWISE_90 -> axis == Direction.Axis.Z;
            case COUNTERCLOCKWISE_90 -> axis == Direction.Axis.X;
            // A half turn reverses every horizontal beam, so its ends always swap.
            case CLOCKWISE_180 -> axis != Direction.Axis.Y;
            default -> false;
        };
        return swapEnds
                ? out.setValue(NEG, state.getValue(POS)).setValue(POS, state.getValue(NEG)) : out;
    }

    /** Horizontal girders with upright flanges track what they meet at their ends. */
    private static boolean framing(BlockState state) {
        // Only horizontal girders with default (upright) flanges count as framing.
        return state.getValue(AXIS) != Direction.Axis.Y && !state.getValue(TURNED);
    }

    /** What kind of end a neighbouring block presents to a framing girder along the given axis. */
    static End endFor(BlockState other, Direction.Axis yours) {
        if (!(other.getBlock() instanceof GirderBlock)) return End.NONE;
        Direction.Axis oa = other.getValue(AXIS);
        Direction.Axis of = flangeAxis(oa, other.getValue(TURNED));
        // A column shows FLANGE when its flange axis lines up with this beam's axis, and COLUMN
        // (its web side) otherwise.
        if (oa == Direction.Axis.Y) return of == yours ? End.FLANGE : End.COLUMN;
        // Another girder counts only when it crosses at right angles and is itself
        // upright-flanged, i.e. framing.
        if (oa != yours && of == Direction.Axis.Y) return End.GIRDER;
        return End.NONE;
    }

    /** Set both ends from the neighbours along the beam axis; non-framing states get NONE. */
    static BlockState withEnds(BlockState state, LevelAccessor level, BlockPos pos) {
        // Non-framing states always have both ends NONE, so stale end values don't remain after a
        // turn.
        if (!framing(state)) return state.setValue(NEG, End.NONE).setValue(POS, End.NONE);
        Direction.Axis yours = state.getValue(AXIS);
        Direction neg = Direction.fromAxisAndDirection(yours, Direction.AxisDirection.NEGATIVE);
        return state
                .setValue(NEG, endFor(level.getBlockState(pos.relative(neg)), yours))
                .setValue(POS, endFor(level.getBlockState(pos.relative(neg.getOpposite())), yours));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = super.getStateForPlacement(context);
        return state == null ? null : withEnds(state, context.getLevel(), context.getClickedPos());
    }

    /** Update the end facing the changed neighbour when it lies along the beam axis. */
    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only neighbours directly along the beam axis change the ends; others leave the state
        // unchanged.
        if (!framing(state) || dir.getAxis() != state.getValue(AXIS)) return state;
        return state.setValue(dir.getAxisDirection() == Direction.AxisDirection.NEGATIVE ? NEG : POS,
                endFor(neighbor, state.getValue(AXIS)));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The shape does not depend on the ends, so cache it with them cleared.
        BlockState key = state.setValue(NEG, End.NONE).setValue(POS, End.NONE);
        // The cache is a plain HashMap that getShape may hit from several threads, so access is
        // locked.
        synchronized (SHAPE_CACHE) {
            return SHAPE_CACHE.computeIfAbsent(key, GirderBlock::makeShape);
        }
    }

    private static VoxelShape makeShape(BlockState state) {
        Direction.Axis beam = state.getValue(AXIS);
        Direction.Axis f = flangeAxis(beam, state.getValue(TURNED)); // the flange axis
        Direction.Axis w = third(beam, f);                           // the web's axis
        // The two flanges fill 0–2 and 14–16 along the flange axis and 2–14 along the web axis,
        // and the web is the 7–9 slab joining them.
        VoxelShape oneFlange = box(beam, f, w, 0.0, 2.0, 2.0, 14.0);
        VoxelShape otherFlange = box(beam, f, w, 14.0, 16.0, 2.0, 14.0);
        VoxelShape web = box(beam, f, w, 2.0, 14.0, 7.0, 9.0);
        return Shapes.or(oneFlange, otherFlange, web);
    }

    /** A part given by its extent along each axis (web1 to web2 along the web axis, flange1
     *  to flange2 along the flange axis, full 0–16 along the beam). */
    private static VoxelShape box(Direction.Axis beam, Direction.Axis f, Direction.Axis w,
                                  double flange1, double flange2, double web1, double web2) {
        double[] min = new double[3], max = new double[3];
        min[beam.ordinal()] = 0.0;  max[beam.ordinal()] = 16.0;
        min[f.ordinal()] = flange1; max[f.ordinal()] = flange2;
        min[w.ordinal()] = web1;    max[w.ordinal()] = web2;
        // Array slots follow Axis ordinals X, Y, Z, which match Block.box's argument order.
        return Block.box(min[0], min[1], min[2], max[0], max[1], max[2]);
    }
}
