// Stand-in for Create's AllBlockEntityTypes: the block entity types the compat adds its blocks to.
package com.simibubi.create;

import com.simibubi.create.content.fluids.pipes.FluidPipeBlockEntity;
import com.simibubi.create.content.fluids.pump.PumpBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Create's own encased pipe, shaft and cogwheels are not in the stand-in, so those types start
 * valid on no block; other mods add theirs through BlockEntityTypeAddBlocksEvent.
 */
public final class AllBlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "create");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FluidPipeBlockEntity>> FLUID_PIPE =
            BLOCK_ENTITY_TYPES.register("fluid_pipe", () -> BlockEntityType.Builder.of(
                    (pos, state) -> new FluidPipeBlockEntity(AllBlockEntityTypes.FLUID_PIPE.get(), pos, state),
                    AllBlocks.FLUID_PIPE.get()).build(null));
    /**
     * This type's factory makes a FluidPipeBlockEntity, whereas Create gives the glass pipe its
     * own StraightPipeBlockEntity, so code that checks the entity's class sees a plain pipe here.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FluidPipeBlockEntity>> GLASS_FLUID_PIPE =
            BLOCK_ENTITY_TYPES.register("glass_fluid_pipe", () -> BlockEntityType.Builder.of(
                    (pos, state) -> new FluidPipeBlockEntity(AllBlockEntityTypes.GLASS_FLUID_PIPE.get(), pos, state),
                    AllBlocks.GLASS_FLUID_PIPE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FluidPipeBlockEntity>> ENCASED_FLUID_PIPE =
            BLOCK_ENTITY_TYPES.register("encased_fluid_pipe", () -> BlockEntityType.Builder.of(
                    (pos, state) -> new FluidPipeBlockEntity(AllBlockEntityTypes.ENCASED_FLUID_PIPE.get(), pos, state))
                    .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PumpBlockEntity>> MECHANICAL_PUMP =
            BLOCK_ENTITY_TYPES.register("mechanical_pump", () -> BlockEntityType.Builder.of(
                    (pos, state) -> new PumpBlockEntity(AllBlockEntityTypes.MECHANICAL_PUMP.get(), pos, state),
                    AllBlocks.MECHANICAL_PUMP.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KineticBlockEntity>> ENCASED_SHAFT =
            BLOCK_ENTITY_TYPES.register("encased_shaft", () -> BlockEntityType.Builder.of(
                    (pos, state) -> new KineticBlockEntity(AllBlockEntityTypes.ENCASED_SHAFT.get(), pos, state))
                    .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KineticBlockEntity>> ENCASED_COGWHEEL =
            BLOCK_ENTITY_TYPES.register("encased_cogwheel", () -> BlockEntityType.Builder.of(
                    (pos, state) -> new KineticBlockEntity(AllBlockEntityTypes.ENCASED_COGWHEEL.get(), pos, state))
                    .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KineticBlockEntity>> ENCASED_LARGE_COGWHEEL =
            BLOCK_ENTITY_TYPES.register("encased_large_cogwheel", () -> BlockEntityType.Builder.of(
                    (pos, state) -> new KineticBlockEntity(AllBlockEntityTypes.ENCASED_LARGE_COGWHEEL.get(), pos, state))
                    .build(null));

    private AllBlockEntityTypes() {
    }
}
