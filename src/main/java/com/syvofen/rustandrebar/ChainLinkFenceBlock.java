/*
 * Defines a chain-link fence that behaves like iron bars but also links to neighbouring chain-link
 * gates. The gate link is added in two places: when the fence is placed, and whenever a horizontal
 * neighbour changes. In both places the code only turns a side on. Turning sides off is left to
 * the inherited bars logic, which runs first.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A chain-link fence built on vanilla's iron bars. Besides the usual bars
 * connections it also connects to chain-link gates beside it.
 */
public class ChainLinkFenceBlock extends IronBarsBlock {

    public static final MapCodec<ChainLinkFenceBlock> CODEC = simpleCodec(ChainLinkFenceBlock::new);

    public ChainLinkFenceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<IronBarsBlock> codec() {
        // The cast goes through the raw type because the declared return type is the parent's
        // codec type, not this subclass's.
        return (MapCodec<IronBarsBlock>) (MapCodec) CODEC;
    }

    /** True when the neighbour is a chain-link gate whose facing axis differs from the connection direction. */
    private static boolean gateBeside(BlockState other, Direction towards) {
        // The gate must lie across the link. For example, a gate facing NORTH (axis Z) seen from a
        // fence to its west: the direction towards it is EAST (axis X), and X differs from Z, so
        // the fence links.
        return other.getBlock() instanceof ChainLinkGateBlock
                && other.getValue(FenceGateBlock.FACING).getAxis() != towards.getAxis();
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The inherited placement sets up the ordinary bars connections; the loop then adds any
        // gate links on top.
        BlockState state = super.getStateForPlacement(ctx);
        if (state == null) {
            return null;
        }
        for (Direction d : Direction.Plane.HORIZONTAL) {
            if (gateBeside(ctx.getLevel().getBlockState(ctx.getClickedPos().relative(d)), d)) {
                state = state.setValue(PROPERTY_BY_DIRECTION.get(d), true);
            }
        }
        return state;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        BlockState out = super.updateShape(state, dir, neighbor, level, pos, neighborPos);
        // Vertical updates are skipped, since only the four horizontal sides have connection
        // properties.
        if (dir.getAxis().isHorizontal() && gateBeside(neighbor, dir)) {
            out = out.setValue(PROPERTY_BY_DIRECTION.get(dir), true);
        }
        return out;
    }
}
