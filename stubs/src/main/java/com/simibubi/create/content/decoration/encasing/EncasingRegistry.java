// Stand-in for Create's EncasingRegistry: the encased variants of each block that can be encased.
package com.simibubi.create.content.decoration.encasing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public final class EncasingRegistry {
    private static final Map<Block, List<Block>> VARIANTS = new HashMap<>();

    private EncasingRegistry() {
    }

    /** Adds an encased variant of the block, after those added before it. */
    public static synchronized void addVariant(Block encasable, Block encased) {
        List<Block> variants = VARIANTS.computeIfAbsent(encasable, b -> new ArrayList<>());
        if (!variants.contains(encased)) variants.add(encased);
    }

    /** The block's encased variants in the order added; empty when it has none. */
    public static synchronized List<Block> getVariants(Block block) {
        return List.copyOf(VARIANTS.getOrDefault(block, List.of()));
    }

    /** The first variant of the block whose casing is the held item, or null. */
    @Nullable
    public static Block findVariant(Block block, ItemStack held) {
        for (Block variant : getVariants(block)) {
            if (variant instanceof EncasedBlock encased && !held.isEmpty()
                    && encased.getCasing().asItem() == held.getItem())
                return variant;
        }
        return null;
    }
}
