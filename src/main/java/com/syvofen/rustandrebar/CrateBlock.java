/*
 * Defines a plain crate block. A flag given at construction decides whether the crate can burn.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A crate block; wooden variants are flammable. */
public class CrateBlock extends Block {

    /**
     * A crate decoded through this codec is always built as non-wooden.
     */
    public static final MapCodec<CrateBlock> CODEC = simpleCodec(p -> new CrateBlock(p, false));

    private final boolean wooden;

    public CrateBlock(BlockBehaviour.Properties properties, boolean wooden) {
        super(properties);
        this.wooden = wooden;
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    // Wooden crates catch and spread fire; other crates do not burn.
    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Wooden crates use 20 for flammability and 5 for spread speed, the same values vanilla
        // gives planks. Any other crate returns 0 for both, so fire never burns it or spreads to
        // it.
        return wooden ? 20 : 0;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return wooden ? 5 : 0;
    }
}
