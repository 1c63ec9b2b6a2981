// Stand-in for Create's ShaftBlock: a shaft along AXIS, encased in place by the casing item of one of its variants.
package com.simibubi.create.content.kinetics.simpleRelays;

import com.simibubi.create.content.decoration.encasing.EncasingRegistry;
import com.simibubi.create.content.kinetics.base.IRotate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ShaftBlock extends RotatedPillarBlock implements IRotate {
    public ShaftBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.getValue(AXIS);
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face.getAxis() == state.getValue(AXIS);
    }

    /** A casing item of one of this block's encased variants encases it, keeping its axis. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Create's shaft first passes on sneaking players and on those who may not build; this
        // stub skips both checks.
        Block variant = EncasingRegistry.findVariant(this, stack);
        if (variant == null)
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide) {
            BlockState encased = variant.defaultBlockState();
            if (encased.hasProperty(AXIS))
                encased = encased.setValue(AXIS, state.getValue(AXIS));
            level.setBlockAndUpdate(pos, encased);
        }
        return ItemInteractionResult.SUCCESS;
    }
}
