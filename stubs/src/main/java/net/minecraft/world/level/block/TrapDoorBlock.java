// Stand-in for Minecraft's TrapDoorBlock: a placeable hatch of a block set.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;

/**
 * No facing, half, open, powered or waterlogged state, unlike Minecraft's trapdoor.
 */
public class TrapDoorBlock extends Block {
    private final BlockSetType type;

    public TrapDoorBlock(BlockSetType type, BlockBehaviour.Properties properties) {
        super(properties);
        this.type = type;
    }

    public BlockSetType getType() {
        return type;
    }

    @Override
    public MapCodec<? extends TrapDoorBlock> codec() {
        return simpleCodec(p -> new TrapDoorBlock(type, p));
    }
}
