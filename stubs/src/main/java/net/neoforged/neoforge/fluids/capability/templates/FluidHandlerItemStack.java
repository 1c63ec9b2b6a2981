// Stand-in for NeoForge's FluidHandlerItemStack: a one-fluid tank kept in a stack's data component.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class FluidHandlerItemStack implements IFluidHandlerItem {
    protected final Supplier<DataComponentType<SimpleFluidContent>> componentType;
    protected ItemStack container;
    protected int capacity;

    public FluidHandlerItemStack(Supplier<DataComponentType<SimpleFluidContent>> componentType, ItemStack container, int capacity) {
        this.componentType = componentType;
        this.container = container;
        this.capacity = capacity;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    public FluidStack getFluid() {
        return container.getOrDefault(componentType.get(), SimpleFluidContent.EMPTY).copy();
    }

    protected void setFluid(FluidStack fluid) {
        container.set(componentType.get(), SimpleFluidContent.copyOf(fluid));
    }

    protected void setContainerToEmpty() {
        container.remove(componentType.get());
    }

    /**
     * Has no canFillFluidType or canDrainFluidType hooks; NeoForge's fill and drain consult them,
     * so subclasses there can refuse a fluid.
     */
    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (container.getCount() != 1 || resource.isEmpty()) return 0;
        FluidStack contained = getFluid();
        if (!contained.isEmpty() && !FluidStack.isSameFluidSameComponents(contained, resource)) return 0;
        int filled = Math.min(capacity - contained.getAmount(), resource.getAmount());
        if (action.execute() && filled > 0) setFluid(resource.copyWithAmount(contained.getAmount() + filled));
        return Math.max(0, filled);
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !FluidStack.isSameFluidSameComponents(resource, getFluid())) return FluidStack.EMPTY;
        return drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack contained = getFluid();
        if (container.getCount() != 1 || contained.isEmpty() || maxDrain <= 0) return FluidStack.EMPTY;
        int drained = Math.min(contained.getAmount(), maxDrain);
        if (action.execute()) {
            if (drained == contained.getAmount()) setContainerToEmpty();
            else setFluid(contained.copyWithAmount(contained.getAmount() - drained));
        }
        return contained.copyWithAmount(drained);
    }
}
