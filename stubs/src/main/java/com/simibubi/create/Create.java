// Stand-in for Create's mod class: registers Create's blocks and block entity types, and the mechanical pump's stress impact.
package com.simibubi.create;

import com.simibubi.create.api.stress.BlockStressValues;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod("create")
public class Create {
    /** Create's setting for the mechanical pump's stress impact; read each time the impact is asked for. */
    public static double mechanicalPumpStressImpact = 4;

    public Create(IEventBus modBus) {
        AllBlocks.BLOCKS.register(modBus);
        AllBlockEntityTypes.BLOCK_ENTITY_TYPES.register(modBus);
        modBus.addListener(Create::setup);
    }

    private static void setup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> BlockStressValues.IMPACTS.register(AllBlocks.MECHANICAL_PUMP.get(),
                () -> mechanicalPumpStressImpact));
    }
}
