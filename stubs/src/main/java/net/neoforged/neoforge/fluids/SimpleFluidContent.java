// Stand-in for NeoForge's SimpleFluidContent: an immutable fluid stack for a data component.
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;

import net.minecraft.network.codec.StreamCodec;

public final class SimpleFluidContent {
    public static final SimpleFluidContent EMPTY = new SimpleFluidContent(FluidStack.EMPTY);
    public static final Codec<SimpleFluidContent> CODEC = new Codec<>("simple_fluid_content");
    /**
     * An empty body, unlike NeoForge's stream codec, which carries the fluid stack over the
     * network.
     */
    public static final StreamCodec<Object, SimpleFluidContent> STREAM_CODEC = new StreamCodec<>() {
    };

    private final FluidStack fluidStack;

    private SimpleFluidContent(FluidStack fluidStack) {
        this.fluidStack = fluidStack;
    }

    public static SimpleFluidContent copyOf(FluidStack stack) {
        return stack.isEmpty() ? EMPTY : new SimpleFluidContent(stack.copy());
    }

    public FluidStack copy() {
        return fluidStack.copy();
    }

    public boolean isEmpty() {
        return fluidStack.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleFluidContent c && FluidStack.isSameFluidSameComponents(c.fluidStack, fluidStack)
                && c.fluidStack.getAmount() == fluidStack.getAmount();
    }

    @Override
    public int hashCode() {
        return fluidStack.getFluid().hashCode() * 31 + fluidStack.getAmount();
    }
}
