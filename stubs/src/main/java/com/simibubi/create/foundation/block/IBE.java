// Stand-in for Create's IBE: a block whose block entity comes from its block entity type.
package com.simibubi.create.foundation.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface IBE<T extends BlockEntity> extends EntityBlock {
    BlockEntityType<? extends T> getBlockEntityType();

    /** The type's block entity; none when the type is not valid on this block. */
    @Nullable
    @Override
    default BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        BlockEntityType<? extends T> type = getBlockEntityType();
        // Create's IBE creates the block entity without this validity check.
        return type.isValid(state) ? type.create(pos, state) : null;
    }
}
