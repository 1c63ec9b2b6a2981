package com.syvofen.rustandrebar.compat.create;

import com.simibubi.create.content.fluids.pump.PumpBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Rusted mechanical pump; uses Create's mechanical pump block entity type.
 */
public class RustedPumpBlock extends PumpBlock {
    /**
     * Carries no added behaviour; its block is added to Create's mechanical pump type in
     * CreateCompat.
     */
    public RustedPumpBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
