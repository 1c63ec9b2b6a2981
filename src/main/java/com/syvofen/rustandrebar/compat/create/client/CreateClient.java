/*
 * Hooks the Create integration into the client mod bus. It adds four casing block names to
 * ClientEvents, asks for the standalone pipe partials to be loaded, wraps the baked block-state
 * models of six pipe and pump blocks in RustedPipeModel, and registers the inline pump
 * block-entity renderer. The partials are requested during registration so that wrap can later
 * bind them from the baked model map.
 */
package com.syvofen.rustandrebar.compat.create.client;

import com.syvofen.rustandrebar.client.ClientEvents;
import com.syvofen.rustandrebar.compat.create.CreateCompat;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

public final class CreateClient {

    /**
     * Paths under the rustandrebar namespace whose block-state models get wrapped; wrap matches
     * them exactly.
     */
    private static final Set<String> PIPES = Set.of(
            "rusted_fluid_pipe", "rusted_glass_fluid_pipe", "concrete_encased_fluid_pipe",
            "rusted_casing_encased_fluid_pipe", "rusted_mechanical_pump", "rusted_inline_pump");

    private CreateClient() {
    }

    public static void init(IEventBus modBus) {
        ClientEvents.CASING_BLOCKS.addAll(Set.of("rusted_casing_encased_fluid_pipe",
                "rusted_encased_shaft", "rusted_encased_cogwheel", "rusted_encased_large_cogwheel"));
        modBus.addListener(CreateClient::registerPartials);
        // HIGH priority runs this listener ahead of normal-priority listeners for the same baking
        // event.
        modBus.addListener(EventPriority.HIGH, CreateClient::wrap);
        modBus.addListener(CreateClient::renderers);
    }

    private static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(CreateCompat.INLINE_PUMP_BE.get(),
                InlinePumpRenderer::new);
    }

    private static void registerPartials(ModelEvent.RegisterAdditional event) {
        RustedPipeModel.partials().forEach(event::register);
    }

    // Wraps the block-state models of the mod's pipes so rims, drains, brackets and casing get merged in.
    private static void wrap(ModelEvent.ModifyBakingResult event) {
        Map<ModelResourceLocation, BakedModel> models = event.getModels();
        // The static rim, drain and junction slots are filled from the same baked map that is
        // being wrapped.
        RustedPipeModel.bind(models::get);
        for (Map.Entry<ModelResourceLocation, BakedModel> entry : models.entrySet()) {
            ModelResourceLocation key = entry.getKey();
            // Item ("inventory") variants are left unwrapped; only block-state variants of the
            // listed paths get the wrapper.
            if ("rustandrebar".equals(key.id().getNamespace())
                    && PIPES.contains(key.id().getPath())
                    && !"inventory".equals(key.variant())) {
                entry.setValue(new RustedPipeModel(entry.getValue()));
            }
        }
    }
}
