// Stand-in for Create's EncasedPipeBlock: a pipe inside a casing, with a fixed open/closed property per side.
package com.simibubi.create.content.fluids.pipes;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.decoration.encasing.EncasedBlock;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * No onWrenched is overridden here, so a wrench sets the same state and nothing changes; in Create
 * the wrench turns an encased pipe back into a fluid pipe, keeping its open sides and flows.
 */
public class EncasedPipeBlock extends Block implements IWrenchable, IBE<FluidPipeBlockEntity>, EncasedBlock {
    /** The same side properties as the fluid pipe's. */
    public static final Map<Direction, BooleanProperty> FACING_TO_PROPERTY_MAP = PipeBlock.PROPERTY_BY_DIRECTION;

    private final Supplier<Block> casing;

    public EncasedPipeBlock(BlockBehaviour.Properties properties, Supplier<Block> casing) {
        super(properties);
        this.casing = casing;
        BlockState closed = defaultBlockState();
        for (BooleanProperty side : FACING_TO_PROPERTY_MAP.values())
            closed = closed.setValue(side, false);
        registerDefaultState(closed);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING_TO_PROPERTY_MAP.values().toArray(new BooleanProperty[0]));
    }

    @Override
    public Block getCasing() {
        return casing.get();
    }

    /** The second state with each side property that both have copied from the first. */
    public static BlockState transferSixWayProperties(BlockState from, BlockState to) {
        for (BooleanProperty side : FACING_TO_PROPERTY_MAP.values()) {
            if (from.hasProperty(side) && to.hasProperty(side))
                to = to.setValue(side, from.getValue(side));
        }
        return to;
    }

    @Override
    public BlockEntityType<? extends FluidPipeBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.ENCASED_FLUID_PIPE.get();
    }
}
