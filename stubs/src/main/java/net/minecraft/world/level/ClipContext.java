// Stand-in for Minecraft's ClipContext: a ray from one point to another, and which fluids stop it.
package net.minecraft.world.level;

import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 from, Vec3 to, Fluid fluid) {
    /**
     * No block-shape mode here; clip always uses outlines.
     */
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY
    }
}
