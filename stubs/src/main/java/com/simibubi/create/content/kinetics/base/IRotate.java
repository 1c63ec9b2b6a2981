// Stand-in for Create's IRotate: a block that turns with a kinetic network (none turns here).
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public interface IRotate {
    Direction.Axis getRotationAxis(BlockState state);

    /** Whether a shaft end sits on that face. */
    boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face);

    default boolean isSmallCog() {
        return false;
    }

    default boolean isLargeCog() {
        return false;
    }
}
