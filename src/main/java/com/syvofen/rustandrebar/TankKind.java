package com.syvofen.rustandrebar;

import java.util.List;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;

/**
 * The tank shapes. {@code solid} is the structure's collision boxes in pixels (16 per block), measured from
 * the origin; each segment takes the part that falls inside its own cube.
 */
public enum TankKind implements StringRepresentable {
    /**
     * Arguments are name, width, height, drums, frames, ladderX, ladderZ, then the collision
     * boxes.
     */
    GROUND("ground", 2, 2, 8, 0, -1, -1, List.of(
            new AABB(1, 0, 1, 31, 32, 31))),
    /**
     * Boxes reach 48 pixels across and 64 up, matching width 3 and height 4 at 16 pixels per
     * block.
     */
    TOWER("tower", 3, 4, 27, 4, 1, 0, List.of(
            new AABB(3, 0, 3, 9, 16, 9), new AABB(39, 0, 3, 45, 16, 9),
            new AABB(3, 0, 39, 9, 16, 45), new AABB(39, 0, 39, 45, 16, 45),
            new AABB(0, 13, 6, 48, 17, 48),
            new AABB(0, 13, 0, 17, 17, 6), new AABB(31, 13, 0, 48, 17, 6),
            new AABB(0, 17, 0, 17, 25, 1), new AABB(31, 17, 0, 48, 25, 1),
            new AABB(0, 17, 47, 48, 25, 48), new AABB(0, 17, 1, 1, 25, 47),
            new AABB(47, 17, 1, 48, 25, 47),
            new AABB(3, 17, 6, 45, 64, 45),
            new AABB(3, 17, 3, 17, 64, 6), new AABB(31, 17, 3, 45, 64, 6))),
    /**
     * Boxes span 80 pixels (width 5) and top out at 143, inside height 9 (144 pixels).
     */
    LARGE_TOWER("large_tower", 5, 9, 54, 12, 2, 0, List.of(
            new AABB(4, 0, 4, 12, 47, 12), new AABB(68, 0, 4, 76, 47, 12),
            new AABB(4, 0, 68, 12, 47, 76), new AABB(68, 0, 68, 76, 47, 76),
            new AABB(0, 44, 10, 80, 49, 80),
            new AABB(0, 44, 0, 32, 49, 10), new AABB(48, 44, 0, 80, 49, 10),
            new AABB(0, 49, 0, 32, 57, 1), new AABB(48, 49, 0, 80, 57, 1),
            new AABB(0, 49, 79, 80, 57, 80), new AABB(0, 49, 1, 1, 57, 79),
            new AABB(79, 49, 1, 80, 57, 79),
            new AABB(16, 49, 16, 64, 139, 64),
            new AABB(24, 139, 24, 56, 143, 56)));

    private final String name;
    /** Footprint in blocks, width by width. */
    public final int width;
    /** In blocks. */
    public final int height;
    /** Drums the structure is built from. */
    public final int drums;
    /**
     * Count of frameItem dropped with the drums; zero drops none.
     */
    public final int frames;
    /** The ladder column's local x, or -1 when there is none. */
    public final int ladderX;
    /**
     * Only read when ladderX is not negative.
     */
    public final int ladderZ;
    /**
     * Pixel boxes relative to the origin; any part beyond width by height blocks is never covered
     * by a segment.
     */
    public final List<AABB> solid;

    TankKind(String name, int width, int height, int drums, int frames,
             int ladderX, int ladderZ, List<AABB> solid) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.drums = drums;
        this.frames = frames;
        this.ladderX = ladderX;
        this.ladderZ = ladderZ;
        this.solid = solid;
    }

    /** The item dropped as this kind's frame. */
    public Item frameItem() {
        return switch (this) {
            case GROUND -> RustAndRebar.RUSTED_DRUM_ITEM.get();
            case TOWER -> RustAndRebar.RUSTED_GIRDER.get().asItem();
            case LARGE_TOWER -> RustAndRebar.LATTICE_MAST.get().asItem();
        };
    }

    /** Eight buckets per drum. */
    public int capacity() {
        // Example: TOWER's 27 drums hold 216000, LARGE_TOWER's 54 hold 432000.
        return drums * 8000;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
