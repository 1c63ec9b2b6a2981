// Stand-in for Minecraft's BlockAndTintGetter: what a model reads the world through.
package net.minecraft.world.level;

/**
 * Empty here; Minecraft's adds tint, shade and light lookups.
 */
public interface BlockAndTintGetter extends BlockGetter {
}
