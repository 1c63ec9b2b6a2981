// Stand-in for Minecraft's player Inventory: 36 main slots, 4 armour slots, then the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;

    private final List<ItemStack> slots = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));
    public int selected;

    public int getContainerSize() {
        return slots.size();
    }

    public ItemStack getItem(int slot) {
        return slots.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        slots.set(slot, stack);
    }

    public ItemStack getSelected() {
        return getItem(selected);
    }

    /** Puts the stack into matching stacks of the main slots, then empty ones; true when all of it went in. */
    public boolean add(ItemStack stack) {
        // Fills slots in index order; Minecraft first tops up the selected and offhand stacks.
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack s = slots.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (slots.get(i).isEmpty()) {
                slots.set(i, stack.split(stack.getMaxStackSize()));
            }
        }
        return stack.isEmpty();
    }

    public void setChanged() {
    }
}
