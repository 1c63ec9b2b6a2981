// Stand-in for Minecraft's FlowingFluid: a fluid with a source state, a block and a bucket.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class FlowingFluid extends Fluid {
    private final String name;
    private final FluidState source = new FluidState(this, true);
    private final Supplier<Block> block;
    private final Supplier<Item> bucket;

    public FlowingFluid(String name, Supplier<Block> block, Supplier<Item> bucket) {
        this.name = name;
        this.block = block;
        this.bucket = bucket;
    }

    public FluidState getSource(boolean falling) {
        // Ignores falling; Minecraft sets the returned source state's falling property from it.
        return source;
    }

    public Block getBlock() {
        return block.get();
    }

    @Override
    public Item getBucket() {
        return bucket.get();
    }

    @Override
    public String getDescriptionId() {
        return "block.minecraft." + name;
    }
}
