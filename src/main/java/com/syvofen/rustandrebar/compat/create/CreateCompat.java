/*
 * Registers the rusted pipes, pumps and rusted-casing encased kinetic blocks, three block items
 * and one block entity type through deferred registers. init must receive the mod event bus: it
 * attaches the three registers and two listeners. One listener adds these blocks to Create's
 * existing pipe, encased and pump block entity types. The other, at common setup, links base
 * blocks to their encased variants and gives the pumps Create's stress impact. The other classes
 * here read the static holders, such as PIPE and INLINE_PUMP_BE.
 */
package com.syvofen.rustandrebar.compat.create;

import com.syvofen.rustandrebar.RustAndRebar;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.decoration.encasing.EncasingRegistry;
import com.simibubi.create.content.fluids.pump.PumpBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedCogwheelBlock;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedShaftBlock;

import java.util.function.DoubleSupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CreateCompat {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("rustandrebar");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("rustandrebar");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "rustandrebar");

    /**
     * Shared by the plain pipe, glass pipe and both pumps; each call builds a new Properties, so a
     * caller can add pushReaction without affecting the others.
     */
    private static BlockBehaviour.Properties pipeProps() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.TERRACOTTA_ORANGE).sound(SoundType.COPPER)
                .strength(1.5F, 6.0F).requiresCorrectToolForDrops().forceSolidOn().noOcclusion();
    }

    private static BlockBehaviour.Properties casingProps() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.TERRACOTTA_BROWN).sound(SoundType.METAL)
                .strength(2.0F, 6.0F).requiresCorrectToolForDrops().noOcclusion();
    }

    public static final DeferredBlock<RustedFluidPipeBlock> PIPE =
            BLOCKS.registerBlock("rusted_fluid_pipe", RustedFluidPipeBlock::new, pipeProps());
    public static final DeferredBlock<RustedGlassPipeBlock> GLASS_PIPE =
            BLOCKS.registerBlock("rusted_glass_fluid_pipe", RustedGlassPipeBlock::new,
                    pipeProps().noOcclusion());
    /**
     * The casing is passed as a supplier, so RustAndRebar's weathered concrete is only read when
     * the block asks for it, not when this holder is built.
     */
    public static final DeferredBlock<RustedEncasedPipeBlock> ENCASED_PIPE =
            BLOCKS.register("concrete_encased_fluid_pipe", () -> new RustedEncasedPipeBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.STONE).sound(SoundType.STONE)
                            .strength(2.0F, 6.0F).requiresCorrectToolForDrops().noOcclusion(),
                    () -> RustAndRebar.WEATHERED_CONCRETE.get()));
    public static final DeferredBlock<RustedEncasedPipeBlock> CASING_ENCASED_PIPE =
            BLOCKS.register("rusted_casing_encased_fluid_pipe", () -> new RustedEncasedPipeBlock(
                    casingProps(), () -> RustAndRebar.RUSTED_CASING.get()));
    public static final DeferredBlock<RustedPumpBlock> PUMP =
            BLOCKS.registerBlock("rusted_mechanical_pump", RustedPumpBlock::new,
                    pipeProps().pushReaction(PushReaction.NORMAL));
    public static final DeferredBlock<RustedInlinePumpBlock> INLINE_PUMP =
            BLOCKS.registerBlock("rusted_inline_pump", RustedInlinePumpBlock::new,
                    pipeProps().pushReaction(PushReaction.NORMAL));

    /**
     * The factory reads INLINE_PUMP_BE only when a block entity is created, which is after
     * registration has filled the holder. This type is built for INLINE_PUMP alone, while PUMP is
     * added to Create's mechanical pump type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PumpBlockEntity>>
            INLINE_PUMP_BE = BLOCK_ENTITIES.register("rusted_inline_pump",
                    () -> BlockEntityType.Builder.of(
                            (pos, state) -> new PumpBlockEntity(CreateCompat.INLINE_PUMP_BE.get(), pos, state),
                            INLINE_PUMP.get()).build(null));

    public static final DeferredBlock<EncasedShaftBlock> ENCASED_SHAFT =
            BLOCKS.register("rusted_encased_shaft", () -> new EncasedShaftBlock(
                    casingProps(), () -> RustAndRebar.RUSTED_CASING.get()));
    /**
     * Create's own cogwheel class with the rusted casing; false is passed here and true for the
     * large cogwheel below.
     */
    public static final DeferredBlock<EncasedCogwheelBlock> ENCASED_COGWHEEL =
            BLOCKS.register("rusted_encased_cogwheel", () -> new EncasedCogwheelBlock(
                    casingProps(), false, () -> RustAndRebar.RUSTED_CASING.get()));
    public static final DeferredBlock<EncasedCogwheelBlock> ENCASED_LARGE_COGWHEEL =
            BLOCKS.register("rusted_encased_large_cogwheel", () -> new EncasedCogwheelBlock(
                    casingProps(), true, () -> RustAndRebar.RUSTED_CASING.get()));

    static {
        // Runs at class initialisation, which happens before init attaches ITEMS to the bus, so
        // these entries exist in time. Only the pipe and the two pumps get items and tab entries;
        // the glass, encased and kinetic blocks get none here.
        RustAndRebar.addToTab(ITEMS.registerSimpleBlockItem("rusted_fluid_pipe", PIPE));
        RustAndRebar.addToTab(ITEMS.registerSimpleBlockItem("rusted_mechanical_pump", PUMP));
        RustAndRebar.addToTab(ITEMS.registerSimpleBlockItem("rusted_inline_pump", INLINE_PUMP));
    }

    private CreateCompat() {
    }

    /**
     * Nothing in the three registers is registered, and neither listener runs, until this is
     * called with the mod bus.
     */
    public static void init(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        modBus.addListener(CreateCompat::addToBlockEntityTypes);
        modBus.addListener(CreateCompat::setup);
    }

    /**
     * Makes each rusted block a valid block for the matching Create block entity type, so Create's
     * block entities can exist at these blocks. Both encased pipes share ENCASED_FLUID_PIPE, and
     * INLINE_PUMP is left out because it has its own type.
     */
    private static void addToBlockEntityTypes(BlockEntityTypeAddBlocksEvent event) {
        event.modify(AllBlockEntityTypes.FLUID_PIPE.get(), PIPE.get());
        event.modify(AllBlockEntityTypes.GLASS_FLUID_PIPE.get(), GLASS_PIPE.get());
        event.modify(AllBlockEntityTypes.ENCASED_FLUID_PIPE.get(),
                ENCASED_PIPE.get(), CASING_ENCASED_PIPE.get());
        event.modify(AllBlockEntityTypes.ENCASED_SHAFT.get(), ENCASED_SHAFT.get());
        event.modify(AllBlockEntityTypes.ENCASED_COGWHEEL.get(), ENCASED_COGWHEEL.get());
        event.modify(AllBlockEntityTypes.ENCASED_LARGE_COGWHEEL.get(), ENCASED_LARGE_COGWHEEL.get());
        event.modify(AllBlockEntityTypes.MECHANICAL_PUMP.get(), PUMP.get());
    }

    private static void setup(FMLCommonSetupEvent event) {
        // enqueueWork moves the registry writes below onto the main thread instead of running them
        // during parallel mod setup.
        event.enqueueWork(() -> {
            // The rusted PIPE gets two encased variants, one per casing; RustedGlassPipeBlock
            // finds them by the held casing item.
            EncasingRegistry.addVariant(PIPE.get(), ENCASED_PIPE.get());
            EncasingRegistry.addVariant(PIPE.get(), CASING_ENCASED_PIPE.get());
            EncasingRegistry.addVariant(AllBlocks.SHAFT.get(), ENCASED_SHAFT.get());
            EncasingRegistry.addVariant(AllBlocks.COGWHEEL.get(), ENCASED_COGWHEEL.get());
            EncasingRegistry.addVariant(AllBlocks.LARGE_COGWHEEL.get(), ENCASED_LARGE_COGWHEEL.get());
            // The supplier reads Create's mechanical pump impact whenever it is called instead of
            // copying a number now, so both rusted pumps follow the value Create reports for its
            // own pump.
            DoubleSupplier createPump = () -> BlockStressValues.getImpact(AllBlocks.MECHANICAL_PUMP.get());
            BlockStressValues.IMPACTS.register(PUMP.get(), createPump);
            BlockStressValues.IMPACTS.register(INLINE_PUMP.get(), createPump);
        });
    }
}
