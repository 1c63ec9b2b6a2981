package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A section of rusted lattice mast. Its item is also the frame a large tower tank is built with.
 */
public class LatticeMastBlock extends Block {
    /**
     * The mast has no state properties and no shape override, so it keeps Block's full-cube
     * outline. Decoding rebuilds it from its properties alone.
     */
    public static final MapCodec<LatticeMastBlock> CODEC = simpleCodec(LatticeMastBlock::new);

    public LatticeMastBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends LatticeMastBlock> codec() {
        return CODEC;
    }
}
