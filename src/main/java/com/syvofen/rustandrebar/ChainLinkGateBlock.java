/*
 * Defines a chain-link gate that keeps all the normal fence-gate behaviour and plays iron trapdoor
 * sounds when opened and closed.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A chain-link fence gate: vanilla gate behaviour with iron trapdoor sounds.
 */
public class ChainLinkGateBlock extends FenceGateBlock {

    public static final MapCodec<ChainLinkGateBlock> CODEC = simpleCodec(ChainLinkGateBlock::new);

    public ChainLinkGateBlock(BlockBehaviour.Properties properties) {
        // The two sounds are passed in open-then-close order.
        super(properties, SoundEvents.IRON_TRAPDOOR_OPEN, SoundEvents.IRON_TRAPDOOR_CLOSE);
    }

    @Override
    public MapCodec<FenceGateBlock> codec() {
        return (MapCodec<FenceGateBlock>) (MapCodec) CODEC;
    }
}
