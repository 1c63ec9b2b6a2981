// Stand-in for Minecraft's Player: hands, inventory, creative abilities, sneaking, look and action-bar messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    /** Every message shown to the player, in order. */
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) {
        super(level);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean isCreative() { return abilities.instabuild; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public double blockInteractionRange() { return 4.5; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    /** Kept in messages and printed; actionBar shows it above the hotbar. */
    public void displayClientMessage(Component message, boolean actionBar) {
        // Minecraft shows the message on screen; here it is only recorded and printed.
        messages.add(message);
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    /** Throws the stack into the world in front of the player. */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // The stack gets no throw motion or pickup delay, unlike Minecraft's drop.
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), position().x, getEyePosition().y - 0.3, position().z, stack);
        level().addFreshEntity(e);
        return e;
    }

    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        // Always allows, where Minecraft checks build permission and adventure-mode rules.
        return true;
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        level().playSound(this, blockPosition(), sound, source, volume, pitch);
    }
}
