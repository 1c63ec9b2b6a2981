/*
 * A light block whose only state property is LIT, which starts true; an empty-hand use flips LIT
 * on the server and plays a lever click, and every state shares one fixed box for collision and
 * outline.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A bulb hanging from the block above. Using it with an empty hand toggles LIT.
 */
public class HangingBulbBlock extends Block {
    public static final MapCodec<HangingBulbBlock> CODEC = simpleCodec(HangingBulbBlock::new);
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    // Collision/outline = the cord down to the bulb.
    private static final VoxelShape SHAPE = Block.box(5.5, 3.0, 5.5, 10.5, 16.0, 10.5);

    public HangingBulbBlock(BlockBehaviour.Properties props) {
        super(props);
        // Placement with the default behaviour uses this default state, so a new bulb starts lit.
        registerDefaultState(stateDefinition.any().setValue(LIT, true));
    }

    @Override
    protected MapCodec<? extends HangingBulbBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // LIT is the only property, so the block has exactly two states, and cycling it in
        // useWithoutItem always flips between them.
        builder.add(LIT);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            // Only the server writes the new state; UPDATE_ALL notifies neighbours and sends the
            // change to clients, and state still holds the old LIT value, which is what picks the
            // pitch below.
            level.setBlock(pos, state.cycle(LIT), Block.UPDATE_ALL);
            // Lower pitch when switching off.
            level.playSound(null, pos, SoundEvents.LEVER_CLICK, SoundSource.BLOCKS,
                    0.4f, state.getValue(LIT) ? 0.7f : 0.9f);
        }
        // Both sides report success so the use counts as handled; the client changes nothing
        // itself and gets the new state from the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The same box is returned for every state, so lit and unlit bulbs collide and outline
        // alike.
        return SHAPE;
    }
}
