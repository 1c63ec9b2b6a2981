/*
 * Loads the mod with Create present on the client side, builds the creative tab's contents, and
 * checks its title, that its items start with the rebar, and that they end with the three
 * Create-dependent fluid items.
 */
package com.syvofen.rustandrebar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;

import org.junit.jupiter.api.Test;

import standin.Game;

/** The start loads the mod with Create on the client, and the tab lists its items in order. */
class LoadTest {
    @Test
    void tabStartsWithRebarAndEndsWithCreateItems() throws Exception {
        // Both flags are true, so the Create-dependent items are registered and appear in the tab.
        Game.load(true, true);
        CreativeModeTab tab = RustAndRebar.TAB.get();
        // The display items are read only after this build.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        // Compares item ids by path alone, without the namespace.
        List<String> ids = tab.getDisplayItems().stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        assertEquals("Rust and Rebar", tab.getDisplayName().getString());
        assertEquals("rusted_rebar", ids.get(0));
        assertEquals(List.of("rusted_fluid_pipe", "rusted_mechanical_pump", "rusted_inline_pump"),
                ids.subList(ids.size() - 3, ids.size()));
    }
}
