/*
 * Registers the mod's blocks, items, two data component types, two block entity types and one
 * creative tab through deferred registers held in static fields, so every entry is queued while
 * the class initializes and before the constructor attaches the registers to the mod event bus.
 * Small helpers pair each block with its item and append that item to a shared tab-order list,
 * which the tab's display callback walks when the tab is filled. Property helpers build a fresh
 * builder on each call, so one block's overrides never reach another block. The constructor also
 * adds a capability listener that exposes fluid handlers for the drum block entity, the tank block
 * and the drum item, and starts Create integration when that mod is loaded.
 */
package com.syvofen.rustandrebar;

import com.syvofen.rustandrebar.compat.create.CreateCompat;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(RustAndRebar.MODID)
public class RustAndRebar {

    /**
     * Used both as the annotation value and as the namespace of every deferred register below, so
     * changing it renames every registry entry, e.g. "rusted_plating" becomes a different id.
     */
    public static final String MODID = "rustandrebar";

    // ---- registries --------------------------------------------------------------------------
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    /**
     * Items usually reuse their block's name (see block() and the door and drum items), which
     * keeps each block and its item under the same id.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    /**
     * The component types registered on this register are keyed under MODID, e.g. "fluid" becomes
     * rustandrebar:fluid.
     */
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, MODID);
    /**
     * Holds only the two block entity types declared further down, each bound to a single block.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);

    /** Stored fluid contents, persisted and synced to clients. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SimpleFluidContent>> FLUID =
            COMPONENTS.registerComponentType("fluid", b -> b.persistent(SimpleFluidContent.CODEC)
                    .networkSynchronized(SimpleFluidContent.STREAM_CODEC));

    /** Bucket mode flag, persisted and synced to clients. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> BUCKET_MODE =
            COMPONENTS.registerComponentType("bucket_mode", b -> b.persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL));
    /**
     * TAB_ORDER, declared just below, must stay above the first helper call, because static fields
     * initialize top to bottom and a helper that ran earlier would find the list still null.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    // Creative-tab order. The block helpers and addToTab append to the end;
    // registerItem inserts at the front.
    private static final List<DeferredItem<? extends Item>> TAB_ORDER = new ArrayList<>();

    // ---- blocks ------------------------------------------------------------------------------

    public static final DeferredBlock<Block> RUSTED_PLATING = block("rusted_plating", Block::new, metal());
    /**
     * Stairs take the base block's holder rather than a factory, because StairBlock is built from
     * the base block's default state.
     */
    public static final DeferredBlock<StairBlock> RUSTED_PLATING_STAIRS = stairs("rusted_plating_stairs", RUSTED_PLATING, metal());
    /**
     * Tab order follows declaration order, so this group appears as plating, plating stairs,
     * plating slab, plating wall.
     */
    public static final DeferredBlock<SlabBlock> RUSTED_PLATING_SLAB = slab("rusted_plating_slab", metal());
    public static final DeferredBlock<WallBlock> RUSTED_PLATING_WALL = wall("rusted_plating_wall", metal());

    public static final DeferredBlock<Block> RIVETED_RUSTED_PLATING = block("riveted_rusted_plating", Block::new, metal());
    public static final DeferredBlock<StairBlock> RIVETED_RUSTED_PLATING_STAIRS = stairs("riveted_rusted_plating_stairs", RIVETED_RUSTED_PLATING, metal());
    public static final DeferredBlock<SlabBlock> RIVETED_RUSTED_PLATING_SLAB = slab("riveted_rusted_plating_slab", metal());
    public static final DeferredBlock<WallBlock> RIVETED_RUSTED_PLATING_WALL = wall("riveted_rusted_plating_wall", metal());

    public static final DeferredBlock<Block> RUSTED_CASING = block("rusted_casing", Block::new, metal());

    public static final DeferredBlock<Block> SALVAGED_STEEL_PLANKS = block("salvaged_steel_planks", Block::new, metal());
    /**
     * A pillar block, so it keeps the axis it was placed on; the planks above are a plain block
     * with the same metal properties.
     */
    public static final DeferredBlock<RotatedPillarBlock> SALVAGED_STEEL_BLOCK = block("salvaged_steel_block", RotatedPillarBlock::new, metal());

    public static final DeferredBlock<Block> CORRUGATED_RUSTED_METAL = block("corrugated_rusted_metal", Block::new, metal());
    public static final DeferredBlock<StairBlock> CORRUGATED_RUSTED_METAL_STAIRS = stairs("corrugated_rusted_metal_stairs", CORRUGATED_RUSTED_METAL, metal());
    public static final DeferredBlock<SlabBlock> CORRUGATED_RUSTED_METAL_SLAB = slab("corrugated_rusted_metal_slab", metal());

    /**
     * Gets the see-through properties, so it does not hide neighbouring faces and cannot suffocate
     * entities.
     */
    public static final DeferredBlock<SheetBlock> CORRUGATED_SHEET = block("corrugated_sheet", SheetBlock::new, seeThrough());

    public static final DeferredBlock<Block> TREAD_PLATE = block("tread_plate", Block::new, metal());
    public static final DeferredBlock<StairBlock> TREAD_PLATE_STAIRS = stairs("tread_plate_stairs", TREAD_PLATE, metal());
    public static final DeferredBlock<SlabBlock> TREAD_PLATE_SLAB = slab("tread_plate_slab", metal());

    /**
     * A plain full block, but the see-through properties let neighbours render through it; its
     * stairs and slab get the same properties.
     */
    public static final DeferredBlock<Block> RUSTED_GRATE = block("rusted_grate", Block::new, seeThrough());
    public static final DeferredBlock<StairBlock> RUSTED_GRATE_STAIRS = stairs("rusted_grate_stairs", RUSTED_GRATE, seeThrough());
    public static final DeferredBlock<SlabBlock> RUSTED_GRATE_SLAB = slab("rusted_grate_slab", seeThrough());

    public static final DeferredBlock<ThinFloorBlock> RUSTED_CATWALK = block("rusted_catwalk", ThinFloorBlock::new, seeThrough());
    public static final DeferredBlock<RailingBlock> RUSTED_RAILING = block("rusted_railing", RailingBlock::new, seeThrough());
    public static final DeferredBlock<IronBarsBlock> RUSTED_BARS = block("rusted_bars", IronBarsBlock::new, seeThrough());
    /**
     * Windows reuse the bars block with window() properties, so they connect like bars but are
     * weaker and sound like glass.
     */
    public static final DeferredBlock<IronBarsBlock> STEEL_FACTORY_WINDOW = block("steel_factory_window", IronBarsBlock::new, window());
    public static final DeferredBlock<IronBarsBlock> BROKEN_FACTORY_WINDOW = block("broken_factory_window", IronBarsBlock::new, window());

    // Door/trapdoor set with iron door, trapdoor, pressure plate and stone button sounds.
    public static final BlockSetType RUSTED_STEEL = BlockSetType.register(new BlockSetType("rustandrebar:rusted_steel",
            true, true, false, BlockSetType.PressurePlateSensitivity.EVERYTHING, SoundType.METAL,
            SoundEvents.IRON_DOOR_CLOSE, SoundEvents.IRON_DOOR_OPEN, SoundEvents.IRON_TRAPDOOR_CLOSE,
            SoundEvents.IRON_TRAPDOOR_OPEN, SoundEvents.METAL_PRESSURE_PLATE_CLICK_OFF,
            SoundEvents.METAL_PRESSURE_PLATE_CLICK_ON, SoundEvents.STONE_BUTTON_CLICK_OFF,
            SoundEvents.STONE_BUTTON_CLICK_ON));

    /**
     * Registered without a simple block item, because a door needs a DoubleHighBlockItem; that
     * item is added to the tab just below, right after the broken window's item.
     */
    public static final DeferredBlock<DoorBlock> RUSTED_STEEL_DOOR = BLOCKS.register("rusted_steel_door",
            () -> new DoorBlock(RUSTED_STEEL, door()));

    /** The door's BlockItem, added to the tab. */
    public static final DeferredItem<DoubleHighBlockItem> RUSTED_STEEL_DOOR_ITEM =
            addToTab(ITEMS.register("rusted_steel_door",
                    () -> new DoubleHighBlockItem(RUSTED_STEEL_DOOR.get(), new Item.Properties())));

    /**
     * A lambda rather than a constructor reference, because TrapDoorBlock also needs the rusted
     * steel block set type.
     */
    public static final DeferredBlock<TrapDoorBlock> RUSTED_HATCH =
            block("rusted_hatch", p -> new TrapDoorBlock(RUSTED_STEEL, p), hatch());
    /**
     * Keeps hatch()'s hardness 5 and spawn rule and adds the same three false predicates as
     * seeThrough(); hatch() already turns off occlusion.
     */
    public static final DeferredBlock<TrapDoorBlock> RUSTED_GRATE_HATCH =
            block("rusted_grate_hatch", p -> new TrapDoorBlock(RUSTED_STEEL, p),
                    hatch().isViewBlocking((s, l, p) -> false)
                            .isSuffocating((s, l, p) -> false)
                            .isRedstoneConductor((s, l, p) -> false));
    /**
     * Same block class, set type and properties as RUSTED_HATCH; in this class only the registry
     * name differs.
     */
    public static final DeferredBlock<TrapDoorBlock> MANHOLE_COVER =
            block("manhole_cover", p -> new TrapDoorBlock(RUSTED_STEEL, p), hatch());

    public static final DeferredBlock<IronBarsBlock> REBAR_MESH = block("rebar_mesh", IronBarsBlock::new, seeThrough());
    public static final DeferredBlock<Block> REBAR_CAGE = block("rebar_cage", Block::new, seeThrough());
    public static final DeferredBlock<ThinFloorBlock> REBAR_FLOOR = block("rebar_floor", ThinFloorBlock::new, seeThrough());
    public static final DeferredBlock<RotatedPillarBlock> REBAR_BUNDLE = block("rebar_bundle", RotatedPillarBlock::new, metal());

    public static final DeferredBlock<Block> REBAR_CONCRETE = block("rebar_concrete", Block::new, concrete());
    public static final DeferredBlock<StairBlock> REBAR_CONCRETE_STAIRS = stairs("rebar_concrete_stairs", REBAR_CONCRETE, concrete());
    public static final DeferredBlock<SlabBlock> REBAR_CONCRETE_SLAB = slab("rebar_concrete_slab", concrete());
    public static final DeferredBlock<WallBlock> REBAR_CONCRETE_WALL = wall("rebar_concrete_wall", concrete());

    /**
     * Base for metal blocks: hardness 4, blast resistance 6, drops only with the correct tool.
     * Properties.of() gives a new builder on every call, so chains such as the containers'
     * mapColor and strength 5 stay local to one block.
     */
    private static BlockBehaviour.Properties metal() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.TERRACOTTA_ORANGE)
                .instrument(NoteBlockInstrument.IRON_XYLOPHONE)
                .requiresCorrectToolForDrops()
                .strength(4.0f, 6.0f)
                .sound(SoundType.METAL);
    }

    private static BlockBehaviour.Properties seeThrough() {
        // Builds on metal(), so these blocks keep metal hardness, tool rule and sound but let
        // light and neighbouring faces through and never carry redstone power.
        return metal().noOcclusion()
                .isViewBlocking((s, l, p) -> false)
                .isSuffocating((s, l, p) -> false)
                .isRedstoneConductor((s, l, p) -> false);
    }

    // Factory window: see-through metal, a little weaker, with glass sounds.
    private static BlockBehaviour.Properties window() {
        // Later builder calls overwrite earlier ones: this strength replaces metal()'s 4.0
        // hardness with 3.0 and keeps resistance 6.0, and this sound replaces METAL.
        return seeThrough().strength(3.0f, 6.0f).sound(SoundType.GLASS);
    }

    /** Appends an item to the end of the creative tab. */
    public static <I extends Item> DeferredItem<I> addToTab(DeferredItem<I> item) {
        // Returns the same holder so it can wrap ITEMS.register inside a field initializer; the
        // item lands after every item queued before it.
        TAB_ORDER.add(item);
        return item;
    }

    /**
     * The structural steel pieces below all use see-through properties, so they do not block the
     * faces of blocks behind them.
     */
    public static final DeferredBlock<GirderBlock> RUSTED_GIRDER = block("rusted_girder", GirderBlock::new, seeThrough());
    public static final DeferredBlock<BeamBlock> RUSTED_BEAM = block("rusted_beam", BeamBlock::new, seeThrough());
    public static final DeferredBlock<Block> RUSTED_TRUSS = block("rusted_truss", Block::new, seeThrough());
    public static final DeferredBlock<BasePlateBlock> GIRDER_BASE_PLATE = block("girder_base_plate", BasePlateBlock::new, seeThrough());

    public static final DeferredBlock<BracingBlock> RUSTED_BRACING = block("rusted_bracing", BracingBlock::new, seeThrough());

    public static final DeferredBlock<PurlinBlock> RUSTED_PURLIN = block("rusted_purlin", PurlinBlock::new, seeThrough());

    // ---- infrastructure: plumbing ----
    public static final DeferredBlock<RustedPipeBlock> RUSTED_PIPE = block("rusted_pipe", RustedPipeBlock::new, seeThrough());

    /**
     * Valve and pipe share the see-through metal properties; any difference in behaviour lives in
     * their block classes.
     */
    public static final DeferredBlock<RustedValveBlock> RUSTED_PIPE_VALVE = block("rusted_pipe_valve", RustedValveBlock::new, seeThrough());

    /**
     * Rusted drum: the block is registered without a simple block item; its {@link DrumItem}
     * (stack size 16) is registered and tabbed separately.
     */
    public static final DeferredBlock<DrumBlock> RUSTED_DRUM = BLOCKS.registerBlock("rusted_drum", DrumBlock::new, seeThrough());
    /**
     * Uses the drum block only inside the supplier, because the block holder is not bound until
     * registration; the stack limit is 16 instead of the default.
     */
    public static final DeferredItem<DrumItem> RUSTED_DRUM_ITEM =
            addToTab(ITEMS.register("rusted_drum", () -> new DrumItem(RUSTED_DRUM.get(), new Item.Properties().stacksTo(16))));

    public static final DeferredBlock<TarDrumBlock> TAR_DRUM =
            block("tar_leaking_drum", TarDrumBlock::new, seeThrough());

    // ---- crates ----
    public static final DeferredBlock<CrateBlock> WEATHERED_WOODEN_CRATE =
            block("weathered_wooden_crate", p -> new CrateBlock(p, true), wood());
    /**
     * The strength call replaces wood()'s 2.0 hardness and 3.0 resistance with 1.5 and 2.0, so
     * this crate breaks faster than the weathered one.
     */
    public static final DeferredBlock<CrateBlock> ROTTING_WOODEN_CRATE =
            block("rotting_wooden_crate", p -> new CrateBlock(p, true), wood().strength(1.5f, 2.0f));
    /**
     * The second constructor argument is true for the two wooden crates and false for the steel
     * and mesh crates; its meaning is defined in CrateBlock.
     */
    public static final DeferredBlock<CrateBlock> RUSTED_STEEL_CRATE =
            block("rusted_steel_crate", p -> new CrateBlock(p, false), metal());
    public static final DeferredBlock<CrateBlock> WIRE_MESH_CRATE =
            block("wire_mesh_crate", p -> new CrateBlock(p, false), seeThrough());

    // ---- container shells ----
    // One wall block and one doors block per finish.

    public static final List<DeferredBlock<ContainerBlock>> CONTAINER_WALLS = new ArrayList<>();
    /**
     * Both lists are filled by the static block below in the same pass, so index i of each holds
     * the same finish: 0 red, 1 blue, 2 green, 3 bare.
     */
    public static final List<DeferredBlock<ContainerDoorsBlock>> CONTAINER_DOORS = new ArrayList<>();
    static {
        // This list order sets registry order, list indices and tab order alike: red wall, red
        // doors, blue wall, blue doors, and so on.
        for (var finish : List.of("red", "blue", "green", "bare")) {
            var map = switch (finish) {
                case "red" -> MapColor.COLOR_RED;
                case "blue" -> MapColor.COLOR_BLUE;
                case "green" -> MapColor.COLOR_GREEN;
                // Any other finish, here only "bare", keeps the same map colour metal() already
                // uses.
                default -> MapColor.TERRACOTTA_ORANGE;
            };
            // The finish string both forms the name and goes to the block's constructor, e.g.
            // "blue" gives blue_container_wall with COLOR_BLUE and hardness 5.0.
            CONTAINER_WALLS.add(block(finish + "_container_wall", p -> new ContainerBlock(p, finish),
                    metal().mapColor(map).strength(5.0f, 6.0f)));
            // Same properties as the wall, plus no occlusion, so faces behind the doors block
            // still render.
            CONTAINER_DOORS.add(block(finish + "_container_doors", p -> new ContainerDoorsBlock(p, finish),
                    metal().mapColor(map).strength(5.0f, 6.0f).noOcclusion()));
        }
    }

    // Burning barrel: light level 15 while lit.
    public static final DeferredBlock<BurningBarrelBlock> BURNING_BARREL =
            block("burning_barrel", BurningBarrelBlock::new, seeThrough()
                    .lightLevel(state -> state.getValue(BurningBarrelBlock.LIT) ? 15 : 0));

    public static final DeferredBlock<LatticeMastBlock> LATTICE_MAST =
            block("rusted_lattice_mast", LatticeMastBlock::new, seeThrough());

    // Mast warning lamp: constant light level 10.
    public static final DeferredBlock<MastLampBlock> MAST_LAMP =
            block("mast_warning_lamp", MastLampBlock::new, seeThrough().lightLevel(s -> 10));

    /**
     * The rung and caged ladders are one block class; only the boolean flag passed to the
     * constructor differs.
     */
    public static final DeferredBlock<RustedLadderBlock> RUNG_LADDER =
            block("rusted_rung_ladder", p -> new RustedLadderBlock(p, false), seeThrough());

    // Caged ladder: the same ladder block with the cage flag set.
    public static final DeferredBlock<RustedLadderBlock> CAGED_LADDER =
            block("caged_rusted_ladder", p -> new RustedLadderBlock(p, true), seeThrough());

    // ---- tank ----

    /** Rusted tank: registered without a block item. */
    public static final DeferredBlock<TankBlock> TANK = BLOCKS.registerBlock("rusted_tank", TankBlock::new,
            metal().noOcclusion()
                    .isViewBlocking((s, l, p) -> false)
                    .isSuffocating((s, l, p) -> false)
                    .isRedstoneConductor((s, l, p) -> false)
                    .strength(4.0f, 1200.0f) // hardness 4 / resistance 1200
                    .pushReaction(PushReaction.BLOCK));

    // ---- tools: Boilermaker wrench ----
    public static final DeferredItem<BoilermakerWrenchItem> BOILERMAKER_WRENCH =
            addToTab(ITEMS.register("boilermaker_wrench",
                    () -> new BoilermakerWrenchItem(new Item.Properties().stacksTo(1))));

    // ---- block entities ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TankBlockEntity>> TANK_BE =
            BLOCK_ENTITIES.register("tank", () -> BlockEntityType.Builder
                    .of(TankBlockEntity::new, TANK.get()).build(null));

    /**
     * The builder lists the blocks this type may sit on: only the drum here, and only the tank for
     * TANK_BE above. Unlike the drum, the tank gets no item and no tab entry in this class; its
     * own properties raise blast resistance to 1200 and stop pistons from pushing it.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DrumBlockEntity>> DRUM_BE =
            BLOCK_ENTITIES.register("drum", () -> BlockEntityType.Builder
                    .of(DrumBlockEntity::new, RUSTED_DRUM.get()).build(null));

    // ---- concrete ----

    public static final DeferredBlock<Block> WEATHERED_CONCRETE = block("weathered_concrete", Block::new, concrete());
    public static final DeferredBlock<StairBlock> WEATHERED_CONCRETE_STAIRS = stairs("weathered_concrete_stairs", WEATHERED_CONCRETE, concrete());
    public static final DeferredBlock<SlabBlock> WEATHERED_CONCRETE_SLAB = slab("weathered_concrete_slab", concrete());
    public static final DeferredBlock<WallBlock> WEATHERED_CONCRETE_WALL = wall("weathered_concrete_wall", concrete());
    /**
     * forceSolidOn makes the game treat the wall as solid even when its shape would not count as
     * solid.
     */
    public static final DeferredBlock<BundWallBlock> BUND_WALL =
            block("bund_wall", BundWallBlock::new, concrete().forceSolidOn());

    // ---- hazard-marked plating ----

    public static final DeferredBlock<Block> HAZARD_PLATING = block("hazard_plating", Block::new, metal());
    public static final DeferredBlock<StairBlock> HAZARD_PLATING_STAIRS = stairs("hazard_plating_stairs", HAZARD_PLATING, metal());
    /**
     * Hazard plating follows the plating pattern (block, stairs, slab) but has no wall.
     */
    public static final DeferredBlock<SlabBlock> HAZARD_PLATING_SLAB = slab("hazard_plating_slab", metal());
    // Flat hazard sign, built on the same sheet block as the corrugated sheet.
    public static final DeferredBlock<SheetBlock> HAZARD_PLATE =
            block("hazard_plate", SheetBlock::new, seeThrough());

    // ---- chain-link perimeter ----

    public static final DeferredBlock<ChainLinkFenceBlock> CHAIN_LINK_FENCE =
            block("chain_link_fence", ChainLinkFenceBlock::new, seeThrough().strength(3.0f, 6.0f));
    /**
     * Gate and fence share properties; the strength call lowers hardness from metal()'s 4.0 to
     * 3.0.
     */
    public static final DeferredBlock<ChainLinkGateBlock> CHAIN_LINK_GATE =
            block("chain_link_gate", ChainLinkGateBlock::new, seeThrough().strength(3.0f, 6.0f));
    // Barbed wire has no collision box.
    public static final DeferredBlock<BarbedWireBlock> BARBED_WIRE =
            block("barbed_wire", BarbedWireBlock::new, seeThrough().noCollission().strength(2.0f, 4.0f));
    /**
     * Same strength as the barbed wire, but without noCollission, so entities collide with the
     * topper.
     */
    public static final DeferredBlock<BarbedTopperBlock> BARBED_TOPPER =
            block("barbed_wire_topper", BarbedTopperBlock::new, seeThrough().strength(2.0f, 4.0f));

    // ---- lighting ----

    // Caged lamp: light level 14 while lit.
    public static final DeferredBlock<CagedLampBlock> CAGED_LAMP =
            block("caged_lamp", CagedLampBlock::new,
                    seeThrough().strength(1.5f, 3.0f).lightLevel(s -> s.getValue(CagedLampBlock.LIT) ? 14 : 0));

    // Hanging bulb: light level 12 while lit.
    public static final DeferredBlock<HangingBulbBlock> HANGING_BULB =
            block("hanging_bulb", HangingBulbBlock::new,
                    seeThrough().strength(1.0f, 2.0f).lightLevel(s -> s.getValue(HangingBulbBlock.LIT) ? 12 : 0));

    // ---- items -------------------------------------------------------------------------------

    public static final DeferredItem<Item> RUSTED_REBAR = registerItem("rusted_rebar");

    // ---- creative tab ------------------------------------------------------------------------

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.rustandrebar"))
                    .icon(() -> new ItemStack(REBAR_MESH.get()))
                    .displayItems((params, output) -> TAB_ORDER.forEach(i -> output.accept(i.get())))
                    .build());

    // ---- block/item helpers ----
    // Registers the block plus a simple BlockItem, and adds the item to the tab.
    private static <B extends Block> DeferredBlock<B> block(String name, Function<BlockBehaviour.Properties, B> factory, BlockBehaviour.Properties props) {
        // registerBlock hands the props to the factory when registration runs, and the item below
        // takes the block's name.
        DeferredBlock<B> b = BLOCKS.registerBlock(name, factory, props);
        // Added at class initialization, so the tab follows call order; the tab's display callback
        // calls get() on each holder only when the tab is filled, after registration has bound
        // them.
        TAB_ORDER.add(ITEMS.registerSimpleBlockItem(name, b));
        return b;
    }

    /**
     * Uses BLOCKS.register with a supplier instead of registerBlock, because StairBlock needs the
     * base block's default state; base.get() runs only inside the supplier, never during class
     * initialization, when the holder would still be unbound.
     */
    private static DeferredBlock<StairBlock> stairs(String name, DeferredBlock<? extends Block> base, BlockBehaviour.Properties props) {
        var b = BLOCKS.register(name, () -> new StairBlock(base.get().defaultBlockState(), props));
        TAB_ORDER.add(ITEMS.registerSimpleBlockItem(name, b));
        return b;
    }

    private static DeferredBlock<WallBlock> wall(String name, BlockBehaviour.Properties props) {
        // Like slab() below, it goes through block(), so walls also get a simple item and a tab
        // entry.
        return block(name, WallBlock::new, props);
    }

    private static DeferredBlock<SlabBlock> slab(String name, BlockBehaviour.Properties props) {
        return block(name, SlabBlock::new, props);
    }

    /**
     * Stone-like base: hardness 2, resistance 6, correct tool needed for drops, stone sounds and
     * the bass drum note under a note block.
     */
    private static BlockBehaviour.Properties concrete() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .instrument(NoteBlockInstrument.BASEDRUM)
                .requiresCorrectToolForDrops()
                .strength(2.0f, 6.0f)
                .sound(SoundType.STONE);
    }

    /**
     * Starts from metal(), so doors keep the metal tool rule and sound, with hardness raised to 5.
     */
    private static BlockBehaviour.Properties door() {
        // Destroyed when pushed by a piston.
        return metal().strength(5.0f, 6.0f).noOcclusion().pushReaction(PushReaction.DESTROY);
    }

    /**
     * Hatches share the door's hardness 5 and no occlusion but keep the default piston reaction.
     */
    private static BlockBehaviour.Properties hatch() {
        return metal().strength(5.0f, 6.0f).noOcclusion()
                .isValidSpawn((s, l, p, e) -> false); // no mob spawns on hatches
    }

    /**
     * Unlike metal() and concrete(), this sets no correct-tool rule, so wooden crates drop without
     * the right tool, and lava can set them alight.
     */
    private static BlockBehaviour.Properties wood() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .instrument(NoteBlockInstrument.BASS)
                .strength(2.0f, 3.0f)
                .sound(SoundType.WOOD)
                .ignitedByLava();
    }

    /**
     * Inserts at index 0, so with several calls the last one comes first: registering a then b
     * would give b, a, then every block item. RUSTED_REBAR is the only caller and appears first
     * although it is declared near the end.
     */
    private static DeferredItem<Item> registerItem(String name) {
        var item = ITEMS.registerSimpleItem(name);
        TAB_ORDER.add(0, item); // front of the tab
        return item;
    }

    /**
     * The JVM has run every static initializer before this constructor runs, so all entries are
     * already queued when each register attaches to the bus during mod construction.
     */
    public RustAndRebar(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        TABS.register(modBus);
        COMPONENTS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        // The capability event fires after registration, so the .get() calls in the listener find
        // bound holders.
        modBus.addListener(RustAndRebar::capabilities);
        // CreateCompat.init is called only when the mod list reports "create" as loaded.
        if (ModList.get().isLoaded("create")) {
            CreateCompat.init(modBus);
        }
    }

    // Fluid handlers: the drum's block entity tank, the tank block, and the drum item.
    private static void capabilities(RegisterCapabilitiesEvent event) {
        // Every side of the drum, and a null side, gets the same handler, the block entity's own
        // tank.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, DRUM_BE.get(),
                (be, side) -> be.tank());
        // The tank's handler comes from its position and state through TankBlock.tankAt; the block
        // entity and side passed in are not used.
        event.registerBlock(Capabilities.FluidHandler.BLOCK,
                (level, pos, state, be, side) -> TankBlock.tankAt(level, pos, state), TANK.get());
        // Each query wraps the given stack in a new handler, which reads and writes the fluid on
        // that stack.
        event.registerItem(Capabilities.FluidHandler.ITEM,
                (stack, ctx) -> new DrumItem.Handler(stack), RUSTED_DRUM_ITEM.get());
    }
}
