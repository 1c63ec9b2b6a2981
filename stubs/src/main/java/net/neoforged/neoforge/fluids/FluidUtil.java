// Stand-in for NeoForge's FluidUtil: moves fluid between a held container and a block, or into the world.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FlowingFluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

import org.jetbrains.annotations.Nullable;

public final class FluidUtil {
    private FluidUtil() {
    }

    /**
     * The held container takes what it can from the block's handler; failing that it empties into
     * the block. A single container changes in the hand; one off a stack goes to the inventory.
     */
    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos,
                                                   @Nullable Direction side) {
        ItemStack held = player.getItemInHand(hand);
        IFluidHandler block = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, side);
        if (held.isEmpty() || block == null) return false;
        // Plays no sound and uses up the container in creative mode too, unlike NeoForge.
        for (boolean fillContainer : new boolean[] {true, false}) {
            IFluidHandlerItem item = held.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM);
            if (item == null) return false;
            FluidStack moved = fillContainer ? tryFluidTransfer(item, block, Integer.MAX_VALUE)
                    : tryFluidTransfer(block, item, Integer.MAX_VALUE);
            if (moved.isEmpty()) continue;
            ItemStack result = item.getContainer();
            if (held.getCount() == 1) {
                player.setItemInHand(hand, result);
            } else {
                held.shrink(1);
                if (!player.getInventory().add(result)) player.drop(result, false);
            }
            return true;
        }
        return false;
    }

    /** Moves as much as both sides allow, up to max; what moved. */
    public static FluidStack tryFluidTransfer(IFluidHandler destination, IFluidHandler source, int max) {
        FluidStack offered = source.drain(max, IFluidHandler.FluidAction.SIMULATE);
        if (offered.isEmpty()) return FluidStack.EMPTY;
        int accepted = destination.fill(offered, IFluidHandler.FluidAction.SIMULATE);
        if (accepted <= 0) return FluidStack.EMPTY;
        FluidStack drained = source.drain(offered.copyWithAmount(accepted), IFluidHandler.FluidAction.EXECUTE);
        destination.fill(drained, IFluidHandler.FluidAction.EXECUTE);
        return drained;
    }

    /** Places the resource's source block at pos, drained from the handler, when the cell can be replaced. */
    public static boolean tryPlaceFluid(@Nullable Player player, Level level, InteractionHand hand, BlockPos pos,
                                        IFluidHandler fluidSource, FluidStack resource) {
        // Unlike NeoForge, this neither vaporizes fluid in ultra-warm dimensions nor waterlogs
        // blocks.
        if (resource.isEmpty() || !(resource.getFluid() instanceof FlowingFluid fluid)
                || !level.getBlockState(pos).canBeReplaced()) return false;
        FluidStack result = fluidSource.drain(resource, IFluidHandler.FluidAction.SIMULATE);
        if (result.getAmount() < 1000) return false;
        fluidSource.drain(resource, IFluidHandler.FluidAction.EXECUTE);
        level.setBlock(pos, fluid.getSource(false).createLegacyBlock(), Block.UPDATE_ALL);
        level.playSound(player, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
        return true;
    }
}
