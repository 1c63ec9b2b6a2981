package com.syvofen.rustandrebar.compat.create.client;

import com.syvofen.rustandrebar.compat.create.RustedInlinePumpBlock;
import com.simibubi.create.content.fluids.pump.PumpBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the inline pump's turning shaft. The shaft runs along the pump's own SHAFT axis, across
 * the flow, so a plain shaft on that axis is drawn.
 */
public class InlinePumpRenderer extends KineticBlockEntityRenderer<PumpBlockEntity> {
    public InlinePumpRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected BlockState getRenderedBlockState(PumpBlockEntity be) {
        // Only a plain shaft on SHAFT is handed to the kinetic renderer, which turns it at the
        // pump's speed. The pump body is not drawn here.
        return KineticBlockEntityRenderer.shaft(be.getBlockState().getValue(RustedInlinePumpBlock.SHAFT));
    }
}
