package com.syvofen.rustandrebar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

/** The rusted drum: a carried eight-bucket tank in bucket mode, a fluid-holding block in place mode. */
class DrumItemTest {
    /**
     * BELOW holds the source the drum scoops. FEET is the cell above it, where a pour lands once
     * BELOW is solid.
     */
    private static final BlockPos BELOW = new BlockPos(0, 0, 3);
    private static final BlockPos FEET = new BlockPos(0, 1, 3);

    @BeforeAll
    static void load() {
        Play.load(false, false);
    }

    /** A player looking straight down at a water source, holding drums holding mb of water each. */
    private static Play drums(int count, int mb, boolean bucket) {
        // A pitch of 90 is straight down, so use() aims at BELOW.
        Play p = new Play().look(0, 90);
        // Flag 3 is UPDATE_ALL, so neighbours and clients see the source.
        p.level.setBlock(BELOW, Blocks.WATER.defaultBlockState(), 3);
        ItemStack s = p.hold(RustAndRebar.RUSTED_DRUM_ITEM.get(), count);
        s.set(RustAndRebar.BUCKET_MODE.get(), bucket);
        // SimpleFluidContent.copyOf takes a snapshot of the stack, so mb is the drum's starting
        // amount.
        s.set(RustAndRebar.FLUID.get(), SimpleFluidContent.copyOf(new FluidStack(Fluids.WATER, mb)));
        return p;
    }

    private static int held(Play p, int slot) {
        // This reads the drum item in the given slot through DrumItem, not the block entity.
        return DrumItem.contents(p.player.getInventory().getItem(slot)).getAmount();
    }

    private static void use(Play p) {
        Game.use(p.player, InteractionHand.MAIN_HAND);
    }

    /** Sneak-use, on a block too, switches to bucket mode; the drum then scoops the source and pours a bucket beside the face it looks at. */
    @Test
    void bucketModeScoopsAndPours() {
        Play p = drums(1, 0, false);
        // A sneak-click on a block only switches the mode. The next line checks that no drum was
        // placed.
        p.sneak(true).click(BlockPos.ZERO, Direction.UP);
        assertTrue(p.at(BlockPos.ZERO.above()).isAir());
        use(p);
        assertEquals("Drum set to bucket mode", p.player.messages.get(0).getString());
        // Unsneaked use scoops the 1000 mB source, leaving air.
        use(p.sneak(false));
        assertEquals(1000, held(p, 0));
        assertTrue(p.at(BELOW).isAir());
        // Stone fills BELOW, so the bucket of water is poured into FEET instead.
        p.level.setBlock(BELOW, Blocks.STONE.defaultBlockState(), 3);
        use(p);
        assertEquals(0, held(p, 0));
        assertTrue(p.at(FEET).is(Blocks.WATER));
        use(p.sneak(true));
        assertEquals("Drum set to place mode", p.player.messages.get(1).getString());
    }

    /** A drum scoops up to eight buckets, a full one pours instead, and a held stack fills one drum that goes to the inventory. */
    @Test
    void scoopsToEightBucketsAndOneDrumOffAStack() {
        Play p = drums(1, 7000, true);
        // 7000 plus one 1000 mB scoop makes 8000, a full drum.
        use(p);
        assertEquals(8000, held(p, 0));
        p.level.setBlock(BELOW, Blocks.WATER.defaultBlockState(), 3);
        // A full drum pours instead of scooping, down to 7000. The refilled source is left as it
        // was.
        use(p);
        assertEquals(7000, held(p, 0));
        assertTrue(p.at(BELOW).is(Blocks.WATER) && p.at(FEET).is(Blocks.WATER));
        // From a stack of three empty drums, one filled drum goes to slot 1 and two empty ones
        // stay in the hand.
        Play s = drums(3, 0, true);
        use(s);
        assertEquals(List.of(2, 0, 1, 1000), List.of(s.player.getMainHandItem().getCount(), held(s, 0),
                s.player.getInventory().getItem(1).getCount(), held(s, 1)));
    }

    /** The bar and tooltip read the contents and mode; the item tank takes and gives up to 8000 mB, and a stack refuses both. */
    @Test
    void barTooltipAndItemTank() {
        DrumItem item = RustAndRebar.RUSTED_DRUM_ITEM.get();
        ItemStack drum = new ItemStack(item);
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(drum, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        // 4000 mB is half of the 8000 capacity, so the tooltip reads "Holds 4 of 8 buckets".
        drum.getCapability(Capabilities.FluidHandler.ITEM).fill(new FluidStack(Fluids.WATER, 4000), FluidAction.EXECUTE);
        drum.set(RustAndRebar.BUCKET_MODE.get(), true);
        item.appendHoverText(drum, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        assertEquals(List.of("Empty", "Place mode: places the drum as a block", "Sneak and use to switch modes",
                "Holds 4 of 8 buckets of Water", "Bucket mode: scoops up and pours out fluid", "Sneak and use to switch modes"),
                lines.stream().map(Component::getString).toList());
        // An empty drum shows no bar. Half full, the bar is 7 wide.
        assertEquals(List.of(false, true, 7), List.of(item.isBarVisible(new ItemStack(item)), item.isBarVisible(drum), item.getBarWidth(drum)));
        IFluidHandler h = drum.getCapability(Capabilities.FluidHandler.ITEM);
        // Only 4000 of the 9000 offered fits, which brings the drum to its 8000 cap.
        assertEquals(4000, h.fill(new FluidStack(Fluids.WATER, 9000), FluidAction.EXECUTE));
        // A drain of 9000 returns everything held, 8000.
        assertEquals(8000, h.drain(9000, FluidAction.EXECUTE).getAmount());
        ItemStack two = drums(2, 1000, false).player.getMainHandItem();
        h = two.getCapability(Capabilities.FluidHandler.ITEM);
        // A stacked drum refuses to fill. The next line shows it also refuses to drain.
        assertEquals(0, h.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE));
        assertTrue(h.drain(1000, FluidAction.EXECUTE).isEmpty());
    }

    /** In place mode the drum places its block, whose 8000 mB tank holds the item's fluid on every side and through a save; pipes beside it join it. */
    @Test
    void placedDrumHoldsFluidOnEverySideAndJoinsPipes() {
        // In bucket mode, clicking the ground places no block. The next line checks that.
        Play p = drums(1, 3000, true);
        p.click(BlockPos.ZERO, Direction.UP);
        assertTrue(p.at(BlockPos.ZERO.above()).isAir());
        p.player.getMainHandItem().set(RustAndRebar.BUCKET_MODE.get(), false);
        p.click(BlockPos.ZERO, Direction.UP);
        BlockPos at = BlockPos.ZERO.above();
        // A null side and all six directions return the same handler: one tank serves every face.
        IFluidHandler tank = p.level.getCapability(Capabilities.FluidHandler.BLOCK, at, null);
        for (Direction d : Direction.values()) {
            assertSame(tank, p.level.getCapability(Capabilities.FluidHandler.BLOCK, at, d));
        }
        // 3000 mB came from the item, so only 5000 of the 9000 offered fits.
        assertEquals(5000, tank.fill(new FluidStack(Fluids.WATER, 9000), FluidAction.EXECUTE));
        DrumBlockEntity reloaded = new DrumBlockEntity(at, p.at(at));
        // A new block entity loaded from the saved tag has the full 8000 mB, so the fluid survives
        // the save.
        reloaded.loadWithComponents(p.level.getBlockEntity(at).saveWithoutMetadata(p.level.registryAccess()), p.level.registryAccess());
        assertEquals(8000, reloaded.tank().getFluidAmount());
        p.level.setBlock(new BlockPos(1, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        // The pipe lands at (1,1,0). Its WEST arm reaches the drum and its DOWN arm the stone. No
        // other arm opens.
        var pipe = p.place(RustAndRebar.RUSTED_PIPE.get(), new BlockPos(1, 0, 0), Direction.UP);
        for (Direction d : Direction.values()) {
            assertEquals(d == Direction.DOWN || d == Direction.WEST, pipe.getValue(RustedPipeBlock.ARMS.get(d)));
        }
    }
}
