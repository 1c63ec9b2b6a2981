package com.syvofen.rustandrebar;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * The block entity of a tank segment. Only the one at the structure's origin is ever asked for its
 * tank (see {@link TankBlock#tankAt}), so that one holds the fluid of the whole structure.
 */
public class TankBlockEntity extends BlockEntity {
    /**
     * The capacity is fixed when the block entity is built. A later change of KIND on the same
     * block entity does not resize this tank.
     */
    private final FluidTank tank;

    public TankBlockEntity(BlockPos pos, BlockState state) {
        // TANK_BE must already be registered before any tank block entity is built.
        super(RustAndRebar.TANK_BE.get(), pos, state);
        // Sized from the state's kind, so a block entity loaded from disk gets the same capacity
        // as the one the wrench raised. Example: a TOWER holds 216000 mB.
        tank = new FluidTank(state.getValue(TankBlock.KIND).capacity()) {
            @Override
            protected void onContentsChanged() {
                // The tank is marked dirty before the signal update, so the save keeps the fluid
                // even if the update throws.
                setChanged();
                // Comparators against any segment read this tank, so every segment of the
                // structure is told; any segment's state carries the structure's kind.
                if (level != null) {
                    TankBlock.updateSignal(level, TankBlock.origin(getBlockPos(), getBlockState()),
                            getBlockState());
                }
            }
        };
    }

    public FluidTank tank() {
        // This returns the live tank. Callers go through TankBlock#tankAt, which only reaches the
        // origin's tank.
        return tank;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Every segment saves its own tank. Segments other than the origin are never filled, so
        // they save an empty one.
        tank.writeToNBT(registries, tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        tank.readFromNBT(registries, tag);
    }
}
