// Stand-in for Minecraft's DoorBlock: a placeable door of a block set.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;

/**
 * No facing, open, hinge, half or powered state here, unlike Minecraft's door.
 */
public class DoorBlock extends Block {
    private final BlockSetType type;

    public DoorBlock(BlockSetType type, BlockBehaviour.Properties properties) {
        super(properties);
        this.type = type;
    }

    public BlockSetType type() {
        return type;
    }

    @Override
    public MapCodec<? extends DoorBlock> codec() {
        return simpleCodec(p -> new DoorBlock(type, p));
    }
}
