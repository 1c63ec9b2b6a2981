// Stand-in for Create's BlockStressValues: each block's stress impact, read through its registered supplier.
package com.simibubi.create.api.stress;

import com.simibubi.create.api.registry.SimpleRegistry;

import java.util.function.DoubleSupplier;

import net.minecraft.world.level.block.Block;

public final class BlockStressValues {
    /** Suppliers, so an impact follows the setting it is read from. */
    public static final SimpleRegistry<Block, DoubleSupplier> IMPACTS = new SimpleRegistry<>();

    private BlockStressValues() {
    }

    /** The block's stress impact now; 0 when none is registered. */
    public static double getImpact(Block block) {
        DoubleSupplier impact = IMPACTS.get(block);
        return impact == null ? 0 : impact.getAsDouble();
    }
}
