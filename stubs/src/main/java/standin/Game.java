// The game's part (stand-in for Minecraft with NeoForge's loader): loads the mod as the game would and plays a player's clicks.
package standin;

import com.syvofen.rustandrebar.RustAndRebar;
import com.syvofen.rustandrebar.client.ClientEvents;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Game {
    private Game() {
    }

    /** Loads the mod with Create on the client and prints the creative tab's items in order. */
    public static void main(String[] args) throws Exception {
        load(true, true);
        CreativeModeTab tab = RustAndRebar.TAB.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        System.out.println(tab.getDisplayName().getString() + ":");
        for (ItemStack stack : tab.getDisplayItems()) {
            System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }
    }

    /**
     * Loads the mod as the game does, once per run: constructs its @Mod classes for the side, then
     * fires the registries, block entity blocks, capabilities and common setup, and on the client
     * the model and renderer events. Returns the mod bus.
     */
    public static IEventBus load(boolean create, boolean client) throws Exception {
        // The game's own blocks, items and fluids exist before any mod loads.
        List.of(Blocks.AIR, Items.AIR, Fluids.EMPTY);
        ModList.setLoaded(create ? Set.of("rustandrebar", "create") : Set.of("rustandrebar"));
        IEventBus bus = new EventBus();
        if (create) new com.simibubi.create.Create(bus);
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        for (Class<?> mod : List.of(RustAndRebar.class, ClientEvents.class)) {
            if (List.of(mod.getAnnotation(Mod.class).dist()).contains(dist)) {
                mod.getConstructor(IEventBus.class).newInstance(bus);
            }
        }
        // Only these five registries fire; the game fires RegisterEvent for every registry.
        for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
                Registries.DATA_COMPONENT_TYPE, Registries.CREATIVE_MODE_TAB)) {
            bus.post(new RegisterEvent(key));
        }
        bus.post(new BlockEntityTypeAddBlocksEvent());
        bus.post(new RegisterCapabilitiesEvent());
        bus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        if (client) {
            Map<ModelResourceLocation, BakedModel> models = new LinkedHashMap<>();
            // One cube per id; the game bakes models from resource files, one per block state.
            for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) models.put(new ModelResourceLocation(id, ""), cube(id));
            for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) models.put(ModelResourceLocation.inventory(id), cube(id));
            for (ModelResourceLocation m : bus.post(new ModelEvent.RegisterAdditional()).getModels()) models.put(m, cube(m.id()));
            bus.post(new ModelEvent.ModifyBakingResult(models));
            Minecraft.getInstance().setModels(models);
            bus.post(new EntityRenderersEvent.RegisterRenderers());
        }
        return bus;
    }

    /** A plain baked cube, each face showing the 16 px sprite <ns>:block/<path>. */
    private static BakedModel cube(ResourceLocation id) {
        SpriteContents contents = new SpriteContents(
                ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()), 16, 16);
        return cube(new TextureAtlasSprite(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"), contents, 1024, 1024, 0, 0));
    }

    /** A full-block cube model whose six faces show the sprite, u and v running 0..1 across each face. */
    public static BakedModel cube(TextureAtlasSprite sprite) {
        List<BakedQuad> quads = new ArrayList<>();
        for (Direction d : Direction.values()) {
            int[] v = new int[32];
            int axis = d.getAxis().ordinal();
            float plane = d.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1 : 0;
            float[][] corners = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
            for (int k = 0; k < 4; k++) {
                float[] p = new float[3];
                p[axis] = plane;
                p[(axis + 1) % 3] = corners[k][0];
                p[(axis + 2) % 3] = corners[k][1];
                for (int i = 0; i < 3; i++) v[k * 8 + i] = Float.floatToRawIntBits(p[i]);
                v[k * 8 + 4] = Float.floatToRawIntBits(sprite.getU(corners[k][0]));
                v[k * 8 + 5] = Float.floatToRawIntBits(sprite.getV(corners[k][1]));
            }
            quads.add(new BakedQuad(v, -1, d, sprite, true, true));
        }
        return new SimpleBakedModel(quads);
    }

    // ---- a player's clicks ------------------------------------------------------------------

    /**
     * A right click on a block face: the block's useItemOn (skipped when sneaking with an item in
     * hand), on to useWithoutItem for an empty hand when the block passes, then the item's useOn.
     */
    public static InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        Level level = player.level();
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = level.getBlockState(hit.getBlockPos());
        // Only this hand counts; the game skips the block when sneaking with either hand full.
        if (!(player.isSecondaryUseActive() && !stack.isEmpty())) {
            ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            if (result.consumesAction()) return result.result();
            // Here only an empty hand reaches useWithoutItem; the game tries it for the main hand.
            if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && stack.isEmpty()) {
                InteractionResult used = state.useWithoutItem(level, player, hit);
                if (used.consumesAction()) return used;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(player, hand, hit));
    }

    /** A right click in the air: the item's use, whose stack the hand then holds. */
    public static InteractionResult use(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // No item cooldown check, unlike the game.
        if (stack.isEmpty()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.getItem().use(player.level(), player, hand);
        if (result.getObject() != stack) player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** A left click on a block. */
    public static void attack(Player player, BlockPos pos) {
        Level level = player.level();
        level.getBlockState(pos).attack(level, pos, player);
    }

    /** Mining a block through: it breaks when mining makes progress (at once for a creative player) and the block agrees. */
    public static boolean breakBlock(Player player, BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (!player.isCreative() && state.getDestroyProgress(player, level, pos) <= 0) return false;
        // Any non-creative player harvests here; the game asks whether the block can be harvested.
        return state.onDestroyedByPlayer(level, pos, player, !player.isCreative(), level.getFluidState(pos));
    }
}
