// Stand-in for Minecraft's StairBlock: a placeable block made from a base block's state.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No facing, half or shape; a full cube.
 */
public class StairBlock extends Block {
    private final BlockState base;

    public StairBlock(BlockState base, BlockBehaviour.Properties properties) {
        super(properties);
        this.base = base;
    }

    @Override
    public MapCodec<? extends StairBlock> codec() {
        return simpleCodec(p -> new StairBlock(base, p));
    }
}
