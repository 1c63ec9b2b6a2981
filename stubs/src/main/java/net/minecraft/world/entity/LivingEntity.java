// Stand-in for Minecraft's LivingEntity: an entity with health that damage lowers, and that climbs ladders.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(Level level) {
        super(level, 0.6f, 1.8f);
    }

    public float getHealth() {
        return health;
    }

    /** Takes the damage on the server; the client only hears of it. */
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || amount <= 0) return false;
        // No armour or hit cooldown here, unlike Minecraft.
        health = Math.max(0, health - amount);
        return true;
    }

    /** Whether the block the entity stands in is a ladder to it. */
    public boolean onClimbable() {
        return level().getBlockState(blockPosition()).isLadder(level(), blockPosition(), this);
    }
}
