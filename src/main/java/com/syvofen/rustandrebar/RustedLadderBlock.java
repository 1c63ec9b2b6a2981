/*
 * Supplies a ladder block whose outline is either the inherited ladder shape or, for the caged
 * variant, a cage shape chosen by facing. A static initializer builds the four caged shapes once
 * by passing north-facing boxes through turn, and getShape looks them up by FACING. The caged flag
 * also picks which codec codec returns.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A rusted {@link LadderBlock}. The caged variant has a cage around the climber; its shape is
 * defined for a north-facing ladder and turned for the other horizontal facings.
 */
public class RustedLadderBlock extends LadderBlock {
    /**
     * Each codec rebuilds the block from properties alone, so the caged flag comes from which
     * codec is used.
     */
    public static final MapCodec<RustedLadderBlock> CODEC = simpleCodec(properties -> new RustedLadderBlock(properties, false));
    public static final MapCodec<RustedLadderBlock> CAGED_CODEC = simpleCodec(properties -> new RustedLadderBlock(properties, true));

    /** The caged shape per horizontal facing. */
    private static final Map<Direction, VoxelShape> CAGE = new EnumMap<>(Direction.class);
    static {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            CAGE.put(d, Shapes.or(
                    turn(d, 0, 0, 13, 16, 16, 16),// The rungs against the wall
                    turn(d, 0, 0,  0, 16, 16, 1), // The cage front
                    turn(d, 0, 0,  0,  1, 16, 13),// The cage sides
                    turn(d, 15,0,  0, 16, 16, 13)
            ));
        }
    }

    /**
     * Maps a box given for a north-facing ladder onto facing d: SOUTH turns it half a turn, WEST
     * and EAST swap X and Z with one side mirrored, anything else keeps it. The rungs at z 13 to
     * 16 become x 0 to 3 for EAST and x 13 to 16 for WEST.
     */
    private static VoxelShape turn(Direction d, double x0, double y0, double z0,
                                   double x1, double y1, double z1) {
        return switch (d) {
            case SOUTH -> Block.box(16 - x1, y0, 16 - z1, 16 - x0, y1, 16 - z0);
            case WEST  -> Block.box(z0, y0, 16 - x1, z1, y1, 16 - x0);
            case EAST  -> Block.box(16 - z1, y0, x0, 16 - z0, y1, x1);
            default    -> Block.box(x0, y0, z0, x1, y1, z1);
        };
    }

    private final boolean caged;

    public RustedLadderBlock(BlockBehaviour.Properties properties, boolean caged) {
        super(properties);
        this.caged = caged;
    }

    /**
     * The raw casts are needed because a codec of this subclass is not a MapCodec<LadderBlock>
     * under Java generics.
     */
    @Override
    public MapCodec<LadderBlock> codec() { return caged ? (MapCodec) CAGED_CODEC : (MapCodec) CODEC; }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return caged ? CAGE.get(state.getValue(FACING)) : super.getShape(state, level, pos, ctx);
    }
}
