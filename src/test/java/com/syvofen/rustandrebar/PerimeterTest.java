/*
 * Builds fresh Play worlds, places barbed wire, chain-link fence and gate, bund wall and ladders
 * against the stone at the origin, and checks their properties, outlines and collision boxes. It
 * also spawns living entities to check damage and climbing. The mod loads once in @BeforeAll
 * before any registry entry is fetched. The chain-link test reads the sounds the level recorded,
 * in order.
 */
package com.syvofen.rustandrebar;

import static com.syvofen.rustandrebar.Play.props;
import static com.syvofen.rustandrebar.Play.px;
import static com.syvofen.rustandrebar.RustAndRebar.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Barbed wire, chain-link fence and gate, bund wall and ladders as a player places and uses them. */
class PerimeterTest {
    static final BlockPos O = BlockPos.ZERO, UP1 = O.above(), E1 = O.relative(EAST);

    @BeforeAll
    static void load() {
        Play.load(false, false);
    }

    /**
     * Spawns a new living entity at the given point, adds it to the level, runs a single tick and
     * returns its health; a point inside a wire block should leave it at 19.
     */
    static float hurt(Play p, double x, double y, double z) {
        LivingEntity e = new LivingEntity(p.level);
        e.setPos(x, y, z);
        p.level.addFreshEntity(e);
        e.tick();
        return e.getHealth();
    }

    /** The topper faces the player with arms apart along its run, the wrench toggles ARM, and both wires hurt. */
    @Test
    void barbedWire() {
        Play p = new Play();
        BlockPos b = UP1.relative(EAST);
        // On the stone's top the topper faces south with its arm set; the same placement against
        // UP1's east face at (1,1,0) gives arm=false.
        assertEquals("facing=south,arm=true", props(p.place(BARBED_TOPPER.get(), O, UP)));
        assertEquals("facing=south,arm=false", props(p.place(BARBED_TOPPER.get(), UP1, EAST)));
        assertEquals("facing=south,arm=true", props(p.place(BARBED_TOPPER.get(), b, EAST)));
        assertEquals("facing=south,arm=true", props(p.place(BARBED_TOPPER.get(), UP1, NORTH)));
        // Looking west (yaw 90) turns the topper to face west.
        assertEquals("facing=west,arm=false", props(p.look(90, 0).place(BARBED_TOPPER.get(), UP1.relative(NORTH), NORTH)));
        p.hold(BOILERMAKER_WRENCH.get(), 1);
        // Wrenching the top of the topper at (1,1,0) toggles ARM from false to true.
        p.click(b, UP);
        assertTrue(p.at(b).getValue(BarbedTopperBlock.ARM));
        // The topper collides as a box 12 pixels high covering the south part of the block, from z
        // 7 to 16.
        assertEquals("0 0 7 16 12 16", px(p.at(UP1).getCollisionShape(p.level, UP1)));
        assertEquals(19, hurt(p, 0.5, 1, 0.5));
        Play w = new Play();
        w.place(BARBED_WIRE.get(), O, UP);
        // Plain barbed wire has no collision box, yet an entity standing in it still takes the
        // same damage.
        assertTrue(w.at(UP1).getCollisionShape(w.level, UP1).isEmpty());
        assertEquals(19, hurt(w, 0.5, 1, 0.5));
    }

    /** The fence joins as bars do and to a side-on gate; the gate opens and closes with iron trapdoor sounds. */
    @Test
    void chainLink() {
        Play p = new Play();
        BlockPos g = E1.relative(EAST);
        // A fence beside the stone joins west toward it.
        assertEquals("north=false,east=false,south=false,west=true", props(p.place(CHAIN_LINK_FENCE.get(), O, EAST)));
        p.place(CHAIN_LINK_GATE.get(), E1, EAST);
        // The gate placed east of the fence makes the fence's east side join it.
        assertTrue(p.at(E1).getValue(ChainLinkFenceBlock.PROPERTY_BY_DIRECTION.get(EAST)));
        assertTrue(p.place(CHAIN_LINK_FENCE.get(), g, EAST).getValue(ChainLinkFenceBlock.PROPERTY_BY_DIRECTION.get(WEST)));
        // Of the two fences placed beside the gate, the one east of it joins west, while the one
        // south of it does not join north.
        assertFalse(p.place(CHAIN_LINK_FENCE.get(), g, SOUTH).getValue(ChainLinkFenceBlock.PROPERTY_BY_DIRECTION.get(NORTH)));
        // An empty hand, so the click uses the gate rather than placing anything.
        p.hold(Items.AIR, 1);
        p.click(g, UP);
        assertTrue(p.at(g).getValue(ChainLinkGateBlock.OPEN));
        p.click(g, UP);
        assertFalse(p.at(g).getValue(ChainLinkGateBlock.OPEN));
        // The level keeps every sound played, so the list shows one open and one close, in that
        // order.
        assertEquals(List.of(SoundEvents.IRON_TRAPDOOR_OPEN, SoundEvents.IRON_TRAPDOOR_CLOSE), p.level.sounds);
    }

    /** The bund wall's post and wide sides follow its connections, and it collides as it looks. */
    @Test
    void bundWall() {
        Play p = new Play();
        p.place(BUND_WALL.get(), O, EAST);
        // Outlines of the wall at E1: alone beside the stone, then joined to a second wall east of
        // it, then with stone on top.
        String[] shapes = new String[3];
        shapes[0] = px(p.at(E1).getShape(p.level, E1));
        p.place(BUND_WALL.get(), E1, EAST);
        shapes[1] = px(p.at(E1).getShape(p.level, E1));
        p.level.setBlock(E1.above(), Blocks.STONE.defaultBlockState(), 3);
        shapes[2] = px(p.at(E1).getShape(p.level, E1));
        // Alone, it is a full-height post with a 14.5-pixel side reaching west; once joined east
        // the post is gone and two sides meet; a block above raises the sides to 16.
        assertArrayEquals(new String[] {"2 0 2 14 16 14, 0 0 2 8 14.5 14", "8 0 2 16 14.5 14, 0 0 2 8 14.5 14",
                "8 0 2 16 16 14, 0 0 2 8 16 14"}, shapes);
        // The collision shape matches the outline exactly, so the wall can't be stepped over at a
        // lower height.
        assertEquals(p.at(E1).getShape(p.level, E1), p.at(E1).getCollisionShape(p.level, E1));
    }

    /** The rung ladder is a climbable ladder; the caged ladder's outline is its cage for each facing. */
    @Test
    void ladders() {
        Play p = new Play();
        assertEquals("facing=east", props(p.place(RUNG_LADDER.get(), O, EAST)));
        // The rung ladder at E1 is a 3-pixel board on its west side, against the stone.
        assertEquals("0 0 0 3 16 16", px(p.at(E1).getShape(p.level, E1)));
        LivingEntity e = new LivingEntity(p.level);
        // (1.5, 0, 0.5) lies inside the ladder block, so the entity counts as climbing.
        e.setPos(1.5, 0, 0.5);
        assertTrue(e.onClimbable());
        // The cage outlines in the order of the loop's facings: north, south, west, east; each is
        // a back board 3 pixels thick plus three 1-pixel walls.
        List<String> cages = List.of("0 0 13 16 16 16, 0 0 0 16 16 1, 0 0 0 1 16 13, 15 0 0 16 16 13",
                "0 0 0 16 16 3, 0 0 15 16 16 16, 15 0 3 16 16 16, 0 0 3 1 16 16",
                "13 0 0 16 16 16, 0 0 0 1 16 16, 0 0 15 13 16 16, 0 0 0 13 16 1",
                "0 0 0 3 16 16, 15 0 0 16 16 16, 3 0 0 16 16 1, 3 0 15 16 16 16");
        for (int i = 0; i < 4; i++) {
            var d = List.of(NORTH, SOUTH, WEST, EAST).get(i);
            // Each facing is placed in its own new world, against the stone's face of that
            // direction.
            BlockState s = new Play().place(CAGED_LADDER.get(), O, d);
            assertEquals(d, s.getValue(RustedLadderBlock.FACING));
            assertEquals(cages.get(i), px(s.getShape(p.level, O)));
        }
    }
}
