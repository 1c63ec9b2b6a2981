package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A barrel with a fire in it. Using it with an empty hand puts the fire out or lights it again.
 */
public class BurningBarrelBlock extends Block {
    public static final MapCodec<BurningBarrelBlock> CODEC = simpleCodec(BurningBarrelBlock::new);
    /**
     * This reuses vanilla's shared LIT property rather than declaring a new one, so anything that
     * reads BlockStateProperties.LIT sees this barrel too.
     */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public BurningBarrelBlock(BlockBehaviour.Properties props) {
        super(props);
        // A newly placed barrel starts burning.
        registerDefaultState(stateDefinition.any().setValue(LIT, true));
    }

    @Override
    protected MapCodec<? extends BurningBarrelBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            // cycle on a boolean property flips it, so repeated use alternates between lit and
            // out. UPDATE_ALL tells the neighbours and sends the new state to clients.
            level.setBlock(pos, state.cycle(LIT), Block.UPDATE_ALL);
            // The sound is picked from the old state: a lit barrel is put out, a cold one lit.
            level.playSound(null, pos, state.getValue(LIT) ? SoundEvents.FIRE_EXTINGUISH : SoundEvents.FLINTANDSTEEL_USE,
                    SoundSource.BLOCKS, 0.5f, 1.0f);
        }
        // The client gets SUCCESS so the arm swings. The server gets CONSUME. Both happen without
        // a second toggle, because only the server branch changes the block.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
