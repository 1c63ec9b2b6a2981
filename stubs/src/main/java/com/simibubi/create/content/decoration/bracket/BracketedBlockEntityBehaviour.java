// Stand-in for Create's BracketedBlockEntityBehaviour: the bracket block state fitted to a pipe, if any.
package com.simibubi.create.content.decoration.bracket;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class BracketedBlockEntityBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<BracketedBlockEntityBehaviour> TYPE = new BehaviourType<>();

    @Nullable
    private BlockState bracket;

    public BracketedBlockEntityBehaviour(SmartBlockEntity be) {
        super(be);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    /** Fits the bracket; null takes it off. */
    public void applyBracket(@Nullable BlockState state) {
        // No write or read of the bracket here; Create's behaviour saves it with the block entity.
        bracket = state;
        blockEntity.setChanged();
    }

    /** The fitted bracket's state, or null when there is none. */
    @Nullable
    public BlockState getBracket() {
        return bracket;
    }
}
