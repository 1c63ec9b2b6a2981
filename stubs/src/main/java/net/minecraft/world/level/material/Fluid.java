// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class Fluid {
    private final FluidState defaultState = new FluidState(this, false);

    public FluidState defaultFluidState() {
        return defaultState;
    }

    public Item getBucket() {
        return Items.AIR;
    }

    /** The translation key of its name. */
    public String getDescriptionId() {
        return "block.minecraft.empty";
    }
}
