// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

public final class ByteBufCodecs {
    /**
     * Encodes nothing, unlike Minecraft's boolean codec.
     */
    public static final StreamCodec<Object, Boolean> BOOL = new StreamCodec<>() {
    };

    private ByteBufCodecs() {
    }
}
