package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * The placed rusted drum. Its {@link DrumBlockEntity} holds the fluid the drum item carried.
 */
public class DrumBlock extends Block implements EntityBlock {
    /**
     * Decoding rebuilds the drum from its properties alone. The fluid is held by the block entity,
     * not the state.
     */
    public static final MapCodec<DrumBlock> CODEC = simpleCodec(DrumBlock::new);

    /**
     * Two crossed 12×10 boxes the full height of the block, rounding off the corners of the drum;
     * the tar drum shares it.
     */
    static final VoxelShape SHAPE = Shapes.or(
            Block.box(2, 0, 3, 14, 16, 13),
            Block.box(3, 0, 2, 13, 16, 14));

    public DrumBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends DrumBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed drum gets its own block entity, and with it its own tank.
        return new DrumBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The outline is the same for every state. The tar drum returns this same instance.
        return SHAPE;
    }
}
