package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A container block with a named {@code finish}; the codec defaults to "red". */
public class ContainerBlock extends Block {

    /**
     * A block decoded from the codec always gets the "red" finish, whatever it was built with.
     */
    public static final MapCodec<ContainerBlock> CODEC = simpleCodec(p -> new ContainerBlock(p, "red"));

    private final String finish;

    public ContainerBlock(BlockBehaviour.Properties properties, String finish) {
        super(properties);
        this.finish = finish;
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    public String finish() {
        return finish;
    }

    /** True when both states are container blocks with the same finish. */
    public static boolean sameContainer(BlockState a, BlockState b) {
        // Two different block instances with equal finish strings count as the same container.
        return a.getBlock() instanceof ContainerBlock ca && b.getBlock() instanceof ContainerBlock cb
                && ca.finish.equals(cb.finish);
    }
}
