/*
 * Wraps the mod's baked models on the client once baking finishes. Both listeners handle the same
 * baking-result event and replace entries in its model map in place: wrapCasings puts a
 * CasingModel around casing, container-wall and container-door models, and wrapModels puts a
 * TiledModel around every model in the mod's namespace, including any CasingModel already placed
 * there. Create integration is set up only when that mod is loaded.
 */
package com.syvofen.rustandrebar.client;

import com.syvofen.rustandrebar.ContainerBlock;
import com.syvofen.rustandrebar.compat.create.client.CreateClient;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ModelEvent;

@Mod(value = "rustandrebar", dist = Dist.CLIENT)
public final class ClientEvents {
// ------------------------------ FIELDS ------------------------------

/** Mod blocks whose models get the default casing wrapper. */
public static final Set<String> CASING_BLOCKS = new HashSet<>(Set.of(
        "rusted_casing"
));


// --------------------------- CONSTRUCTORS ---------------------------

public ClientEvents(IEventBus modBus) {
    modBus.addListener(ClientEvents::wrapCasings);
    modBus.addListener(ClientEvents::wrapModels);
    // Keeps the Create client code from loading when Create is absent.
    if (ModList.get().isLoaded("create")) {
        CreateClient.init(modBus);
    }
}

// -------------------------- STATIC METHODS --------------------------

private static void wrapCasings(ModelEvent.ModifyBakingResult event) {
    for (Map.Entry<ModelResourceLocation, BakedModel> e : event.getModels().entrySet()) {
        if (!"rustandrebar".equals(e.getKey().id().getNamespace())) {
            continue;
        }
        String path = e.getKey().id().getPath();
        if (CASING_BLOCKS.contains(path)) {
            e.setValue(new CasingModel(e.getValue()));
        } else if (path.endsWith("_container_wall") || path.endsWith("_container_doors")) {
            // Container walls and doors join matching container blocks and
            // draw their finish's own overlay sprite.
            String finish = path.substring(0, path.indexOf("_container_"));
            // Example: "iron_container_doors" gives the finish "iron" and the sprite
            // "block/iron_container_ct"; indexOf takes the first "_container_" in the path.
            ResourceLocation ct = ResourceLocation.fromNamespaceAndPath("rustandrebar",
                    "block/" + finish + "_container_ct");
            e.setValue(new CasingModel(e.getValue(), ct, ContainerBlock::sameContainer));
        }
    }
}

private static void wrapModels(ModelEvent.ModifyBakingResult event) {
    for (Map.Entry<ModelResourceLocation, BakedModel> e : event.getModels().entrySet()) {
        // The instanceof check leaves a model that is already a TiledModel alone, so tiling is
        // never applied twice.
        if ("rustandrebar".equals(e.getKey().id().getNamespace()) && !(e.getValue() instanceof TiledModel)) {
            e.setValue(new TiledModel(e.getValue()));
        }
    }
}

}
