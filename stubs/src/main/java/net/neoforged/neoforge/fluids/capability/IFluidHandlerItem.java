// Stand-in for NeoForge's IFluidHandlerItem: a fluid handler over an item stack.
package net.neoforged.neoforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    /** The stack as the fills and drains have left it. */
    ItemStack getContainer();
}
