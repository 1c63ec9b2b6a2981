/*
 * Turns several block positions into one multiblock fluid tank. Each segment's state stores its
 * kind and its x/y/z offset from the minimum corner, so origin() can find the corner, where the
 * TankBlockEntity holding the FluidTank lives. Breaking needs sneaking, and the broken segment
 * drops the whole structure's items. onRemove then sweeps away the other segments with the same
 * kind and origin, and a static flag keeps those removals from starting new sweeps. Fluid
 * containers work through FluidUtil, comparators read a 0–15 level from the origin's tank, and
 * collision shapes are cut per state from the kind's structure-wide boxes and cached.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.Nullable;

/**
 * One segment of a multiblock tank. Every segment carries its offset from the structure's origin (minimum
 * corner); the block entity at the origin holds the fluid tank.
 */
public class TankBlock extends Block implements EntityBlock {
    public static final MapCodec<TankBlock> CODEC = simpleCodec(TankBlock::new);

    public static final EnumProperty<TankKind> KIND = EnumProperty.create("kind", TankKind.class);
    /**
     * Offsets in blocks from the origin. The ranges 0–4 and 0–8 fit the largest kind's 5-block
     * footprint and 9-block height, so every segment offset of every kind can be stored.
     */
    public static final IntegerProperty X = IntegerProperty.create("x", 0, 4);
    public static final IntegerProperty Y = IntegerProperty.create("y", 0, 8);
    public static final IntegerProperty Z = IntegerProperty.create("z", 0, 4);

    public TankBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is a ground segment at offset zero, which is its own origin.
        registerDefaultState(stateDefinition.any().setValue(KIND, TankKind.GROUND)
                .setValue(X, 0).setValue(Y, 0).setValue(Z, 0));
    }

    @Override
    protected MapCodec<? extends TankBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(KIND, X, Y, Z);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TankBlockEntity(pos, state);
    }

    /**
     * Subtracts the stored offsets from the position. For example, a segment at (10, 64, 10) with
     * x=1, y=2, z=0 gives an origin of (9, 62, 10).
     */
    public static BlockPos origin(BlockPos pos, BlockState state) {
        return pos.offset(-state.getValue(X), -state.getValue(Y), -state.getValue(Z));
    }

    /** The tank inside this structure, or null when the origin holds no tank block entity. */
    @Nullable
    public static FluidTank tankAt(BlockGetter level, BlockPos pos, BlockState state) {
        // Only the origin's block entity is read, so every segment of a structure sees the same
        // tank.
        return level.getBlockEntity(origin(pos, state)) instanceof TankBlockEntity be ? be.tank() : null;
    }

    /**
     * The origin must match as well as the kind, so an adjacent tank of the same kind is not
     * treated as part of this structure.
     */
    private static boolean partOf(Level level, BlockPos p, BlockPos origin, TankKind kind) {
        BlockState s = level.getBlockState(p);
        return s.getBlock() instanceof TankBlock && s.getValue(KIND) == kind && origin(p, s).equals(origin);
    }

    /**
     * Read by onRemove. It stays true only while removeRest is running.
     */
    private static boolean dismantling;

    /** Removes the structure's remaining segments. */
    private static void removeRest(Level level, BlockPos pos, BlockState state) {
        TankKind kind = state.getValue(KIND);
        BlockPos origin = origin(pos, state);
        // The flag is set before any removal because each removeBlock call reaches onRemove for
        // that segment.
        dismantling = true;
        try {
            for (int y = 0; y < kind.height; y++) {
                for (int x = 0; x < kind.width; x++) {
                    for (int z = 0; z < kind.width; z++) {
                        BlockPos p = origin.offset(x, y, z);
                        // The broken position is already being removed. Positions that are air,
                        // another block or another structure are left alone.
                        if (p.equals(pos) || !partOf(level, p, origin, kind)) {
                            continue;
                        }
                        level.removeBlock(p, false);
                    }
                }
            }
        } finally {
            dismantling = false;
        }
    }

    private static Component warning(Level level, BlockPos pos, BlockState state) {
        FluidTank tank = tankAt(level, pos, state);
        // A missing block entity is reported the same way as an empty tank.
        FluidStack fluidStack = tank == null ? FluidStack.EMPTY : tank.getFluid();
        // Picks the plain warning or the one naming the fluid and its amount in buckets, and
        // styles it gold.
        return (fluidStack.isEmpty()
                ? Component.translatable("message.rustandrebar.tank.dismantle")
                : Component.translatable("message.rustandrebar.tank.dismantle_fluid",
                DrumItem.buckets(fluidStack.getAmount()), fluidStack.getHoverName()))
                .withStyle(ChatFormatting.GOLD);
    }

    /**
     * Returning 0 means mining makes no progress, so a non-sneaking player cannot break the block
     * by holding the button.
     */
    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Only breakable while sneaking.
        return player.isShiftKeyDown() ? super.getDestroyProgress(state, player, level, pos) : 0F;
    }

    @Override
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {
        // Left-clicking without sneaking only shows the warning on the action bar, and only on the
        // server.
        if (!level.isClientSide && !player.isShiftKeyDown()) {
            player.displayClientMessage(warning(level, pos, state), true);
        }
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player,
                                       boolean willHarvest, FluidState fluid) {
        // Returning false keeps the block in place when the player is not sneaking.
        if (!player.isShiftKeyDown()) {
            if (!level.isClientSide) {
                player.displayClientMessage(warning(level, pos, state), true);
            }
            return false;
        }
        // Creative players get no drops. Survival drops appear at the broken segment, not at the
        // origin.
        if (!level.isClientSide && !player.isCreative()) {
            TankKind kind = state.getValue(KIND);
            // Breaking any segment drops the whole structure's drums and frame.
            dropAll(level, pos, new ItemStack(RustAndRebar.RUSTED_DRUM_ITEM.get(), kind.drums));
            // GROUND has zero frames, so only towers drop frame items. This is why GROUND's
            // frameItem result never reaches a drop.
            if (kind.frames > 0) {
                dropAll(level, pos, new ItemStack(kind.frameItem(), kind.frames));
            }
        }
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }

    private static void dropAll(Level level, BlockPos pos, ItemStack stack) {
        while (!stack.isEmpty()) {
            // split takes up to one full stack off the remaining count on each pass, so the loop
            // ends once the count reaches zero.
            popResource(level, pos, stack.split(stack.getMaxStackSize()));
        }
    }

    /**
     * The sweep skips a change to another state of this same block, and it does not run on the
     * client.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A segment going away takes the rest of the structure with it; the flag keeps those removals
        // from starting the same sweep again.
        if (!level.isClientSide && !dismantling && !newState.is(this)) {
            removeRest(level, pos, state);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level, BlockPos pos,
                                       Player player) {
        // Pick-block gives a single rusted drum, whichever segment is targeted.
        return new ItemStack(RustAndRebar.RUSTED_DRUM_ITEM.get());
    }

    /** Only the ladder column climbs. */
    @Override
    public boolean isLadder(BlockState state, LevelReader level, BlockPos pos, LivingEntity entity) {
        TankKind kind = state.getValue(KIND);
        // GROUND has ladderX -1, so none of its segments climb. In a TOWER, the column at x=1, z=0
        // climbs across all 4 levels.
        return kind.ladderX >= 0 && state.getValue(X) == kind.ladderX && state.getValue(Z) == kind.ladderZ;
    }

    /**
     * Any item with a fluid-handler capability qualifies, except a drum that is not in bucket
     * mode. Such a drum falls through to the default interaction.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Fluid containers fill or drain the tank; a drum only does so in bucket mode.
        if (!(stack.getItem() instanceof DrumItem && !DrumItem.bucketMode(stack)) &&
                stack.getCapability(Capabilities.FluidHandler.ITEM) != null) {
            // The client reports success without moving fluid. The actual transfer happens only on
            // the server.
            if (level.isClientSide) {
                return ItemInteractionResult.SUCCESS;
            }
            // If no transfer took place, the default block interaction still gets a chance.
            return FluidUtil.interactWithFluidHandler(player, hand, level, pos, hit.getDirection())
                    ? ItemInteractionResult.SUCCESS : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** 0 for empty, 1 for any sip, up to 15 for full. */
    public static int signal(FluidTank tank) {
        // The 14L product is a long, so it cannot overflow int, and Math.max stops a division by
        // zero. Example: a TOWER holds 27 × 8000 = 216000; at 108000 the result is 1 +
        // 14·108000/216000 = 8. Full gives 15, and 1 mB gives 1.
        return tank.isEmpty() ? 0 : 1 + (int) (14L * tank.getFluidAmount() / Math.max(1, tank.getCapacity()));
    }

    /** Every segment the comparator might sit against reports the level. */
    static void updateSignal(Level level, BlockPos controllerPos, BlockState controllerState) {
        // Offsets are added to controllerPos, so callers must pass the origin position and a state
        // of that structure.
        TankKind kind = controllerState.getValue(KIND);
        for (int y = 0; y < kind.height; y++) {
            for (int x = 0; x < kind.width; x++) {
                for (int z = 0; z < kind.width; z++) {
                    // Each segment is notified, so a comparator beside any segment re-reads the
                    // level.
                    level.updateNeighbourForOutputSignal(controllerPos.offset(x, y, z),
                            controllerState.getBlock());
                }
            }
        }
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        // Every segment reports a signal, not just the origin.
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        FluidTank tank = tankAt(level, pos, state);
        // A segment whose origin has no tank outputs 0.
        return tank == null ? 0 : signal(tank);
    }

    /**
     * Keyed by full state: at most 3 kinds × 5 × 9 × 5 offsets. The map is a plain HashMap, so
     * access goes through synchronized.
     */
    private static final Map<BlockState, VoxelShape> SHAPES = new HashMap<>();

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        synchronized (SHAPES) {
            return SHAPES.computeIfAbsent(state, TankBlock::makeShape);
        }
    }

    /** The structure's boxes clipped to this segment's cube, in the segment's own coordinates. */
    private static VoxelShape makeShape(BlockState state) {
        // The segment's cube starts at its offset times 16 pixels, inside the origin-based box
        // coordinates.
        double ox = state.getValue(X) * 16;
        double oy = state.getValue(Y) * 16;
        double oz = state.getValue(Z) * 16;
        VoxelShape shape = Shapes.empty();
        for (AABB aabb : state.getValue(KIND).solid) {
            // Each box is intersected with this segment's 16-pixel cube.
            double x1 = Math.max(aabb.minX, ox);
            double y1 = Math.max(aabb.minY, oy);
            double z1 = Math.max(aabb.minZ, oz);
            double x2 = Math.min(aabb.maxX, ox + 16);
            double y2 = Math.min(aabb.maxY, oy + 16);
            double z2 = Math.min(aabb.maxZ, oz + 16);
            // A box that misses this cube leaves an empty or inverted range and is skipped.
            if (x2 > x1 && y2 > y1 && z2 > z1) {
                // The result is shifted back to the segment's local 0–16 space. Example: GROUND's
                // x range 1–31 at segment x=1 (ox=16) clips to 16–31, which becomes 0–15.
                shape = Shapes.or(shape, Block.box(x1 - ox, y1 - oy, z1 - oz, x2 - ox, y2 - oy, z2 - oz));
            }
        }
        return shape;
    }
}
