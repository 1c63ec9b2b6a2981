// Stand-in for Create's IWrenchable: a block that Create's wrench turns.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IWrenchable {
    /** Sets the state turned on the clicked face, on the server. */
    default InteractionResult onWrenched(BlockState state, UseOnContext context) {
        Level level = context.getLevel();
        if (!level.isClientSide)
            level.setBlockAndUpdate(context.getClickedPos(), getRotatedBlockState(state, context.getClickedFace()));
        return InteractionResult.SUCCESS;
    }

    /** The state after a wrench turn on the face; a block with nothing to turn keeps its state. */
    default BlockState getRotatedBlockState(BlockState originalState, Direction targetedFace) {
        // This stub never changes the state; Create's default turns facing and axis properties.
        return originalState;
    }
}
