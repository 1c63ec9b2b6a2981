// Stand-in for Minecraft's SpriteContents: a texture's name and size in pixels.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record SpriteContents(ResourceLocation name, int width, int height) {
}
