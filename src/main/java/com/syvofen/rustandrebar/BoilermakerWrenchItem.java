package com.syvofen.rustandrebar;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * The boilermaker's wrench. Sneak and use it with the main hand while holding a
 * tank frame item in the offhand to build a tank of the kind that frame belongs to.
 * Survival players pay for it with rusted drums and frame items.
 */
public class BoilermakerWrenchItem extends Item {

    public BoilermakerWrenchItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Player player = ctx.getPlayer();
        if (player == null || !player.isSecondaryUseActive()
                || ctx.getHand() != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        ItemStack off = player.getOffhandItem();
        TankKind kind = null;
        // Every kind is checked and the last matching frame wins, so if two kinds shared a frame
        // item the later enum constant would be chosen.
        for (TankKind k : TankKind.values()) {
            if (off.is(k.frameItem())) kind = k;
        }
        Level level = ctx.getLevel();
        // No frame in the offhand → tell the player rather than guess a tank kind
        if (kind == null) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("message.rustandrebar.wrench.offhand")
                        .withStyle(ChatFormatting.GRAY), true);
            }
            return InteractionResult.FAIL;
        }
        // The build runs only on the server; the client just reports success, so a failed build
        // can briefly look successful on the client until the server's message arrives.
        if (!level.isClientSide) {
            Component err = build(level, player, ctx.getClickedPos(), ctx.getClickedFace(), kind);
            if (err != null) {
                player.displayClientMessage(err.copy().withStyle(ChatFormatting.RED), true);
                return InteractionResult.FAIL;
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Consumes materials (survival) and raises the tank, or returns a failure message. */
    private static Component build(Level level, Player player, BlockPos clicked, Direction face, TankKind kind) {
        // Anchor on the clicked block if it is replaceable, otherwise on the cell beside the
        // clicked face. A ground tank extends ahead of and to the right of the player; the
        // other kinds are centred on the anchor.
        BlockPos guess = level.getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(face);
        BlockPos origin;
        if (kind == TankKind.GROUND) {
            // Example: facing north, b is one north and one east of guess, so origin takes guess's
            // X and b's Z, and the footprint runs north and east from the clicked spot.
            Direction facing = player.getDirection();
            BlockPos b = guess.relative(facing).relative(facing.getClockWise());
            origin = new BlockPos(Math.min(guess.getX(), b.getX()), guess.getY(), Math.min(guess.getZ(), b.getZ()));
        } else {
            // Example: width 3 shifts the origin by -1 on X and Z, so the anchor is the middle
            // column; an even width puts the anchor just past the centre.
            origin = guess.offset(-(kind.width / 2), 0, -(kind.width / 2));
        }
        // Every cell of the footprint must be in bounds, replaceable and editable by the player;
        // nothing is placed until all of them have been checked.
        for (int y = 0; y < kind.height; y++) {
            for (int x = 0; x < kind.width; x++) {
                for (int z = 0; z < kind.width; z++) {
                    BlockPos p = origin.offset(x, y, z);
                    if (!level.isInWorldBounds(p)
                            || !level.getBlockState(p).canBeReplaced()
                            || !level.mayInteract(player, p)) {
                        return Component.translatable("message.rustandrebar.wrench.no_room");
                    }
                }
            }
        }
        // ...and no living entity may stand inside it.
        AABB volume = new AABB(origin.getX(), origin.getY(), origin.getZ(),
                origin.getX() + kind.width, origin.getY() + kind.height, origin.getZ() + kind.width);
        if (!level.getEntitiesOfClass(LivingEntity.class, volume).isEmpty()) {
            return Component.translatable("message.rustandrebar.wrench.stand_clear");
        }

        // Materials are skipped for creative players. Otherwise empty rusted drums are taken
        // first, then filled drums of a single matching fluid, whose contents go into the tank,
        // plus the frame items the chosen kind needs.
        FluidStack fluid = FluidStack.EMPTY;
        if (!player.getAbilities().instabuild) {
            Inventory inv = player.getInventory();
            List<int[]> takeDrums = new ArrayList<>();   // {slot, count}
            int have = 0;
            // The loop stops once enough drums are counted, so slots after that are never
            // inspected or touched.
            for (int i = 0; i < inv.getContainerSize() && have < kind.drums; i++) {
                ItemStack s = inv.getItem(i);
                if (s.is(RustAndRebar.RUSTED_DRUM_ITEM.get()) && DrumItem.contents(s).isEmpty()) {
                    // Each slot gives at most what is still missing, so a stack of 5 when 2 are
                    // needed records only 2.
                    int n = Math.min(s.getCount(), kind.drums - have);
                    takeDrums.add(new int[]{i, n});
                    have += n;
                }
            }
            for (int i = 0; i < inv.getContainerSize() && have < kind.drums; i++) {
                ItemStack s = inv.getItem(i);
                FluidStack f = s.is(RustAndRebar.RUSTED_DRUM_ITEM.get()) ? DrumItem.contents(s) : FluidStack.EMPTY;
                // The first filled drum fixes the fluid; drums holding a different fluid or
                // components are skipped, not mixed in.
                if (f.isEmpty() || (!fluid.isEmpty() && !FluidStack.isSameFluidSameComponents(fluid, f))) continue;
                int n = Math.min(s.getCount(), kind.drums - have);
                takeDrums.add(new int[]{i, n});
                have += n;
                // The amount is the per-drum content times the drums taken, e.g. 2 drums of 1000
                // each add 2000.
                fluid = fluid.isEmpty() ? f.copyWithAmount(f.getAmount() * n)
                        : fluid.copyWithAmount(fluid.getAmount() + f.getAmount() * n);
            }
            int frames = 0;
            List<int[]> takeFrames = new ArrayList<>();
            for (int i = 0; i < inv.getContainerSize() && frames < kind.frames; i++) {
                ItemStack s = inv.getItem(i);
                if (s.is(kind.frameItem())) {
                    int n = Math.min(s.getCount(), kind.frames - frames);
                    takeFrames.add(new int[]{i, n});
                    frames += n;
                }
            }
            // Nothing has been removed yet, so a shortfall leaves the inventory untouched.
            if (have < kind.drums || frames < kind.frames) {
                // The switch must cover every TankKind; a new kind needs its own message here.
                return switch (kind) {
                    case GROUND -> Component.translatable("message.rustandrebar.wrench.need_ground", kind.drums, have);
                    case TOWER -> Component.translatable("message.rustandrebar.wrench.need_tower",
                            kind.drums, kind.frames, have, frames);
                    case LARGE_TOWER -> Component.translatable("message.rustandrebar.wrench.need_large_tower",
                            kind.drums, kind.frames, have, frames);
                };
            }
            // Shrinking happens only after both counts have passed, using the slots and counts
            // gathered above.
            for (int[] t : takeDrums) inv.getItem(t[0]).shrink(t[1]);
            for (int[] t : takeFrames) inv.getItem(t[0]).shrink(t[1]);
            inv.setChanged();
        }

        // Raise the whole tank; each part records its position within the structure.
        for (int y = 0; y < kind.height; y++) {
            for (int x = 0; x < kind.width; x++) {
                for (int z = 0; z < kind.width; z++) {
                    BlockState part = RustAndRebar.TANK.get().defaultBlockState()
                            .setValue(TankBlock.KIND, kind)
                            .setValue(TankBlock.X, x)
                            .setValue(TankBlock.Y, y)
                            .setValue(TankBlock.Z, z);
                    level.setBlock(origin.offset(x, y, z), part, Block.UPDATE_ALL);
                }
            }
        }
        // Fluid from the consumed drums goes into the tank at the origin corner
        if (level.getBlockEntity(origin) instanceof TankBlockEntity be && !fluid.isEmpty()) {
            be.tank().setFluid(fluid);
        }
        level.playSound(null, origin, SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 0.6F, 0.8F);
        level.playSound(null, origin, SoundEvents.IRON_DOOR_CLOSE, SoundSource.BLOCKS, 1.0F, 0.6F);
        return null; // success
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
                                TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.rustandrebar.wrench.ground").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.rustandrebar.wrench.tower").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.rustandrebar.wrench.large_tower").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.rustandrebar.wrench.dismantle").withStyle(ChatFormatting.DARK_GRAY));
    }
}
