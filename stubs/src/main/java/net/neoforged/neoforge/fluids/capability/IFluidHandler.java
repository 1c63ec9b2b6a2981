// Stand-in for NeoForge's IFluidHandler: fills and drains, simulated or for real.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Lacks NeoForge's tank queries such as getTanks and isFluidValid.
 */
public interface IFluidHandler {
    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() { return this == EXECUTE; }
    }

    /** How much of the resource went in (or would). */
    int fill(FluidStack resource, FluidAction action);

    /** Drains up to the resource's amount of that fluid. */
    FluidStack drain(FluidStack resource, FluidAction action);

    FluidStack drain(int maxDrain, FluidAction action);
}
