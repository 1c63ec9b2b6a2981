package com.syvofen.rustandrebar;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/** A test's world and player, and the player's clicks. */
public final class Play {
    public final Level level;
    public final Player player;

    /** A server (or client) level with a stone block at the origin and a player standing beside it. */
    public Play(boolean client) {
        level = new Level(client);
        level.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        player = new Player(level);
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

    /** A hit on the face of the block at pos, at height y (0..1) within the block. */
    public static BlockHitResult hit(BlockPos pos, Direction face, double y) {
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
        return level.getBlockState(against.relative(face));
    }

    public BlockState at(BlockPos pos) {
        return level.getBlockState(pos);
    }
}
