package com.syvofen.rustandrebar;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * A placed drum's block entity: an eight-bucket tank, exposed on every side as the drum's fluid
 * handler.
 */
public class DrumBlockEntity extends BlockEntity {
    // 8000 mB, the same as the drum item holds, so a full drum placed down still fits.
    private final FluidTank tank = new FluidTank(8000) {
        // Every change to the tank marks the block entity dirty, so the fluid is saved with the
        // chunk.
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };

    public DrumBlockEntity(BlockPos pos, BlockState state) {
        // DRUM_BE must already be registered before any drum block entity is built, whether placed
        // or loaded.
        super(RustAndRebar.DRUM_BE.get(), pos, state);
    }

    /**
     * This returns the live tank. Fills and drains through it go through onContentsChanged.
     */
    public FluidTank tank() {
        return tank;
    }

    /** Placing a drum item moves its FLUID component into the tank. */
    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput input) {
        // The superclass runs first, so components it handles are applied before the tank is set.
        super.applyImplicitComponents(input);
        // Reading the component through the input marks it as used, so it is not also kept on the
        // block entity; an empty drum places an empty tank.
        tank.setFluid(input.getOrDefault(RustAndRebar.FLUID.get(), SimpleFluidContent.EMPTY).copy());
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The tank writes its keys into the same tag the superclass filled. Reading back uses the
        // same tag.
        tank.writeToNBT(registries, tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // This loads the fluid saved by saveAdditional, such as the 8000 mB a full drum keeps
        // through a save.
        tank.readFromNBT(registries, tag);
    }
}
