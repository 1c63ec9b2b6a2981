// Stand-in for Minecraft's FluidState: a fluid, source or not.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;
    private final boolean source;

    FluidState(Fluid type, boolean source) {
        this.type = type;
        this.source = source;
    }

    public Fluid getType() {
        return type;
    }

    public boolean isSource() {
        return source;
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    /** The block this fluid stands as: its source block, or air. */
    public BlockState createLegacyBlock() {
        // A flowing fluid gives air here; Minecraft gives its block.
        return type instanceof FlowingFluid f && source ? f.getBlock().defaultBlockState() : Blocks.AIR.defaultBlockState();
    }
}
