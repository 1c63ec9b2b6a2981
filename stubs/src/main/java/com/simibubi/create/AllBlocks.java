// Stand-in for Create's AllBlocks: the few Create blocks the compat builds on (shaft, cogwheels, pump, pipes).
package com.simibubi.create;

import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.simibubi.create.content.fluids.pipes.GlassFluidPipeBlock;
import com.simibubi.create.content.fluids.pump.PumpBlock;
import com.simibubi.create.content.kinetics.simpleRelays.CogWheelBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AllBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("create");

    public static final DeferredBlock<ShaftBlock> SHAFT =
            BLOCKS.registerBlock("shaft", ShaftBlock::new, props());
    public static final DeferredBlock<CogWheelBlock> COGWHEEL =
            BLOCKS.register("cogwheel", () -> new CogWheelBlock(false, props()));
    public static final DeferredBlock<CogWheelBlock> LARGE_COGWHEEL =
            BLOCKS.register("large_cogwheel", () -> new CogWheelBlock(true, props()));
    public static final DeferredBlock<PumpBlock> MECHANICAL_PUMP =
            BLOCKS.registerBlock("mechanical_pump", PumpBlock::new, props());
    public static final DeferredBlock<FluidPipeBlock> FLUID_PIPE =
            BLOCKS.registerBlock("fluid_pipe", FluidPipeBlock::new, props());
    public static final DeferredBlock<GlassFluidPipeBlock> GLASS_FLUID_PIPE =
            BLOCKS.registerBlock("glass_fluid_pipe", GlassFluidPipeBlock::new, props());

    private AllBlocks() {
    }

    /**
     * Every block in this stub gets these same properties, whereas Create sets properties block by
     * block.
     */
    private static BlockBehaviour.Properties props() {
        return BlockBehaviour.Properties.of().strength(1.5f, 6.0f).noOcclusion();
    }
}
