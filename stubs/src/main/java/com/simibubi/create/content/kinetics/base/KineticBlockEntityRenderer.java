// Stand-in for Create's KineticBlockEntityRenderer: picks the block state drawn turning (nothing is drawn here).
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntityRenderer<T extends KineticBlockEntity> implements BlockEntityRenderer<T> {
    public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    /** The state whose model turns; the block's own by default. */
    protected BlockState getRenderedBlockState(T be) {
        return be.getBlockState();
    }

    /** Create's shaft along the axis. */
    public static BlockState shaft(Direction.Axis axis) {
        return AllBlocks.SHAFT.get().defaultBlockState().setValue(ShaftBlock.AXIS, axis);
    }
}
