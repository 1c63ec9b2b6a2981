/*
 * Tests the boilermaker wrench through Play. A sneaking player faces north, holds the wrench,
 * keeps a tank frame in the offhand and clicks a block. The tests then read back the placed tank
 * parts, inventory counts, the tank's fluid, sounds and the last chat message. wrench() builds
 * each scenario, and assertPart checks one placed cell at a time.
 */
package com.syvofen.rustandrebar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The boilermaker wrench raises tanks from a frame in the offhand, paid with drums and frames. */
class WrenchTest {
    @BeforeAll
    static void load() {
        // JUnit runs this once before any test, so every Play in the class shares one load;
        // NoCreateTest loads with the same two flags.
        Play.load(false, false);
    }

    /**
     * Yaw 180 faces north, and sneaking is needed: the last step of failuresTellWhyAndTakeNothing
     * shows a click without sneaking returns PASS. The frame count goes to the offhand and a
     * single wrench to the main hand.
     */
    private static Play wrench(boolean client, ItemLike frame, int frames) {
        Play p = new Play(client).look(180, 0).sneak(true);
        p.offhand(frame, frames);
        p.hold(RustAndRebar.BOILERMAKER_WRENCH.get(), 1);
        return p;
    }

    /**
     * Compares the five values as one list, so a failure prints the block, kind and all three part
     * coordinates together; px, py, pz are the part's place inside the tank, and x, y, z its world
     * cell.
     */
    private static void assertPart(Play p, int x, int y, int z, TankKind kind, int px, int py, int pz) {
        BlockState s = p.at(new BlockPos(x, y, z));
        assertEquals(List.of(RustAndRebar.TANK.get(), kind, px, py, pz), List.of(s.getBlock(),
                s.getValue(TankBlock.KIND), s.getValue(TankBlock.X), s.getValue(TankBlock.Y), s.getValue(TankBlock.Z)));
    }

    private static String last(Play p) {
        // Reads the newest chat message; with none the index would be -1, so call it only after a
        // click that sends one.
        return p.player.messages.get(p.player.messages.size() - 1).getString();
    }

    /** A survival player facing north raises a ground tank ahead and right, paying empty drums, then filled ones whose water fills it. */
    @Test
    void groundTankTakesEmptyThenFilledDrums() {
        Item drum = RustAndRebar.RUSTED_DRUM_ITEM.get();
        Play p = wrench(false, drum, 1);
        Inventory inv = p.player.getInventory();
        // Stock: 1 drum in the offhand, 5 empty in slot 1 and 3 filled in slot 2, 9 in all for the
        // 8 a ground tank needs, as the failure message in failuresTellWhyAndTakeNothing states.
        inv.setItem(1, new ItemStack(drum, 5));
        ItemStack filled = new ItemStack(drum, 3);
        // The fluid component sits on the whole stack, so each of the three drums counts as
        // holding 2000 mB of water.
        filled.set(RustAndRebar.FLUID.get(), SimpleFluidContent.copyOf(new FluidStack(Fluids.WATER, 2000)));
        inv.setItem(2, filled);
        assertEquals(InteractionResult.CONSUME, p.click(BlockPos.ZERO, Direction.UP));
        for (int i = 0; i < 8; i++) {
            // Bits of i give the part: bit 0 is x, bit 1 is y, bit 2 is z. Example i = 5 (binary
            // 101): world cell (1, 1, 0), part (1, 0, 1). The world cell is always the part plus
            // (0, 1, -1), so the tank sits on the clicked block and reaches north (ahead, -z) and
            // east (right, +x).
            assertPart(p, i & 1, 1 + (i >> 1 & 1), (i >> 2) - 1, TankKind.GROUND, i & 1, i >> 1 & 1, i >> 2);
        }
        // The 5 empty drums and the empty offhand drum are gone while one filled drum is left, so
        // empty drums are spent before filled ones: 5 + 1 + 2 = 8.
        assertEquals(List.of(0, 0, 1), List.of(inv.getItem(1).getCount(), p.player.getOffhandItem().getCount(), filled.getCount()));
        // Part (0, 0, 0) at (0, 1, -1) holds the tank; the two filled drums paid in give 2 × 2000
        // = 4000.
        FluidStack held = ((TankBlockEntity) p.level.getBlockEntity(new BlockPos(0, 1, -1))).tank().getFluid();
        assertEquals(List.of(Fluids.WATER, 4000), List.of(held.getFluid(), held.getAmount()));
        assertTrue(p.level.sounds.contains(SoundEvents.ANVIL_USE));
    }

    /** A creative player pays nothing; towers centre on the clicked cell when it is replaceable, else on the cell beside the face. */
    @Test
    void creativeTowersCentreOnTheAnchor() {
        Play p = wrench(false, RustAndRebar.RUSTED_GIRDER.get(), 1).creative(true);
        BlockPos water = new BlockPos(0, 1, 0);
        // Water is replaceable, so clicking its north face anchors the tower on the water cell
        // itself, not on the cell beside that face.
        p.level.setBlock(water, Blocks.WATER.defaultBlockState(), 3);
        p.click(water, Direction.NORTH);
        // A tower is 3 wide and 4 tall: parts (0,0,0) to (2,3,2) span world (-1,1,-1) to (1,4,1),
        // centred on x = 0, z = 0.
        assertPart(p, -1, 1, -1, TankKind.TOWER, 0, 0, 0);
        assertPart(p, 1, 4, 1, TankKind.TOWER, 2, 3, 2);
        // Creative keeps the single girder in the offhand.
        assertEquals(1, p.player.getOffhandItem().getCount());
        Play large = wrench(false, RustAndRebar.LATTICE_MAST.get(), 1).creative(true);
        // The origin is not replaced, so the anchor moves to the cell beside the UP face, (0, 1,
        // 0).
        large.click(BlockPos.ZERO, Direction.UP);
        // A large tower is 5 wide and 9 tall: parts (0,0,0) to (4,8,4) sit at world (-2,1,-2) to
        // (2,9,2).
        assertPart(large, -2, 1, -2, TankKind.LARGE_TOWER, 0, 0, 0);
        assertPart(large, 2, 9, 2, TankKind.LARGE_TOWER, 4, 8, 4);
    }

    /** Without a frame, room, a clear footprint or enough drums and frames the wrench fails with a message and changes nothing. */
    @Test
    void failuresTellWhyAndTakeNothing() {
        Item drum = RustAndRebar.RUSTED_DRUM_ITEM.get();
        Play p = wrench(false, Blocks.STONE, 1).creative(true);
        // Stone is not a tank frame, so the click fails before any other check, even in creative.
        assertEquals(InteractionResult.FAIL, p.click(BlockPos.ZERO, Direction.UP));
        assertEquals("Hold a tank frame in your offhand: a rusted drum, a rusted girder or a rusted lattice mast", last(p));
        p.offhand(drum, 1);
        // The mob stands at (0.5, 1, -0.5), inside the ground tank's cell (0, 1, -1).
        LivingEntity mob = new LivingEntity(p.level);
        mob.setPos(0.5, 1, -0.5);
        p.level.addFreshEntity(mob);
        p.click(BlockPos.ZERO, Direction.UP);
        assertEquals("Stand clear: something is in the way of the tank", last(p));
        // Not even the first cell of the footprint was placed.
        assertTrue(p.at(new BlockPos(0, 1, 0)).isAir());
        // (1, 2, -1) is the top north-east cell of the ground tank. The mob is still there, so a
        // blocked cell is reported ahead of an entity in the way.
        p.level.setBlock(new BlockPos(1, 2, -1), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, p.click(BlockPos.ZERO, Direction.UP));
        assertEquals("There is no room for the tank here", last(p));
        // A tower anchored on top of this stone would need cells from y 317 to 320, and the wrench
        // reports no room for it.
        p.level.setBlock(new BlockPos(0, 316, 0), Blocks.STONE.defaultBlockState(), 3);
        p.offhand(RustAndRebar.RUSTED_GIRDER.get(), 1);
        assertEquals(InteractionResult.FAIL, p.click(new BlockPos(0, 316, 0), Direction.UP));
        assertEquals("There is no room for the tank here", last(p));

        Play ground = wrench(false, drum, 1);
        // 1 in the offhand plus 3 in the slot makes 4 drums against the 8 needed; the slot keeps
        // all 3 afterwards.
        ground.player.getInventory().setItem(1, new ItemStack(drum, 3));
        ground.click(BlockPos.ZERO, Direction.UP);
        assertEquals("A ground tank needs 8 rusted drums (you have 4)", last(ground));
        assertEquals(3, ground.player.getInventory().getItem(1).getCount());
        Play tower = wrench(false, RustAndRebar.RUSTED_GIRDER.get(), 3);
        // With 32 drums the message still reports 27, the amount needed rather than the amount
        // carried, and 3 of the 4 girders, so the click fails and takes nothing.
        tower.player.getInventory().setItem(1, new ItemStack(drum, 16));
        tower.player.getInventory().setItem(2, new ItemStack(drum, 16));
        tower.click(BlockPos.ZERO, Direction.UP);
        assertEquals("A tower tank needs 27 rusted drums and 4 rusted girders (you have 27 and 3)", last(tower));
        assertEquals(List.of(16, 16, 3), List.of(tower.player.getInventory().getItem(1).getCount(),
                tower.player.getInventory().getItem(2).getCount(), tower.player.getOffhandItem().getCount()));
        assertTrue(tower.at(new BlockPos(0, 1, 0)).isAir());

        // On the client the wrench returns SUCCESS even in creative, but it builds nothing and
        // sends no message.
        Play client = wrench(true, drum, 1).creative(true);
        assertEquals(InteractionResult.SUCCESS, client.click(BlockPos.ZERO, Direction.UP));
        assertTrue(client.at(new BlockPos(0, 1, 0)).isAir() && client.player.messages.isEmpty());
        // Without sneaking the wrench does nothing and returns PASS.
        assertEquals(InteractionResult.PASS, ground.sneak(false).click(BlockPos.ZERO, Direction.UP));
    }

    /** The tooltip tells how to build each kind and how to dismantle. */
    @Test
    void tooltipListsFourLines() {
        List<Component> lines = new ArrayList<>();
        // The EMPTY context and NORMAL flag are enough; the four lines come in drum, girder, mast
        // order, then dismantling.
        RustAndRebar.BOILERMAKER_WRENCH.get().appendHoverText(new ItemStack(RustAndRebar.BOILERMAKER_WRENCH.get()),
                Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        assertEquals(List.of("Sneak and use with a rusted drum in the offhand to build a ground tank",
                "Sneak and use with a rusted girder in the offhand to build a tower tank",
                "Sneak and use with a rusted lattice mast in the offhand to build a large tower tank",
                "Sneak while breaking a tank to dismantle it"), lines.stream().map(Component::getString).toList());
    }
}
