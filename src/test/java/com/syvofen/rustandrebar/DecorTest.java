/*
 * Checks decorative blocks both as the registry builds them and as a simulated player places them.
 * load runs once and fills tab from the creative tab's display items, which plainBlocks and flags
 * consult. Each check otherwise starts from a new Play, so placed blocks and held items don't
 * carry over. Blocks are placed by clicking the top face of O, and the placed state is then read
 * back at UP1.
 */
package com.syvofen.rustandrebar;

import static com.syvofen.rustandrebar.Play.px;
import static com.syvofen.rustandrebar.RustAndRebar.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Lights, crates, shipping containers, sheets and the plain blocks as the registry gives them and a player places them. */
class DecorTest {
    /**
     * UP1 is the cell the tests read after placing a block on O's top face.
     */
    static final BlockPos O = BlockPos.ZERO, UP1 = O.above();
    static List<Item> tab;

    @BeforeAll
    static void load() {
        Play.load(false, false);
        CreativeModeTab t = TAB.get();
        // getDisplayItems is read only after buildContents has filled the tab.
        t.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        tab = t.getDisplayItems().stream().map(ItemStack::getItem).toList();
    }

    /** Bulb, caged lamp and burning barrel light 12, 14 and 15 until an empty hand puts them out; the mast lamp lights 10. */
    @Test
    void lights() {
        // The loop index picks each lamp and its expected light level from parallel lists, so both
        // lists must keep the same order: index 1 pairs CAGED_LAMP with 14.
        List<DeferredBlock<?>> lamps = List.of(HANGING_BULB, CAGED_LAMP, BURNING_BARREL);
        for (int i = 0; i < 3; i++) {
            Play p = new Play();
            assertEquals(List.of(12, 14, 15).get(i), p.place(lamps.get(i).get(), O, UP).getLightEmission());
            // An empty hand sends each click to the block's empty-hand use, which toggles the
            // light, so the second click must restore the original level.
            p.hold(Items.AIR, 1);
            p.click(UP1, NORTH);
            assertEquals(0, p.at(UP1).getLightEmission());
            p.click(UP1, NORTH);
            assertEquals(List.of(12, 14, 15).get(i), p.at(UP1).getLightEmission());
        }
        Play p = new Play();
        assertEquals(10, p.place(MAST_LAMP.get(), O, UP).getLightEmission());
        // The mast lamp's outline is two boxes in pixels: a 1.5-pixel base plate under a
        // 4-pixel-wide post.
        assertEquals("0 0 0 16 1.5 16, 6 1.5 6 10 15 10", px(p.at(UP1).getShape(p.level, UP1)));
    }

    /** Wooden crates catch (20) and spread (5) fire; steel and wire mesh crates don't burn. */
    @Test
    void crates() {
        Play p = new Play();
        for (var c : List.of(WEATHERED_WOODEN_CRATE, ROTTING_WOODEN_CRATE, RUSTED_STEEL_CRATE, WIRE_MESH_CRATE)) {
            BlockState s = p.place(c.get(), O, UP);
            // The kind of crate comes from its registry path: an id containing "wood" expects 20
            // and 5, any other expects 0.
            boolean wood = c.getId().getPath().contains("wood");
            assertEquals(wood ? 20 : 0, c.get().getFlammability(s, p.level, UP1, UP));
            assertEquals(wood ? 5 : 0, c.get().getFireSpreadSpeed(s, p.level, UP1, UP));
            // Removing each crate keeps UP1 empty for the next one.
            p.level.removeBlock(UP1, false);
        }
    }

    /** Each finish's container wall and doors carry its map colour, and the doors face the player. */
    @Test
    void containers() {
        List<MapColor> colours = List.of(MapColor.COLOR_RED, MapColor.COLOR_BLUE, MapColor.COLOR_GREEN, MapColor.TERRACOTTA_ORANGE);
        for (int i = 0; i < 4; i++) {
            // Each pass adds 90 degrees of yaw, so the four finishes are placed under four
            // different looks.
            Play p = new Play().look(90 * i, 0);
            BlockState wall = p.place(CONTAINER_WALLS.get(i).get(), O, UP);
            // The doors are placed on the east face, but their FACING comes only from the look, so
            // it is compared with the opposite of the player's direction.
            BlockState doors = p.place(CONTAINER_DOORS.get(i).get(), O, EAST);
            assertEquals(colours.get(i), wall.getMapColor(p.level, UP1));
            assertEquals(colours.get(i), doors.getMapColor(p.level, UP1));
            assertEquals(p.player.getDirection().getOpposite(), doors.getValue(ContainerDoorsBlock.FACING));
        }
    }

    /** A sheet lies against the clicked face, floors lie low, and a railing stands on the far edge of the look. */
    @Test
    void sheetsFloorsAndRailing() {
        Play p = new Play();
        BlockPos e = O.relative(EAST);
        // Example: a sheet placed on the east face gets FACING=EAST, whose plate lies against the
        // west wall, x from 0 to 1.
        assertEquals("0 0 0 1 16 16", px(p.place(CORRUGATED_SHEET.get(), O, EAST).getShape(p.level, e)));
        assertEquals("0 15 0 16 16 16", px(p.place(HAZARD_PLATE.get(), O, DOWN).getShape(p.level, e)));
        assertEquals("0 0 0 16 1 16", px(p.place(REBAR_FLOOR.get(), O, UP).getShape(p.level, e)));
        // The railing's facing follows the look, not the clicked north face; the expected z 14 to
        // 16 panel is its SOUTH shape.
        assertEquals("0 0 14 16 16 16", px(p.place(RUSTED_RAILING.get(), O, NORTH).getShape(p.level, e)));
        // The tar drum reuses the rusted drum's two crossed boxes.
        assertEquals("2 0 3 14 16 13, 3 0 2 13 16 14", px(p.place(TAR_DRUM.get(), O, SOUTH).getShape(p.level, e)));
    }

    /** The plain blocks are in the tab, placeable, with the registry's strength, light and see-through flags. */
    @Test
    void plainBlocks() {
        assertTrue(tab.contains(RUSTED_REBAR.get()));
        // The arguments are hardness, whether the block occludes, and whether it must be
        // see-through.
        flags(4, true, false, RUSTED_PLATING, RUSTED_PLATING_STAIRS, RUSTED_PLATING_SLAB, RUSTED_PLATING_WALL,
                RIVETED_RUSTED_PLATING, RIVETED_RUSTED_PLATING_STAIRS, RIVETED_RUSTED_PLATING_SLAB, RIVETED_RUSTED_PLATING_WALL,
                RUSTED_CASING, SALVAGED_STEEL_PLANKS, SALVAGED_STEEL_BLOCK, CORRUGATED_RUSTED_METAL,
                CORRUGATED_RUSTED_METAL_STAIRS, CORRUGATED_RUSTED_METAL_SLAB, TREAD_PLATE, TREAD_PLATE_STAIRS,
                TREAD_PLATE_SLAB, REBAR_BUNDLE, HAZARD_PLATING, HAZARD_PLATING_STAIRS, HAZARD_PLATING_SLAB);
        flags(2, true, false, REBAR_CONCRETE, REBAR_CONCRETE_STAIRS, REBAR_CONCRETE_SLAB, REBAR_CONCRETE_WALL,
                WEATHERED_CONCRETE, WEATHERED_CONCRETE_STAIRS, WEATHERED_CONCRETE_SLAB, WEATHERED_CONCRETE_WALL);
        flags(4, false, true, CORRUGATED_SHEET, HAZARD_PLATE, RUSTED_CATWALK, REBAR_FLOOR, RUSTED_RAILING,
                LATTICE_MAST, TAR_DRUM, RUSTED_GRATE, RUSTED_GRATE_STAIRS, RUSTED_GRATE_SLAB, RUSTED_BARS,
                REBAR_MESH, REBAR_CAGE);
        flags(3, false, true, STEEL_FACTORY_WINDOW, BROKEN_FACTORY_WINDOW);
        flags(5, false, false, RUSTED_STEEL_DOOR, RUSTED_HATCH, MANHOLE_COVER);
        flags(5, false, true, RUSTED_GRATE_HATCH);
    }

    /**
     * Each block gets its own Play, and its registry path is passed as the message, so a failure
     * names the block. Every block listed must have explosion resistance 6 and emit no light,
     * whatever its hardness.
     */
    private static void flags(float hardness, boolean occludes, boolean seeThrough, DeferredBlock<?>... blocks) {
        for (DeferredBlock<?> b : blocks) {
            Block block = b.get();
            Play p = new Play();
            BlockState s = p.place(block, O, UP);
            String at = b.getId().getPath();
            assertTrue(tab.contains(block.asItem()), at);
            assertSame(block, s.getBlock(), at);
            assertEquals(hardness, s.getDestroySpeed(p.level, UP1), at);
            assertEquals(6, block.getExplosionResistance(), at);
            assertEquals(0, s.getLightEmission(), at);
            assertEquals(occludes, s.canOcclude(), at);
            // For see-through blocks, none of view blocking, suffocation or redstone conduction
            // may hold.
            if (seeThrough) {
                assertFalse(s.isViewBlocking(p.level, UP1) || s.isSuffocating(p.level, UP1)
                        || s.isRedstoneConductor(p.level, UP1), at);
            }
        }
    }
}
