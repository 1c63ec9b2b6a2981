// Stand-in for Minecraft's BlockPlaceContext: where a block goes, the clicked block if replaceable, else beside the face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        // Ignores the held item; Minecraft asks with this context, letting slabs join.
        replaceClicked = getLevel().getBlockState(context.getClickedPos()).canBeReplaced();
        relativePos = replaceClicked ? context.getClickedPos() : context.getClickedPos().relative(context.getClickedFace());
    }

    @Override
    public BlockPos getClickedPos() {
        return relativePos;
    }

    public boolean canPlace() {
        return replaceClicked || getLevel().getBlockState(relativePos).canBeReplaced();
    }

    /** The direction nearest the player's look, up and down included. */
    public Direction getNearestLookingDirection() {
        Player player = getPlayer();
        if (player == null) return Direction.DOWN;
        Vec3 look = player.getLookAngle();
        return Direction.getNearest(look.x, look.y, look.z);
    }
}
