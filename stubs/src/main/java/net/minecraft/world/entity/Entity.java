// Stand-in for Minecraft's Entity: a box at a position in a level that touches the blocks it stands in.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final float width;
    private final float height;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;

    public Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() { return level; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    public AABB getBoundingBox() {
        return new AABB(position.x - width / 2, position.y, position.z - width / 2,
                position.x + width / 2, position.y + height, position.z + width / 2);
    }

    public float getEyeHeight() { return height * 0.85f; }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }

    /** Yaw: 0 looks south, 90 west, 180 north, 270 east. */
    public void setYRot(float yRot) { this.yRot = yRot; }
    /** Pitch: positive looks down. */
    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** The horizontal direction the entity faces. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    /** One tick: the blocks the entity is inside act on it. */
    public void tick() {
        // Only the blocks inside the box act and nothing else runs, where Minecraft's tick also
        // handles fire, fluids and movement.
        AABB box = getBoundingBox();
        for (int x = (int) Math.floor(box.minX + 1e-7); x <= (int) Math.floor(box.maxX - 1e-7); x++)
            for (int y = (int) Math.floor(box.minY + 1e-7); y <= (int) Math.floor(box.maxY - 1e-7); y++)
                for (int z = (int) Math.floor(box.minZ + 1e-7); z <= (int) Math.floor(box.maxZ - 1e-7); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    level.getBlockState(p).entityInside(level, p, this);
                }
    }
}
