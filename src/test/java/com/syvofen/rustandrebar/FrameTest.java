/*
 * Each test builds a fresh Play world (stone at the origin, player beside it), places frame blocks
 * against faces, wrenches or rotates them, and compares the printed properties from props and the
 * outline boxes in pixels from px. Placing against a face fills the neighbouring block, so
 * neighbours' ends are read after each change to show that they update. The mod must be loaded
 * once, before any registry entry is fetched, which the @BeforeAll hook does.
 */
package com.syvofen.rustandrebar;

import static com.syvofen.rustandrebar.Play.props;
import static com.syvofen.rustandrebar.Play.px;
import static com.syvofen.rustandrebar.RustAndRebar.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.level.block.Rotation.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Girder, beam, base plate, purlin and bracing as a player places, wrenches and turns them. */
class FrameTest {
    /**
     * O holds the stone; placing on O's top face fills UP1, and placing on its east face fills E1.
     */
    static final BlockPos O = BlockPos.ZERO, UP1 = O.above(), E1 = O.relative(EAST);

    @BeforeAll
    static void load() {
        // Loads without Create, as a server level; the registry suppliers used below are unusable
        // before this runs.
        Play.load(false, false);
    }

    /**
     * Puts a single wrench in the main hand each call, clicks the middle of the face, and returns
     * the clicked block's own properties, not its neighbour's.
     */
    static String wrench(Play p, BlockPos pos, Direction face) {
        p.hold(BOILERMAKER_WRENCH.get(), 1);
        p.click(pos, face);
        return props(p.at(pos));
    }

    /** A girder's axis, its ends against girders, the wrench's quarter turn, rotate and the outline. */
    @Test
    void girder() {
        Play p = new Play();
        BlockPos b = new BlockPos(1, 1, 0), c = new BlockPos(2, 1, 0);
        // With no neighbours a girder on the stone's top stands on the y axis with both ends none.
        assertEquals("axis=y,turned=false,neg=none,pos=none", props(p.place(RUSTED_GIRDER.get(), O, UP)));
        // The new girder lands at (1,1,0); its west (neg) end touches the upright girder at UP1,
        // so it reads column.
        assertEquals("axis=x,turned=false,neg=column,pos=none", props(p.place(RUSTED_GIRDER.get(), UP1, EAST)));
        // Clicking the upright girder's end face toggles turned rather than changing its axis.
        assertEquals("axis=y,turned=true,neg=none,pos=none", wrench(p, UP1, UP));
        // The turned column now reads as flange from (1,1,0), so a neighbour's end follows the
        // column's turn.
        assertEquals("axis=x,turned=false,neg=flange,pos=none", props(p.at(b)));
        p.place(RUSTED_GIRDER.get(), b, EAST);
        // Clicking the bottom of the x girder at (2,1,0) swings it to the z axis.
        assertEquals("axis=z,turned=false,neg=none,pos=none", wrench(p, c, DOWN));
        // Once its east neighbour crosses on the z axis, the east (pos) end reads girder.
        assertEquals("axis=x,turned=false,neg=flange,pos=girder", props(p.at(b)));
        BlockState s = p.at(b);
        // A quarter turn clockwise carries west to north, so x becomes z and the negative end
        // stays negative; counter-clockwise and half turns carry west to a positive side, so neg
        // and pos swap.
        assertEquals("axis=z,turned=false,neg=flange,pos=girder", props(s.rotate(CLOCKWISE_90)));
        assertEquals("axis=z,turned=false,neg=girder,pos=flange", props(s.rotate(COUNTERCLOCKWISE_90)));
        assertEquals("axis=x,turned=false,neg=girder,pos=flange", props(s.rotate(CLOCKWISE_180)));
        // The upright girder was turned; a quarter turn clears turned and keeps the y axis.
        assertEquals("axis=y,turned=false,neg=none,pos=none", props(p.at(UP1).rotate(CLOCKWISE_90)));
        assertEquals("0 0 2 16 2 14, 0 14 2 16 16 14, 0 2 7 16 14 9", px(s.getShape(p.level, b)));
        // The turned upright girder puts its flanges on the west and east faces instead.
        assertEquals("0 0 2 2 16 14, 14 0 2 16 16 14, 2 0 7 14 16 9", px(p.at(UP1).getShape(p.level, UP1)));
        // Clicking the north end face of the z girder toggles turned.
        assertEquals("axis=z,turned=true,neg=none,pos=none", wrench(p, c, NORTH));
        // A turned z girder is no longer seen as framing, so the east end falls back to none.
        assertEquals("axis=x,turned=false,neg=flange,pos=none", props(p.at(b)));
        assertEquals("axis=z,turned=false,neg=none,pos=none", wrench(p, b, UP));
    }

    /** A beam sits by the clicked half, meets girders and beams, and turns with the wrench and rotate. */
    @Test
    void beam() {
        Play p = new Play();
        BlockPos n = new BlockPos(2, 0, 0);
        // A beam on the stone's top stands upright.
        assertEquals("axis=y,low=false,neg=none,pos=none", props(p.place(RUSTED_BEAM.get(), O, UP)));
        // Wrenching the upright beam's side leaves it as it was.
        assertEquals("axis=y,low=false,neg=none,pos=none", wrench(p, UP1, NORTH));
        assertEquals("axis=y,low=false,neg=none,pos=none", props(p.place(RUSTED_BEAM.get(), O, DOWN)));
        // A side click sets the axis from the face; the click height picks the half, 0.75 giving
        // low=false here and 0.25 giving low=true on the next line.
        assertEquals("axis=z,low=false,neg=none,pos=none", props(p.place(RUSTED_BEAM.get(), O, NORTH, 0.75)));
        assertEquals("axis=x,low=true,neg=none,pos=none", props(p.place(RUSTED_BEAM.get(), O, EAST, 0.25)));
        // Copies the stone to (2,0,1) so the next beam can be placed against it and land at
        // (2,0,0), east of E1.
        p.level.setBlock(n.relative(SOUTH), p.at(O), 3);
        p.place(RUSTED_BEAM.get(), n.relative(SOUTH), NORTH, 0.75);
        // E1's east neighbour is a high z beam, so the end reads beam_high.
        assertEquals("axis=x,low=true,neg=none,pos=beam_high", props(p.at(E1)));
        // Clicking the top of the z beam lowers it, and E1's end follows to beam_low.
        assertEquals("axis=z,low=true,neg=none,pos=none", wrench(p, n, UP));
        BlockState s = p.at(E1);
        assertEquals("axis=x,low=true,neg=none,pos=beam_low", props(s));
        assertEquals("axis=z,low=true,neg=none,pos=beam_low", props(s.rotate(CLOCKWISE_90)));
        assertEquals("axis=z,low=true,neg=beam_low,pos=none", props(s.rotate(COUNTERCLOCKWISE_90)));
        assertEquals("axis=x,low=true,neg=beam_low,pos=none", props(s.rotate(CLOCKWISE_180)));
        // A low beam's flanges are 6 pixels wide, from z 5 to 11, and the section tops out at 10
        // pixels.
        assertEquals("0 0 5 16 2 11, 0 8 5 16 10 11, 0 2 7 16 8 9", px(s.getShape(p.level, E1)));
        // The high z beam at (0,0,-1) has the same section raised 6 pixels, so its top is flush at
        // 16.
        assertEquals("5 6 0 11 8 16, 5 14 0 11 16 16, 7 8 0 9 14 16", px(p.at(O.relative(NORTH)).getShape(p.level, O)));
    }

    /** A beam's end tells a column, a framing girder and a crossing beam's height, and nothing else. */
    @Test
    void beamEnds() {
        // Each state in the list below is set at (2,0,0), the east neighbour of the high x beam
        // placed at E1, and the beam's pos end is read.
        BlockState g = RUSTED_GIRDER.get().defaultBlockState(), b = RUSTED_BEAM.get().defaultBlockState();
        // In order: upright girder, turned upright girder, z girder, turned z girder, upright
        // beam, plain beam default, low z beam, high z beam.
        assertEquals(List.of("column", "none", "girder", "none", "column", "none", "beam_low", "beam_high"),
                Stream.of(g, g.setValue(GirderBlock.TURNED, true), g.setValue(GirderBlock.AXIS, Axis.Z),
                        g.setValue(GirderBlock.AXIS, Axis.Z).setValue(GirderBlock.TURNED, true), b.setValue(BeamBlock.AXIS, Axis.Y),
                        b, b.setValue(BeamBlock.AXIS, Axis.Z).setValue(BeamBlock.LOW, true), b.setValue(BeamBlock.AXIS, Axis.Z))
                        .map(n -> {
                            Play p = new Play();
                            p.level.setBlock(new BlockPos(2, 0, 0), n, 3);
                            return p.place(RUSTED_BEAM.get(), O, EAST, 0.75).getValue(BeamBlock.POS).getSerializedName();
                        }).toList());
        Play p = new Play();
        // A vertical beam at (0,0,-2) touches the north end of the z beam placed next; its neg end
        // still reads none.
        p.level.setBlock(new BlockPos(0, 0, -2), b.setValue(BeamBlock.AXIS, Axis.Y), 3);
        assertEquals("axis=z,low=false,neg=none,pos=none", props(p.place(RUSTED_BEAM.get(), O, NORTH, 0.75)));
    }

    /** A base plate follows the column above, else the player's facing, and turns with the wrench and rotate. */
    @Test
    void basePlate() {
        Play p = new Play();
        BlockPos top = UP1.above();
        // With nothing above it the plate's turn comes from how the player faces.
        assertEquals("turned=true", props(p.place(GIRDER_BASE_PLATE.get(), O, UP)));
        // An upright girder placed on the plate lands at (0,2,0) unturned, and the plate beneath
        // updates to match.
        p.place(RUSTED_GIRDER.get(), UP1, UP);
        assertEquals("turned=false", props(p.at(UP1)));
        // Turning the column with the wrench turns the plate under it as well.
        wrench(p, top, UP);
        assertEquals("turned=true", props(p.at(UP1)));
        // The plate's own side can be wrenched, toggling turned.
        assertEquals("turned=false", wrench(p, UP1, EAST));
        // A quarter turn toggles turned; a half turn leaves it.
        assertEquals("turned=true", props(p.at(UP1).rotate(COUNTERCLOCKWISE_90)));
        assertEquals("turned=false", props(p.at(UP1).rotate(CLOCKWISE_180)));
        Play q = new Play();
        // Here the column is set before the plate exists, so the plate reads it at placement.
        q.level.setBlock(top, RUSTED_GIRDER.get().defaultBlockState(), 3);
        assertEquals("turned=false", props(q.place(GIRDER_BASE_PLATE.get(), O, UP)));
        // Laying the girder above on the x axis, turned, leaves the plate's turn as it was.
        q.level.setBlock(top, q.at(top).setValue(GirderBlock.AXIS, Axis.X).setValue(GirderBlock.TURNED, true), 3);
        assertEquals("turned=false", props(q.at(UP1)));
    }

    /** A purlin's axis and height come from the click; the wrench flips it on an end and lowers it on a side. */
    @Test
    void purlin() {
        Play p = new Play();
        // Side clicks set the axis from the face and the height from the click: 0.25 gives
        // low=true, 0.75 gives low=false.
        assertEquals("axis=x,low=true,flipped=false", props(p.place(RUSTED_PURLIN.get(), O, EAST, 0.25)));
        assertEquals("axis=z,low=false,flipped=false", props(p.place(RUSTED_PURLIN.get(), O, NORTH, 0.75)));
        // Top and bottom clicks give the z axis, low on top of a block and high beneath one.
        assertEquals("axis=z,low=true,flipped=false", props(p.place(RUSTED_PURLIN.get(), O, UP)));
        assertEquals("axis=z,low=false,flipped=false", props(p.place(RUSTED_PURLIN.get(), O, DOWN)));
        // Clicking an end face of the x purlin sets flipped.
        assertEquals("axis=x,low=true,flipped=true", wrench(p, E1, EAST));
        BlockState s = p.at(E1);
        // Clicking a side face toggles low, here from true to false.
        assertEquals("axis=x,low=false,flipped=true", wrench(p, E1, SOUTH));
        // A quarter turn clockwise keeps flipped; counter-clockwise and half turns toggle it, and
        // two clockwise quarters equal one half turn.
        assertEquals("axis=z,low=true,flipped=true", props(s.rotate(CLOCKWISE_90)));
        assertEquals("axis=z,low=true,flipped=false", props(s.rotate(COUNTERCLOCKWISE_90)));
        assertEquals("axis=x,low=true,flipped=false", props(s.rotate(CLOCKWISE_180)));
        assertEquals("axis=x,low=true,flipped=false", props(s.rotate(CLOCKWISE_90).rotate(CLOCKWISE_90)));
    }

    /** Bracing takes its axis from the look, cycles its pattern with the wrench and turns with rotate. */
    @Test
    void bracing() {
        Play p = new Play();
        // The axis follows the look, not the clicked face: pitch 90 (looking down) gives y, yaw 0
        // (south) gives z, yaw 270 (east) gives x.
        assertEquals("axis=y,brace=cross", props(p.look(0, 90).place(RUSTED_BRACING.get(), O, UP)));
        assertEquals("axis=z,brace=cross", props(p.look(0, 0).place(RUSTED_BRACING.get(), O, EAST)));
        assertEquals("axis=x,brace=cross", props(p.look(270, 0).place(RUSTED_BRACING.get(), O, NORTH)));
        // Each wrench click advances the pattern cross, rising, falling, then back to cross.
        assertEquals("axis=z,brace=rising", wrench(p, E1, UP));
        assertEquals("axis=z,brace=falling", wrench(p, E1, UP));
        assertEquals("axis=z,brace=cross", wrench(p, E1, UP));
        // Quarter turns swap x and z; a half turn and any turn of y bracing keep the axis.
        assertEquals("axis=x,brace=cross", props(p.at(E1).rotate(CLOCKWISE_90)));
        assertEquals("axis=z,brace=cross", props(p.at(E1).rotate(CLOCKWISE_180)));
        assertEquals("axis=y,brace=cross", props(p.at(UP1).rotate(CLOCKWISE_90)));
    }
}
