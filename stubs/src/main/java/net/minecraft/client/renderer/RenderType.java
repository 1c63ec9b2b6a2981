// Stand-in for Minecraft's RenderType: a named render layer.
package net.minecraft.client.renderer;

/**
 * Only two layers exist here, unlike Minecraft's many.
 */
public final class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT = new RenderType("cutout");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType solid() { return SOLID; }
    public static RenderType cutout() { return CUTOUT; }

    @Override
    public String toString() {
        return name;
    }
}
