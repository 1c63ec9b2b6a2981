package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A coil of barbed wire. It is registered without collision, so entities walk into it and are hurt
 * while inside.
 */
public class BarbedWireBlock extends Block {
    /**
     * Decoding rebuilds the block from its properties alone. The block declares no state
     * properties.
     */
    public static final MapCodec<BarbedWireBlock> CODEC = simpleCodec(BarbedWireBlock::new);

    public BarbedWireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BarbedWireBlock> codec() {
        return CODEC;
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // The same damage as the topper: server only, living entities only, once per contact
        // callback.
        if (!level.isClientSide && entity instanceof LivingEntity living) {
            // 1.0F is half a heart for each call.
            living.hurt(level.damageSources().cactus(), 1.0F);
        }
    }
}
