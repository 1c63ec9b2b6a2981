/*
 * With the loader flags that leave Create out, checks that none of the nine Create compat ids
 * appears in the block, item or block entity type registries.
 */
package com.syvofen.rustandrebar.compat.create;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.syvofen.rustandrebar.Play;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Without Create the compat registers nothing. */
class NoCreateTest {
    @BeforeAll
    static void load() {
        // Uses the same flags as WrenchTest.
        Play.load(false, false);
    }

    /** None of the compat's blocks, items or block entity types exist. */
    @Test
    void noCompatWithoutCreate() {
        // The mod's own casing is registered, so the nulls below come from the compat alone, not
        // from an empty registry.
        assertNotNull(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("rustandrebar", "rusted_casing")));
        for (String b : List.of("rusted_fluid_pipe", "rusted_glass_fluid_pipe", "concrete_encased_fluid_pipe",
                "rusted_casing_encased_fluid_pipe", "rusted_mechanical_pump", "rusted_inline_pump",
                "rusted_encased_shaft", "rusted_encased_cogwheel", "rusted_encased_large_cogwheel")) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("rustandrebar", b);
            // The id string is the failure message, naming which entry is present.
            assertNull(BuiltInRegistries.BLOCK.get(id), b);
            assertNull(BuiltInRegistries.ITEM.get(id), b);
            assertNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id), b);
        }
    }
}
