/*
 * Defines a thin bracing panel block with two state properties: the axis it lies across and the
 * brace pattern it shows. The axis is set from where the placer looks and turns with structure
 * rotation. The pattern changes only when a wrench is used on the panel without sneaking. The
 * outline shape is one of three fixed two-pixel slabs, chosen by the axis alone, so the brace
 * pattern never changes the shape.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.Tags;

/**
 * A thin bracing panel. Its AXIS follows the direction the placer looks along;
 * using a wrench on it (without sneaking) cycles the BRACE pattern.
 */
public class BracingBlock extends Block {

    public static final MapCodec<BracingBlock> CODEC = simpleCodec(BracingBlock::new);
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.AXIS;
    /**
     * Property holding the pattern; its values are the constants of Brace, in declaration order.
     */
    public static final EnumProperty<Brace> BRACE = EnumProperty.create("brace", Brace.class);

    /** Brace pattern shown on the panel; cycled with a wrench. */
    public enum Brace implements StringRepresentable {
        /**
         * Declaration order is the cycle order: CROSS, then RISING, then FALLING, then back to
         * CROSS.
         */
        CROSS("cross"),
        RISING("rising"),
        FALLING("falling");

        private final String name;

        Brace(String name) {
            this.name = name;
        }

        /**
         * This lowercase name is the value stored for the property in saved block states and used
         * in blockstate files, so renaming it breaks existing worlds and models.
         */
        @Override
        public String getSerializedName() {
            return name;
        }
    }

    // A two-pixel-thick slab through the middle of the block, perpendicular to the axis.
    private static final VoxelShape X = Block.box(7, 0, 0, 9, 16, 16);
    private static final VoxelShape Y = Block.box(0, 7, 0, 16, 9, 16);
    private static final VoxelShape Z = Block.box(0, 0, 7, 16, 16, 9);

    public BracingBlock(Properties properties) {
        super(properties);
        // A freshly built state faces Z with a cross brace; placement then replaces only the axis,
        // so every newly placed panel starts as CROSS.
        registerDefaultState(stateDefinition.any().setValue(AXIS, Direction.Axis.Z)
                .setValue(BRACE, Brace.CROSS));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS, BRACE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Looking mostly up or down gives axis Y, so the panel lies flat as a floor or ceiling
        // slab; looking north or south gives Z.
        return defaultBlockState().setValue(AXIS, ctx.getNearestLookingDirection().getAxis());
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player, InteractionHand hand,
                                              BlockHitResult hit) {
        // Sneaking with a wrench, or using any other item, falls through to the default handling,
        // which leaves the pattern alone.
        if (stack.is(Tags.Items.TOOLS_WRENCH) && !player.isSecondaryUseActive()) {
            if (!level.isClientSide) {
                // The change happens only on the server; UPDATE_ALL sends the new state to clients
                // and notifies neighbours. The pitch varies randomly between 0.9 and 1.2.
                level.setBlock(pos, state.cycle(BRACE), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS,
                        0.6F, 0.9F + level.random.nextFloat() * 0.3F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        Direction.Axis axis = state.getValue(AXIS);
        // A quarter turn swaps X and Z, since a slab across X becomes a slab across Z. A half
        // turn, or a panel on axis Y, keeps the same axis.
        if ((rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90)
                && axis != Direction.Axis.Y) {
            return state.setValue(AXIS, axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
        }
        return state;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The switch covers all three axes, so it needs no default branch.
        return switch (state.getValue(AXIS)) {
            case X -> X;
            case Y -> Y;
            case Z -> Z;
        };
    }
}
