/*
 * Tests the Create compat blocks with Create loaded. It covers which of Create's block entity
 * types they get and how casings encase pipes, shafts and cogwheels. It also covers how the wrench
 * swaps pipe variants while keeping their flow, and how the inline pump sets, turns and shapes its
 * FACING and SHAFT. Each scenario works on one cell, P, which a placement against the SOUTH face
 * of the origin fills, so place, wrench, use and be all meet there. Pump stress is read from
 * Create's config field, which one test changes and then restores.
 */
package com.syvofen.rustandrebar.compat.create;

import static com.syvofen.rustandrebar.RustAndRebar.RUSTED_CASING;
import static com.syvofen.rustandrebar.RustAndRebar.WEATHERED_CONCRETE;
import static com.syvofen.rustandrebar.compat.create.CreateCompat.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.Create;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.syvofen.rustandrebar.Play;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Create compat's blocks, loaded with Create by the start and used by a player. */
class CreateCompatTest {
    /**
     * Placing against the SOUTH face of the origin lands here, so place and the helpers below meet
     * at the same cell.
     */
    static final BlockPos P = new BlockPos(0, 0, 1);

    @BeforeAll
    static void load() {
        Play.load(true, true);
    }


    static BlockState axis(Block block, Axis axis) {
        return block.defaultBlockState().setValue(RotatedPillarBlock.AXIS, axis);
    }

    /**
     * Inline pump state with the flow direction FACING and the shaft axis SHAFT set independently.
     */
    static BlockState inline(Direction facing, Axis shaft) {
        return INLINE_PUMP.get().defaultBlockState().setValue(RustedInlinePumpBlock.FACING, facing)
                .setValue(RustedInlinePumpBlock.SHAFT, shaft);
    }

    /**
     * Calls the block's onWrenched directly with a click on one face of P, with no wrench item
     * involved; the face can change the result, as inlinePumpTurnsAndShapes shows.
     */
    static void wrench(Play p, Direction face) {
        BlockState s = p.at(P);
        ((IWrenchable) s.getBlock()).onWrenched(s, new UseOnContext(p.player, InteractionHand.MAIN_HAND, Play.hit(P, face, .5)));
    }

    static String be(Play p) {
        // Registry id of the block entity type at P; with no block entity there, getType is called
        // on null.
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(p.level.getBlockEntity(P).getType()).toString();
    }

    static void use(Play p, Block item) {
        // Holds one of the block's item and clicks P's top face, as a player using it on that
        // block would.
        p.hold(item, 1);
        p.click(P, UP);
    }

    static BlockState pump(float pitch, boolean sneak, Map<Direction, BlockState> around) {
        // Yaw 180 faces north; neighbours are set around P before placing, so placement can read
        // them.
        Play p = new Play().look(180, pitch).sneak(sneak);
        around.forEach((d, s) -> p.level.setBlock(P.relative(d), s, 3));
        return p.place(INLINE_PUMP.get(), BlockPos.ZERO, SOUTH);
    }

    /** Create's block entity types take the blocks, casings encase into them, pump stress follows Create's. */
    @Test
    void loadingJoinsCreate() {
        Play p = new Play();
        // Each block placed alone at P must get the Create type named; both encased pipe variants
        // share encased_fluid_pipe.
        Map.of(PIPE.get(), "fluid_pipe", GLASS_PIPE.get(), "glass_fluid_pipe", ENCASED_PIPE.get(), "encased_fluid_pipe",
                CASING_ENCASED_PIPE.get(), "encased_fluid_pipe", ENCASED_SHAFT.get(), "encased_shaft",
                ENCASED_COGWHEEL.get(), "encased_cogwheel", ENCASED_LARGE_COGWHEEL.get(), "encased_large_cogwheel").forEach((b, t) -> {
            p.level.setBlock(P, b.defaultBlockState(), 3);
            assertEquals("create:" + t, be(p));
        });
        Block r = RUSTED_CASING.get();
        // Each row lists the item used, the block at P before and the block after. Concrete
        // encases a pipe as ENCASED_PIPE, and the rusted casing as CASING_ENCASED_PIPE. The casing
        // also encases shafts and both cogwheels.
        Block[][] cases = {{WEATHERED_CONCRETE.get(), PIPE.get(), ENCASED_PIPE.get()}, {r, PIPE.get(), CASING_ENCASED_PIPE.get()},
                {r, AllBlocks.SHAFT.get(), ENCASED_SHAFT.get()}, {r, AllBlocks.COGWHEEL.get(), ENCASED_COGWHEEL.get()},
                {r, AllBlocks.LARGE_COGWHEEL.get(), ENCASED_LARGE_COGWHEEL.get()}};
        for (Block[] c : cases) {
            // Resetting P each round lets every case start from its own block.
            p.level.setBlock(P, c[1].defaultBlockState(), 3);
            use(p, c[0]);
            assertEquals(c[2], p.at(P).getBlock());
        }
        // Setting Create's field from 4 to 6 changes both pumps at once, so the impact follows
        // Create's current value.
        assertEquals(4, BlockStressValues.getImpact(PUMP.get()));
        Create.mechanicalPumpStressImpact = 6;
        assertEquals(6, BlockStressValues.getImpact(PUMP.get()));
        assertEquals(6, BlockStressValues.getImpact(INLINE_PUMP.get()));
        // Restores the shared static field so later tests see 4 again.
        Create.mechanicalPumpStressImpact = 4;
    }

    /** A straight pipe turns to glass, either casing and back, keeping its axis and flows. */
    @Test
    void pipesTurnIntoEachOther() {
        Play p = new Play();
        // Lands at P along the Z axis, from the SOUTH face.
        p.place(PIPE.get(), BlockPos.ZERO, SOUTH);
        // 50 mB of water flowing on the north side; it is checked again at the end, after the
        // chain of swaps.
        BlockEntityBehaviour.get(p.level, P, FluidTransportBehaviour.TYPE).setFlow(NORTH, new FluidStack(Fluids.WATER, 50));
        wrench(p, UP);
        // Wrenching a straight pipe gives glass on the same axis.
        assertEquals(axis(GLASS_PIPE.get(), Axis.Z), p.at(P));
        // Picking the glass or the encased pipe gives the plain pipe item.
        assertEquals(PIPE.get().asItem(), p.at(P).getCloneItemStack(null, p.level, P, p.player).getItem());
        use(p, WEATHERED_CONCRETE.get());
        assertEquals(Play.open(ENCASED_PIPE.get(), NORTH, SOUTH), p.at(P));
        assertEquals(PIPE.get().asItem(), p.at(P).getCloneItemStack(null, p.level, P, p.player).getItem());
        // Two wrenches go encased, then plain, then glass: the wrench first strips a casing, then
        // toggles plain and glass.
        wrench(p, UP);
        wrench(p, UP);
        // The rusted casing used on glass encases it as CASING_ENCASED_PIPE.
        use(p, RUSTED_CASING.get());
        assertEquals(Play.open(CASING_ENCASED_PIPE.get(), NORTH, SOUTH), p.at(P));
        // Wrenching strips the casing back to a plain pipe open north and south.
        wrench(p, UP);
        assertEquals(Play.open(PIPE.get(), NORTH, SOUTH), p.at(P));
        // Two more wrenches go to glass and back to plain.
        wrench(p, UP);
        wrench(p, UP);
        assertEquals(Play.open(PIPE.get(), NORTH, SOUTH), p.at(P));
        // The flow set at the start survived every swap.
        assertEquals(50, BlockEntityBehaviour.get(p.level, P, FluidTransportBehaviour.TYPE).getFlow(NORTH).getAmount());
    }

    /** Bends stay bends, other items leave glass be, clients leave swaps to the server. */
    @Test
    void pipeSwapRules() {
        Play p = new Play();
        // A bend, open north and east, stays unchanged under the wrench.
        p.level.setBlock(P, Play.open(PIPE.get(), NORTH, EAST), 3);
        wrench(p, UP);
        assertEquals(Play.open(PIPE.get(), NORTH, EAST), p.at(P));
        // An encased bend loses its casing and stays a bend.
        p.level.setBlock(P, Play.open(ENCASED_PIPE.get(), NORTH, EAST), 3);
        wrench(p, UP);
        assertEquals(Play.open(PIPE.get(), NORTH, EAST), p.at(P));
        p.level.setBlock(P, GLASS_PIPE.get().defaultBlockState(), 3);
        // Using the pipe item does not swap glass: the glass stays and a pipe is placed on top, at
        // P.above().
        use(p, PIPE.get());
        assertEquals(GLASS_PIPE.get().defaultBlockState(), p.at(P));
        assertTrue(p.at(P.above()).is(PIPE.get()));
        // On the client the wrench and the casing leave each state as it was, and the casing item
        // places nothing above P either.
        Play c = new Play(true);
        for (BlockState s : new BlockState[] {Play.open(PIPE.get(), UP, DOWN), Play.open(ENCASED_PIPE.get(), UP), GLASS_PIPE.get().defaultBlockState()}) {
            c.level.setBlock(P, s, 3);
            if (s.is(GLASS_PIPE.get())) use(c, RUSTED_CASING.get());
            else wrench(c, UP);
            assertEquals(s, c.at(P));
        }
        assertTrue(c.at(P.above()).isAir());
    }

    /** The inline pump takes its flow against the look and its shaft across it, with its own block entity. */
    @Test
    void inlinePumpPlaces() {
        Play p = new Play().look(180, 0);
        // Facing north, the flow points south, against the look, and the shaft lies on X, across
        // it.
        assertEquals(inline(SOUTH, Axis.X), p.place(INLINE_PUMP.get(), BlockPos.ZERO, SOUTH));
        assertEquals("rustandrebar:rusted_inline_pump", be(p));
    }

    /** Looking down, sneaking, the closest pipe and a shaft axis steer placement. */
    @Test
    void inlinePumpPlacementRules() {
        BlockState pipe = PIPE.get().defaultBlockState();
        BlockState y = axis(AllBlocks.SHAFT.get(), Axis.Y);
        BlockState z = axis(AllBlocks.SHAFT.get(), Axis.Z);
        // Looking straight down gives flow UP and shaft Z.
        assertEquals(inline(UP, Axis.Z), pump(90, false, Map.of()));
        // Sneaking ignores the east pipe and reverses the look's flow: NORTH, shaft X.
        assertEquals(inline(NORTH, Axis.X), pump(0, true, Map.of(EAST, pipe)));
        // Without sneaking, the pipe to the east turns the flow toward it (EAST) and the shaft
        // across it (Z).
        assertEquals(inline(EAST, Axis.Z), pump(0, false, Map.of(EAST, pipe)));
        // With pipes both east and south, the look's own direction, SOUTH, is kept.
        assertEquals(inline(SOUTH, Axis.X), pump(0, false, Map.of(EAST, pipe, SOUTH, pipe)));
        // A Y shaft above keeps the flow SOUTH and stands the shaft on Y.
        assertEquals(inline(SOUTH, Axis.Y), pump(0, false, Map.of(UP, y)));
        // A Z shaft to the south sets the shaft to Z, so the flow turns to EAST.
        assertEquals(inline(EAST, Axis.Z), pump(0, false, Map.of(SOUTH, z)));
        // Shafts on two different axes give the same state as no shafts at all.
        assertEquals(inline(SOUTH, Axis.X), pump(0, false, Map.of(UP, y, SOUTH, z)));
        // Looking down with shafts on all three axes nearby gives the same state as looking down
        // with no neighbours.
        assertEquals(inline(UP, Axis.Z), pump(90, false, Map.of(UP, y, SOUTH, z, EAST, axis(AllBlocks.SHAFT.get(), Axis.X))));
    }

    /** The inline pump's wrench, rotation, kinetic faces and outline follow FACING and SHAFT. */
    @Test
    void inlinePumpTurnsAndShapes() {
        Play p = new Play();
        p.level.setBlock(P, inline(SOUTH, Axis.X), 3);
        // Wrenching the NORTH face, on the flow axis, turns the shaft from X to Y; the flow stays
        // SOUTH.
        wrench(p, NORTH);
        assertEquals(inline(SOUTH, Axis.Y), p.at(P));
        // Wrenching the EAST face reverses the flow to NORTH and keeps the Y shaft.
        wrench(p, EAST);
        assertEquals(inline(NORTH, Axis.Y), p.at(P));
        // A clockwise quarter turn moves both values: SOUTH to WEST and shaft X to Z.
        assertEquals(inline(WEST, Axis.Z), inline(SOUTH, Axis.X).rotate(Rotation.CLOCKWISE_90));
        // A half turn reverses the flow and keeps a horizontal shaft axis.
        assertEquals(inline(NORTH, Axis.X), inline(SOUTH, Axis.X).rotate(Rotation.CLOCKWISE_180));
        // A vertical shaft stays Y under a quarter turn; only FACING rotates.
        assertEquals(inline(EAST, Axis.Y), inline(SOUTH, Axis.Y).rotate(Rotation.COUNTERCLOCKWISE_90));
        RustedInlinePumpBlock block = INLINE_PUMP.get();
        // The rotation axis follows SHAFT, which is Y after the wrenches, so the shaft reaches
        // DOWN but not NORTH.
        assertEquals(Axis.Y, block.getRotationAxis(p.at(P)));
        assertTrue(block.hasShaftTowards(p.level, P, p.at(P), DOWN));
        assertFalse(block.hasShaftTowards(p.level, P, p.at(P), NORTH));
        assertFalse(block.isSmallCog() || block.isLargeCog());
        // Outline in pixels: a 10 by 12 by 12 body plus an 8 by 8 pipe running the full length
        // along Z, the flow axis.
        assertEquals(Shapes.or(Block.box(3, 2, 2, 13, 14, 14), Block.box(4, 4, 0, 12, 12, 16)), inline(SOUTH, Axis.X).getShape(p.level, P));
        // (NORTH, Z) has the same outline as (SOUTH, X), although both direction and shaft differ.
        assertEquals(inline(SOUTH, Axis.X).getShape(p.level, P), inline(NORTH, Axis.Z).getShape(p.level, P));
    }

    /** The rusted mechanical pump is placed with a block entity of Create's mechanical pump type. */
    @Test
    void mechanicalPumpIsCreates() {
        Play p = new Play();
        // Lands at P; its block entity uses Create's mechanical_pump type rather than one of this
        // mod's.
        p.place(PUMP.get(), BlockPos.ZERO, SOUTH);
        assertEquals("create:mechanical_pump", be(p));
    }
}
