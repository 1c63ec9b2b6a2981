/*
 * Raises whole tanks with the raise helper, a creative, sneaking player wrenching the top of a
 * block with a tank kind's frame item in the off hand. The tests then use drums, fluid
 * capabilities, shapes and block breaking on the segments. Each segment hands out the origin
 * segment's FluidTank, so fill amounts, comparator readings and drops are read there. The mod
 * loads once in @BeforeAll before any registry entry is used.
 */
package com.syvofen.rustandrebar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

/** A tank's segments share the origin's fluid, and the tank comes apart only when broken sneaking. */
class TankTest {
    /**
     * The origin segments the tests expect for a ground tank and a tower raised on top of the
     * block at the origin.
     */
    private static final BlockPos GROUND = new BlockPos(0, 1, -1);
    private static final BlockPos TOWER = new BlockPos(-1, 1, -1);

    @BeforeAll
    static void load() {
        Play.load(false, false);
    }

    /** A creative player facing north raises the kind with the wrench, clicking the top of pos. */
    private static Play raise(Play p, TankKind kind, BlockPos pos) {
        // Faces north, sneaks and plays creatively only for the raising click, then undoes sneak
        // and creative so later clicks and breaks act as a plain survival player; the look and
        // off-hand item stay.
        p.look(180, 0).sneak(true).creative(true).offhand(kind.frameItem(), 1);
        p.hold(RustAndRebar.BOILERMAKER_WRENCH.get(), 1);
        p.click(pos, Direction.UP);
        return p.sneak(false).creative(false);
    }

    /**
     * Enumerates every segment, x fastest, then z, then y: for width 2, i = 5 gives x 1, y 1, z 0.
     */
    private static List<BlockPos> parts(TankKind kind, BlockPos origin) {
        List<BlockPos> out = new ArrayList<>();
        for (int i = 0; i < kind.width * kind.width * kind.height; i++) {
            out.add(origin.offset(i % kind.width, i / kind.width / kind.width, i / kind.width % kind.width));
        }
        return out;
    }

    /**
     * Reads the tank straight from the origin's block entity; the cast fails if the origin holds
     * no tank entity.
     */
    private static FluidTank tank(Play p, BlockPos origin) {
        return ((TankBlockEntity) p.level.getBlockEntity(origin)).tank();
    }

    /**
     * Puts one drum in the main hand holding mb of water, bucket is the drum's mode flag: true
     * pours, false places the drum.
     */
    private static ItemStack drum(Play p, int mb, boolean bucket) {
        ItemStack s = p.hold(RustAndRebar.RUSTED_DRUM_ITEM.get(), 1);
        s.set(RustAndRebar.BUCKET_MODE.get(), bucket);
        s.set(RustAndRebar.FLUID.get(), SimpleFluidContent.copyOf(new FluidStack(Fluids.WATER, mb)));
        return s;
    }

    private static int held(Play p) {
        return DrumItem.contents(p.player.getMainHandItem()).getAmount();
    }

    /**
     * The last chat message sent to the player.
     */
    private static String last(Play p) {
        return p.player.messages.get(p.player.messages.size() - 1).getString();
    }

    /** A bucket-mode drum empties into the tank through one segment and refills from another. */
    @Test
    void bucketDrumFillsAndDrainsThroughAnySegment() {
        Play p = raise(new Play(), TankKind.GROUND, BlockPos.ZERO);
        drum(p, 8000, true);
        // The corner segment at (1,2,0) takes the full 8000 mB into the shared tank, and the drum
        // is left empty.
        assertEquals(InteractionResult.SUCCESS, p.click(new BlockPos(1, 2, 0), Direction.UP));
        assertEquals(List.of(8000, 0), List.of(tank(p, GROUND).getFluidAmount(), held(p)));
        // Clicking the side of another segment at (0,1,0) draws it all back into the empty drum.
        p.click(new BlockPos(0, 1, 0), Direction.SOUTH);
        assertEquals(List.of(0, 8000), List.of(tank(p, GROUND).getFluidAmount(), held(p)));
    }

    /** On the client a drum only reports success; in place mode it is placed, not poured. */
    @Test
    void clientAndPlaceModeMoveNoFluid() {
        // A client level with a lone tank block set directly, not raised.
        Play c = new Play(true);
        c.level.setBlock(GROUND, RustAndRebar.TANK.get().defaultBlockState(), 3);
        drum(c, 8000, true);
        assertEquals(InteractionResult.SUCCESS, c.click(GROUND, Direction.UP));
        assertEquals(List.of(0, 8000), List.of(tank(c, GROUND).getFluidAmount(), held(c)));
        Play p = raise(new Play(), TankKind.GROUND, BlockPos.ZERO);
        drum(p, 8000, false);
        p.click(new BlockPos(1, 2, 0), Direction.UP);
        assertEquals(0, tank(p, GROUND).getFluidAmount());
        // A place-mode drum goes on top of the clicked segment at (1,3,0), and the tank stays
        // empty.
        assertTrue(p.at(new BlockPos(1, 3, 0)).is(RustAndRebar.RUSTED_DRUM.get()));
    }

    /** Every segment answers with the origin's tank, reads 0 empty, 1 for a sip, 15 full, and hears each change. */
    @Test
    void everySegmentSharesTankAndSignal() {
        Play p = raise(new Play(), TankKind.GROUND, BlockPos.ZERO);
        List<BlockPos> parts = parts(TankKind.GROUND, GROUND);
        // Amounts add up: 0, then 1, then 63999 more, for 64000 in total, which reads 15.
        for (int mb : new int[] {0, 1, 63999}) {
            if (mb > 0) {
                // Fills through segment 7's east side; any segment reaches the same tank.
                p.level.getCapability(Capabilities.FluidHandler.BLOCK, parts.get(7), Direction.EAST)
                        .fill(new FluidStack(Fluids.WATER, mb), FluidAction.EXECUTE);
            }
            // With no fill no segment is notified; after a fill every segment is, and the set
            // drops repeats.
            assertEquals(new HashSet<>(mb == 0 ? List.of() : parts), new HashSet<>(p.level.outputSignalUpdates));
            for (BlockPos pos : parts) {
                // assertSame: each segment returns the origin's tank object itself, not a copy of
                // it.
                assertSame(tank(p, GROUND), p.level.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.UP));
                assertEquals(mb == 0 ? 0 : mb == 1 ? 1 : 15, p.at(pos).getAnalogOutputSignal(p.level, pos));
            }
        }
    }

    /** Only the tower's ladder column climbs, and each segment's shape is its cut of the kind's boxes. */
    @Test
    void ladderColumnAndSegmentShapes() {
        Play t = raise(new Play(), TankKind.TOWER, BlockPos.ZERO);
        // The ladder column is the one block at x 0..1, z -1..0; the positions one block south and
        // one block west do not climb.
        t.player.setPos(0.5, 3, -0.5);
        assertTrue(t.player.onClimbable());
        t.player.setPos(0.5, 3, 0.5);
        assertFalse(t.player.onClimbable());
        t.player.setPos(-0.5, 3, -0.5);
        assertFalse(t.player.onClimbable());
        // The tower's origin segment shows a post from 3 to 9 pixels in x and z and a deck 3
        // pixels thick across the top.
        assertEquals(List.of(new AABB(3 / 16., 0, 3 / 16., 9 / 16., 1, 9 / 16.), new AABB(0, 13 / 16., 6 / 16., 1, 1, 1),
                new AABB(0, 13 / 16., 0, 1, 1, 6 / 16.)), t.at(TOWER).getShape(t.level, TOWER).toAabbs());
        Play g = raise(new Play(), TankKind.GROUND, BlockPos.ZERO);
        BlockPos corner = new BlockPos(1, 2, 0);
        // The ground tank's corner at (1,2,0) is a single box trimmed to 15 pixels on its east and
        // south.
        assertEquals(List.of(new AABB(0, 0, 0, 15 / 16., 1, 15 / 16.)), g.at(corner).getShape(g.level, corner).toAabbs());
        Play l = raise(new Play(), TankKind.LARGE_TOWER, BlockPos.ZERO);
        // This large-tower segment has an empty outline.
        assertTrue(l.at(new BlockPos(-2, 9, -2)).getShape(l.level, BlockPos.ZERO).isEmpty());
    }

    /** Breaking a segment sneaking drops the tower's drums and girders in full stacks and removes it, sparing a touching tank. */
    @Test
    void sneakBreakDropsMaterialsAndRemovesOnlyThatTank() {
        // A tower at the origin and a ground tank touching it, raised from (2,1,0) so its origin
        // is (2,1,-1).
        Play p = raise(raise(new Play(), TankKind.TOWER, BlockPos.ZERO), TankKind.GROUND, new BlockPos(2, 1, 0));
        // A survival player sneaking breaks one tower segment; the whole tower goes and the ground
        // tank stays.
        assertTrue(Game.breakBlock(p.sneak(true).player, new BlockPos(0, 3, 1)));
        assertTrue(parts(TankKind.TOWER, TOWER).stream().allMatch(pos -> p.at(pos).isAir()));
        assertTrue(parts(TankKind.GROUND, new BlockPos(2, 1, -1)).stream().allMatch(pos -> p.at(pos).is(RustAndRebar.TANK.get())));
        // Drops come as full stacks of 16 plus the remainder, each printed as count and item id.
        assertEquals(List.of("16 rustandrebar:rusted_drum", "11 rustandrebar:rusted_drum", "4 rustandrebar:rusted_girder"),
                p.level.getEntitiesOfClass(ItemEntity.class, new AABB(-9, -9, -9, 9, 9, 9)).stream()
                        .map(e -> e.getItem().toString()).toList());
    }

    /** Punching or breaking unsneaked only warns, naming the fluid held; a creative sneak-break drops nothing; pick-block gives a drum. */
    @Test
    void unsneakedBreakWarnsAndCreativeDropsNothing() {
        Play p = raise(new Play(), TankKind.GROUND, BlockPos.ZERO);
        BlockPos seg = new BlockPos(1, 2, 0);
        // A punch without sneaking only warns, and destroy progress 0 keeps the segment from being
        // mined.
        Game.attack(p.player, seg);
        assertEquals("Sneak to dismantle this tank", last(p));
        assertEquals(0f, p.at(seg).getDestroyProgress(p.player, p.level, seg));
        // With 2500 mB inside, the warning adds the amount in buckets, 2500 / 1000 = 2.5, and the
        // fluid's name.
        tank(p, GROUND).fill(new FluidStack(Fluids.WATER, 2500), FluidAction.EXECUTE);
        assertFalse(Game.breakBlock(p.creative(true).player, seg));
        assertEquals("Sneak to dismantle this tank (holds 2.5 buckets of Water)", last(p));
        assertTrue(p.at(seg).is(RustAndRebar.TANK.get()));
        // Pick-block on a segment gives a drum item.
        assertTrue(p.at(seg).getCloneItemStack(Play.hit(seg, Direction.UP, 1), p.level, seg, p.player)
                .is(RustAndRebar.RUSTED_DRUM_ITEM.get()));
        // The player is still creative, so the sneaking break removes the tank yet leaves no item
        // entities.
        assertTrue(Game.breakBlock(p.sneak(true).player, seg));
        assertTrue(p.at(GROUND).isAir());
        assertTrue(p.level.getEntitiesOfClass(ItemEntity.class, new AABB(-9, -9, -9, 9, 9, 9)).isEmpty());
    }
}
