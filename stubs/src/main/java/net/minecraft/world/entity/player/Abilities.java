// Stand-in for Minecraft's player Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative building: blocks break at once and nothing is used up. */
    public boolean instabuild;
}
