// Stand-in for Minecraft's Level, on one side (server or client): blocks, block entities, entities, sounds and capability lookups.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

import org.jetbrains.annotations.Nullable;

public class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.create();
    /** Every sound played, in order. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    /** Every position whose comparators were told to read again, in order. */
    public final List<BlockPos> outputSignalUpdates = new ArrayList<>();

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {
    };

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public boolean isInWorldBounds(BlockPos pos) {
        // Height is fixed at -64 up to 319 here, where Minecraft reads it from the dimension.
        return pos.getY() >= -64 && pos.getY() < 320 && Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000;
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        // Always true, even on the server side, where Minecraft refuses spawn-protected positions
        // and those outside the world border.
        return true;
    }

    // ---- blocks -----------------------------------------------------------------------------

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Sets the state: the old one hears it is removed, a block entity comes or goes with its block,
     * and unless UPDATE_KNOWN_SHAPE is given each neighbour's shape is updated and kept.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Unlike Minecraft, the new state's onPlace is never called, neighbours never hear
        // neighborChanged whatever the flags, and shape updates recurse with no depth limit.
        BlockState old = getBlockState(pos);
        if (!isInWorldBounds(pos) || old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, false);
        else if (!state.is(old.getBlock())) removeBlockEntity(pos);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(pos, state)) != null) {
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos np = pos.relative(d);
                BlockState ns = getBlockState(np);
                BlockState updated = ns.updateShape(d.getOpposite(), state, this, np, pos);
                if (updated != ns) setBlock(np, updated, flags & ~Block.UPDATE_NEIGHBORS);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    /** Leaves the fluid the block held, or air. */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // The isMoving argument is ignored; Minecraft adds its moved-by-piston update flag when it
        // is true.
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        // Only records the position; no comparator near it reads its input again.
        outputSignalUpdates.add(pos);
    }

    /** The block's capability at a position, or null. */
    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Records the sound and ignores who hears it, where, its source, volume and pitch.
        sounds.add(sound);
    }

    /** Particles and sounds of a world event; nothing is drawn here. */
    public void levelEvent(int type, BlockPos pos, int data) {
    }

    // ---- entities ---------------------------------------------------------------------------

    public boolean addFreshEntity(Entity entity) {
        // Always accepted, even an entity already added; Minecraft's server refuses a duplicate
        // UUID.
        return entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box)) out.add(type.cast(e));
        }
        return out;
    }

    // ---- ray casts --------------------------------------------------------------------------

    /** The first block outline (or, when asked, fluid) along the ray, with the face it enters. */
    public BlockHitResult clip(ClipContext ctx) {
        // Samples the ray every 0.05 blocks instead of walking each block it crosses as Minecraft
        // does, so a block the ray only clips for less than that can be missed; shapes are always
        // outlines, with no collider or visual choice.
        Vec3 from = ctx.from(), to = ctx.to();
        double[] o = {from.x, from.y, from.z};
        double[] d = {to.x - from.x, to.y - from.y, to.z - from.z};
        int steps = (int) Math.ceil(from.distanceTo(to) / 0.05);
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            BlockPos p = BlockPos.containing(o[0] + d[0] * t, o[1] + d[1] * t, o[2] + d[2] * t);
            if (p.equals(last)) continue;
            last = p;
            BlockState s = getBlockState(p);
            List<AABB> boxes = new ArrayList<>(s.getShape(this, p).toAabbs());
            if (ctx.fluid() == ClipContext.Fluid.ANY ? !s.getFluidState().isEmpty()
                    : ctx.fluid() == ClipContext.Fluid.SOURCE_ONLY && s.getFluidState().isSource()) {
                // A stopping fluid counts as a full cube here whatever its height; Minecraft uses
                // the fluid's own shape.
                boxes.add(new AABB(0, 0, 0, 1, 1, 1));
            }
            BlockHitResult best = null;
            double bestT = Double.MAX_VALUE;
            for (AABB box : boxes) {
                AABB b = box.move(p.getX(), p.getY(), p.getZ());
                double[] min = {b.minX, b.minY, b.minZ}, max = {b.maxX, b.maxY, b.maxZ};
                double near = Double.NEGATIVE_INFINITY, far = Double.POSITIVE_INFINITY;
                int axis = 0;
                boolean miss = false;
                for (int a = 0; a < 3 && !miss; a++) {
                    if (d[a] == 0) {
                        miss = o[a] < min[a] || o[a] > max[a];
                        continue;
                    }
                    double t1 = (min[a] - o[a]) / d[a], t2 = (max[a] - o[a]) / d[a];
                    if (Math.min(t1, t2) > near) {
                        near = Math.min(t1, t2);
                        axis = a;
                    }
                    far = Math.min(far, Math.max(t1, t2));
                }
                if (miss || near > far || far < 0 || near > 1 || near >= bestT) continue;
                bestT = near;
                Direction face = Direction.get(d[axis] > 0 ? Direction.AxisDirection.NEGATIVE
                        : Direction.AxisDirection.POSITIVE, Direction.Axis.values()[axis]);
                double at = Math.max(near, 0);
                best = new BlockHitResult(new Vec3(o[0] + d[0] * at, o[1] + d[1] * at, o[2] + d[2] * at), face, p, near < 0);
            }
            if (best != null) return best;
        }
        return BlockHitResult.miss(to, Direction.getNearest(-d[0], -d[1], -d[2]), BlockPos.containing(to.x, to.y, to.z));
    }
}
