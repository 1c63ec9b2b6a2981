// Stand-in for Minecraft's StreamCodec: names how a value would be sent; the stand-in sends nothing.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
