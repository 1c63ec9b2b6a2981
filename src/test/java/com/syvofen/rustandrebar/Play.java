package com.syvofen.rustandrebar;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import standin.Game;

/** A test's world and player, and the player's clicks. */
public final class Play {
    public final Level level;
    public final Player player;

    /** A server (or client) level with a stone block at the origin and a player standing beside it. */
    public Play(boolean client) {
        level = new Level(client);
        // Stone at the origin gives every test a block to place against.
        level.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        player = new Player(level);
        // Feet at y = 1 on the x = 0 column, three blocks south of the origin block's centre.
        player.setPos(0.5, 1, 3.5);
    }

    public Play() {
        this(false);
    }

    /** Loads the mod once for this test JVM. */
    public static void load(boolean create, boolean client) {
        try {
            Game.load(create, client);
        } catch (Exception e) {
            // Rethrown unchecked so @BeforeAll methods need no throws clause; the cause is kept.
            throw new IllegalStateException(e);
        }
    }

    /** Faces yaw (0 south, 90 west, 180 north, 270 east) and pitch (positive down). */
    public Play look(float yaw, float pitch) {
        player.setYRot(yaw);
        player.setXRot(pitch);
        return this;
    }

    public Play sneak(boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        return this;
    }

    public ItemStack hold(ItemLike item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    public ItemStack offhand(ItemLike item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.setItemInHand(InteractionHand.OFF_HAND, stack);
        return stack;
    }

    public Play creative(boolean creative) {
        // Only instabuild is set; nothing else about the game mode changes.
        player.getAbilities().instabuild = creative;
        return this;
    }

    /** A hit on the face of the block at pos, at height y (0..1) within the block. */
    public static BlockHitResult hit(BlockPos pos, Direction face, double y) {
        // Example: O, EAST, 0.75 gives (1.0, 0.75, 0.5). On UP and DOWN the face step adds to y,
        // so 0.5 puts the hit on that face.
        Vec3 at = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, y - 0.5 + face.getStepY() * 0.5, face.getStepZ() * 0.5);
        return new BlockHitResult(at, face, pos, false);
    }

    /** Right-clicks the middle of the face with the main hand. */
    public InteractionResult click(BlockPos pos, Direction face) {
        return Game.useItemOn(player, InteractionHand.MAIN_HAND, hit(pos, face, 0.5));
    }

    /** Places one of the item against the face and returns the block state it left. */
    public BlockState place(ItemLike item, BlockPos against, Direction face) {
        hold(item, 1);
        click(against, face);
        // The cell across the face; if nothing was placed, this is whatever was there before.
        return level.getBlockState(against.relative(face));
    }

    /** Places one of the item against the face, clicked at height y (0..1), and returns the block state it left. */
    public BlockState place(ItemLike item, BlockPos against, Direction face, double y) {
        hold(item, 1);
        Game.useItemOn(player, InteractionHand.MAIN_HAND, hit(against, face, y));
        return level.getBlockState(against.relative(face));
    }

    /** The block's default state with the given sides open. */
    public static BlockState open(Block block, Direction... sides) {
        BlockState s = block.defaultBlockState();
        // The block must carry PipeBlock's direction properties, since setValue throws for one it
        // lacks.
        for (Direction d : sides) s = s.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(d), true);
        return s;
    }

    /** The state's property values as the game prints them, such as "axis=x,low=true". */
    public static String props(BlockState state) {
        String s = state.toString();
        // A BlockState prints as Block{id}[k=v,...]; this keeps what lies between the brackets.
        return s.substring(s.indexOf('[') + 1, s.length() - 1);
    }

    /** The shape's boxes in pixels, "x0 y0 z0 x1 y1 z1" each, joined by ", ". */
    public static String px(VoxelShape shape) {
        StringBuilder out = new StringBuilder();
        for (AABB b : shape.toAabbs()) {
            String sep = out.length() == 0 ? "" : ", ";
            for (double v : new double[] {b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ}) {
                double p = v * 16;
                // Whole pixels print without a decimal: 0.125 gives "2", 0.90625 gives "14.5".
                out.append(sep).append(p == Math.rint(p) ? String.valueOf((long) p) : String.valueOf(p));
                sep = " ";
            }
        }
        return out.toString();
    }

    public BlockState at(BlockPos pos) {
        return level.getBlockState(pos);
    }
}
