/*
 * Places rusted pipes and valves against the stone in fresh Play worlds, sets drums and blocks
 * around them, and checks which arms are open and where the valve's wheel points, including after
 * the wrench, rotate and mirror. The mod loads once in @BeforeAll before any registry entry is
 * used.
 */
package com.syvofen.rustandrebar;

import static com.syvofen.rustandrebar.RustAndRebar.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.level.block.Rotation.CLOCKWISE_90;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rusted pipe and valve as a player places, joins, wrenches and turns them. */
class PlumbingTest {
    /**
     * Placing on O's east face fills E1.
     */
    static final BlockPos O = BlockPos.ZERO, E1 = O.relative(EAST);

    @BeforeAll
    static void load() {
        Play.load(false, false);
    }

    /**
     * Lists the open arms in Direction.values() order (down, up, north, south, west, east), which
     * fixes the order of each expected list.
     */
    static List<Direction> arms(BlockState s) {
        return Stream.of(Direction.values()).filter(d -> s.getValue(RustedPipeBlock.ARMS.get(d))).toList();
    }

    /** A pipe's arms come from the click and joining neighbours, the wrench toggles one, and rotate and mirror move them. */
    @Test
    void pipe() {
        Play p = new Play();
        // A side click opens both arms along that axis.
        assertEquals(List.of(WEST, EAST), arms(p.place(RUSTED_PIPE.get(), O, EAST)));
        assertEquals(List.of(DOWN, UP), arms(p.place(RUSTED_PIPE.get(), E1, UP)));
        // E1 gains an up arm when the pipe above it joins it.
        assertEquals(List.of(UP, WEST, EAST), arms(p.at(E1)));
        p.hold(BOILERMAKER_WRENCH.get(), 1);
        // The wrench toggles the arm on the clicked face: north opens, then west closes.
        p.click(E1, NORTH);
        p.click(E1, WEST);
        BlockState s = p.at(E1);
        assertEquals(List.of(UP, NORTH, EAST), arms(s));
        // A quarter turn clockwise moves north to east and east to south; up stays.
        assertEquals(List.of(UP, SOUTH, EAST), arms(s.rotate(CLOCKWISE_90)));
        // FRONT_BACK mirrors across x, so east becomes west.
        assertEquals(List.of(UP, NORTH, WEST), arms(s.mirror(Mirror.FRONT_BACK)));
        Play q = new Play();
        q.level.setBlock(new BlockPos(1, 1, 0), RUSTED_DRUM.get().defaultBlockState(), 3);
        q.level.setBlock(new BlockPos(-1, 1, 0), TAR_DRUM.get().defaultBlockState(), 3);
        // Stone at (0,1,1) south of the new pipe stays unjoined, while both drums beside it join,
        // and the clicked stone below gives the down arm.
        q.level.setBlock(new BlockPos(0, 1, 1), q.at(O), 3);
        assertEquals(List.of(DOWN, WEST, EAST), arms(q.place(RUSTED_PIPE.get(), O, UP)));
    }

    /** The valve's wheel faces the player, or else the first free of up, the player's side and down, and turns with its arms. */
    @Test
    void valve() {
        Play p = new Play();
        BlockState s = p.place(RUSTED_PIPE_VALVE.get(), O, EAST);
        // With the default look, the valve at E1 on the x axis shows its wheel north.
        assertEquals(NORTH, s.getValue(RustedValveBlock.WHEEL));
        // Looking north while placing at (0,0,1) points the wheel up.
        assertEquals(UP, p.look(180, 0).place(RUSTED_PIPE_VALVE.get(), O, SOUTH).getValue(RustedValveBlock.WHEEL));
        assertEquals(NORTH, p.look(0, 60).place(RUSTED_PIPE_VALVE.get(), O, DOWN).getValue(RustedValveBlock.WHEEL));
        Play q = new Play();
        // Pipes above (0,0,1) and at (0,0,2) on the player's side fill both up and that side,
        // leaving down for the wheel.
        q.level.setBlock(new BlockPos(0, 1, 1), RUSTED_PIPE.get().defaultBlockState(), 3);
        q.level.setBlock(new BlockPos(0, 0, 2), RUSTED_PIPE.get().defaultBlockState(), 3);
        assertEquals(DOWN, q.look(180, 0).place(RUSTED_PIPE_VALVE.get(), O, SOUTH).getValue(RustedValveBlock.WHEEL));
        // A quarter turn moves the x-axis arms to north and south and the wheel from north to
        // east.
        assertEquals(List.of(NORTH, SOUTH), arms(s.rotate(CLOCKWISE_90)));
        assertEquals(EAST, s.rotate(CLOCKWISE_90).getValue(RustedValveBlock.WHEEL));
        assertEquals(SOUTH, s.mirror(Mirror.LEFT_RIGHT).getValue(RustedValveBlock.WHEEL));
    }
}
