package com.syvofen.rustandrebar;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

/**
 * The drum is a BlockItem that places the drum block and also carries a FluidStack:
 *
 *  - right-click normally → place the drum as a block;
 *  - sneak + right-click → toggle BUCKET MODE, which turns the item into a mobile
 *    8-bucket tank (dip into a source to fill, right-click to empty in world);
 *  - other code can fill and drain it through the Handler below.
 *
 * Contents live in the RustAndRebar.FLUID data component; mode in BUCKET_MODE.
 */
public class DrumItem extends BlockItem {
    public DrumItem(Block block, Properties props) {
        super(block, props);
    }

    // ---- component helpers -----------------------------------------------

    public static boolean bucketMode(ItemStack stack) {
        return stack.getOrDefault(RustAndRebar.BUCKET_MODE.get(), false);
    }

    /**
     * Returns a copy, so callers can change the result without touching the stack's stored
     * component.
     */
    public static FluidStack contents(ItemStack stack) {
        return stack.getOrDefault(RustAndRebar.FLUID.get(), SimpleFluidContent.EMPTY).copy();
    }

    private static void setContents(ItemStack stack, FluidStack fluid) {
        // An empty fluid removes the component rather than storing an empty value, so an emptied
        // drum has no FLUID component.
        if (fluid.isEmpty()) stack.remove(RustAndRebar.FLUID.get());
        else stack.set(RustAndRebar.FLUID.get(), SimpleFluidContent.copyOf(fluid));
    }

    /** Millibuckets -> a bucket-count label ("2", "2.5"). */
    public static String buckets(int mb) {
        // Whole buckets print without a decimal, e.g. 2000 gives "2"; anything else gets one
        // decimal, e.g. 2500 gives "2.5" and 2050 gives "2.0" or "2.1" depending on rounding.
        return mb % 1000 == 0 ? Integer.toString(mb / 1000) : String.format("%.1f", mb / 1000.0);
    }

    // ---- item handler -------------------------------------------------------

    /** An 8000 mB tank over the stack's FLUID component; a stacked drum accepts and yields nothing. */
    public static class Handler extends FluidHandlerItemStack {
        public Handler(ItemStack stack) {
            // Capacity is 8000 mB (eight buckets), the same limit that use, the bar and the
            // tooltip assume.
            super(RustAndRebar.FLUID, stack, 8000);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            // Only fill a lone drum — a stack of packed drums holds nothing (prevents duplicating fluid).
            return container.getCount() == 1 ? super.fill(resource, action) : 0;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Same count-1 rule as fill: a stack of drums yields nothing, so one drum's fluid
            // can't be drained once per stacked item.
            return container.getCount() == 1 ? super.drain(resource, action) : FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return container.getCount() == 1 ? super.drain(maxDrain, action) : FluidStack.EMPTY;
        }
    }

    // ---- interaction -------------------------------------------------------

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        // In bucket mode the drum is a tank, not a block — never place it on a block face; a
        // sneak-use passes too, so use() toggles the mode.
        if (bucketMode(ctx.getItemInHand()) || ctx.isSecondaryUseActive()) return InteractionResult.PASS;
        return super.useOn(ctx); // default: place the block
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Sneak-use only flips the mode and never touches the fluid, so it works whatever the drum
        // holds.
        if (player.isSecondaryUseActive()) {
            boolean toBucket = !bucketMode(stack);
            stack.set(RustAndRebar.BUCKET_MODE.get(), toBucket);
            player.displayClientMessage(Component.translatable(
                    toBucket ? "message.rustandrebar.drum.bucket_mode" : "message.rustandrebar.drum.place_mode"), true);
            level.playSound(player, player.blockPosition(), SoundEvents.IRON_TRAPDOOR_CLOSE,
                    SoundSource.PLAYERS, 0.5f, toBucket ? 1.3f : 0.9f);
            // Swings the arm on the client and does the work on the server.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }

        // In place mode a plain right-click in the air does nothing; placement goes through useOn.
        if (!bucketMode(stack)) return InteractionResultHolder.pass(stack);

        // Bucket mode: target the fluid you're looking at.
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);
        // A miss or entity hit passes, so nothing is consumed or changed.
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResultHolder.pass(stack);
        BlockPos pos = hit.getBlockPos();
        // Checks both the targeted block and the cell beside the hit face, since either can
        // receive placed fluid.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos.relative(hit.getDirection()), hit.getDirection(), stack))
            return InteractionResultHolder.fail(stack);

        // A stacked drum holds nothing — operate on a count-1 copy so fluid can't be duplicated,
        // and return it through the slot (shrink original, hand copy back) rather than a reference swap.
        ItemStack main = stack.getCount() > 1 ? stack.copyWithCount(1) : stack;
        // Read from main, which is the count-1 copy when the hand holds a stack.
        FluidStack drumFluid = contents(main);
        BlockState state = level.getBlockState(pos);
        FluidState fluid = level.getFluidState(pos);
        boolean done = false;

        // 1) Scoop a source block from the world.
        if (fluid.isSource() && state.getBlock() instanceof BucketPickup pickup) {
            FluidStack source = new FluidStack(fluid.getType(), 1000);
            // Accepts only an empty drum or the same fluid with the same components, and only
            // while one more bucket fits: 7000 mB can take another, 7500 mB can't.
            if ((drumFluid.isEmpty() || FluidStack.isSameFluidSameComponents(drumFluid, source))
                    && drumFluid.getAmount() + 1000 <= 8000) {
                // Only the server picks up the block and writes contents; the client just marks
                // the use as done so both sides agree.
                if (!level.isClientSide) {
                    ItemStack picked = pickup.pickupBlock(player, level, pos, state);
                    if (!picked.isEmpty()) {
                        // An empty drum takes the new 1000 mB stack directly; otherwise the
                        // existing stack is kept and its amount grows by 1000.
                        setContents(main, drumFluid.isEmpty() ? source
                                : drumFluid.copyWithAmount(drumFluid.getAmount() + 1000));
                        pickup.getPickupSound(state).ifPresent(s -> player.playNotifySound(s, SoundSource.PLAYERS, 1f, 1f));
                    }
                }
                // Set on both sides even when the pickup fails, so a filling attempt never also
                // empties a bucket on the same click.
                done = true;
            }
        }

        // 2) Otherwise place a stored bucket: into a block that can hold liquid, or beside the hit face.
        if (!done && drumFluid.getAmount() >= 1000) {
            BlockPos target = (state.getBlock() instanceof LiquidBlockContainer c
                    && c.canPlaceLiquid(player, level, pos, state, drumFluid.getFluid())) ? pos : pos.relative(hit.getDirection());
            if (!level.isClientSide)
                FluidUtil.tryPlaceFluid(player, level, hand, target, new Handler(main), drumFluid.copyWithAmount(1000));
            done = true;
        }

        if (!done) return InteractionResultHolder.pass(stack);

        // Takes one drum off the held stack and gives the changed single drum back to the
        // inventory, dropping it if there's no room.
        if (main != stack && !level.isClientSide) { // operated on a stack-of-1 copy: swap it back into a slot
            stack.shrink(1);
            if (!player.getInventory().add(main)) player.drop(main, false);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    // ---- contents readout ---------------------------------------------------

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return !contents(stack).isEmpty();
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Scales the amount to the 13-pixel bar, e.g. 4000 mB gives 6.5, rounded to 7; 8000 gives
        // 13.
        return Math.round(13f * contents(stack).getAmount() / 8000.0f);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0x6E8FB0;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        FluidStack f = contents(stack);
        // The capacity is shown through the same label helper, so it reads "8".
        tooltip.add(f.isEmpty()
                ? Component.translatable("tooltip.rustandrebar.drum.empty").withStyle(ChatFormatting.GRAY)
                : Component.translatable("tooltip.rustandrebar.drum.holds",
                        buckets(f.getAmount()), buckets(8000), f.getHoverName()).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable(bucketMode(stack)
                ? "tooltip.rustandrebar.drum.bucket_mode" : "tooltip.rustandrebar.drum.place_mode")
                .withStyle(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.translatable("tooltip.rustandrebar.drum.toggle").withStyle(ChatFormatting.DARK_GRAY));
    }
}
