// Stand-in for Create's CogWheelBlock: a shaft carrying a small or large cog.
package com.simibubi.create.content.kinetics.simpleRelays;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CogWheelBlock extends ShaftBlock {
    private final boolean large;

    public CogWheelBlock(boolean large, BlockBehaviour.Properties properties) {
        super(properties);
        this.large = large;
    }

    @Override
    public boolean isSmallCog() {
        return !large;
    }

    @Override
    public boolean isLargeCog() {
        return large;
    }
}
