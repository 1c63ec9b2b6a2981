// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

public class DamageSources {
    private static final DamageSource CACTUS = new DamageSource("cactus");

    public DamageSource cactus() {
        return CACTUS;
    }
}
