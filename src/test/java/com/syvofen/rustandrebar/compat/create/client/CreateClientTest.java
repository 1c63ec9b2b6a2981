/*
 * Tests the Create compat's client side with a loaded client. It checks which sprites the rusted
 * pipe models draw for a position and render pass, and which partial models a bake requests. It
 * also checks which baked models get replaced and which shaft the inline pump's renderer draws.
 * drawn() turns a model's quads into a set of sprite file names, so each check reads as a set. The
 * bus test posts the bake events itself, registering additional models before modifying the baking
 * result.
 */
package com.syvofen.rustandrebar.compat.create.client;

import static com.syvofen.rustandrebar.compat.create.CreateCompat.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.decoration.bracket.BracketedBlockEntityBehaviour;
import com.simibubi.create.content.fluids.pump.PumpBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.syvofen.rustandrebar.Play;
import com.syvofen.rustandrebar.client.ClientEvents;
import com.syvofen.rustandrebar.compat.create.RustedInlinePumpBlock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

/** The Create compat's client part: pipe models, casing frames and the inline pump's renderer. */
class CreateClientTest {
    /**
     * The cell above the origin; pipeModelRules clears the origin to leave air below it.
     */
    static final BlockPos AT = new BlockPos(0, 1, 0);

    @BeforeAll
    static void load() {
        Play.load(true, true);
    }


    /**
     * Only quads culled to one of the six sides are gathered; side-less quads are not. pass goes
     * to getQuads as given, and each name keeps only the part after the last slash.
     */
    static Set<String> drawn(Level level, RenderType pass) {
        BlockState s = level.getBlockState(AT);
        BakedModel m = Minecraft.getInstance().getBlockRenderer().getBlockModel(s);
        ModelData data = m.getModelData(level, AT, s, ModelData.EMPTY);
        // Every model checked here must offer the cutout pass.
        assertTrue(m.getRenderTypes(s, RandomSource.create(), data).contains(RenderType.cutout()));
        Set<String> out = new HashSet<>();
        for (Direction side : Direction.values()) {
            for (BakedQuad q : m.getQuads(s, side, RandomSource.create(), data, pass)) {
                String path = q.getSprite().contents().name().getPath();
                out.add(path.substring(path.lastIndexOf('/') + 1));
            }
        }
        return out;
    }

    /** A pipe open on every side draws a rim on each and the junction, in cutout. */
    @Test
    void pipeModelAddsRimsAndJunction() {
        Play p = new Play(true);
        // Open on all six sides: the body, the junction and one rim per side.
        p.level.setBlock(AT, Play.open(PIPE.get(), Direction.values()), 3);
        assertEquals(Set.of("rusted_fluid_pipe", "pipe_junction", "pipe_rim_down", "pipe_rim_up", "pipe_rim_north",
                "pipe_rim_south", "pipe_rim_west", "pipe_rim_east"), drawn(p.level, RenderType.cutout()));
    }

    /** A straight pipe drains into air, draws its bracket, no junction, nor partials when solid; all six pipe blocks get rims. */
    @Test
    void pipeModelRules() {
        Play p = new Play(true);
        // Clearing the origin leaves air under the pipe's down end.
        p.level.removeBlock(BlockPos.ZERO, false);
        p.level.setBlock(AT, Play.open(PIPE.get(), UP, DOWN), 3);
        BlockEntityBehaviour.get(p.level, AT, BracketedBlockEntityBehaviour.TYPE).applyBracket(AllBlocks.SHAFT.get().defaultBlockState());
        // The down end faces air and draws a drain, while the up end draws a rim. A straight pipe
        // draws no junction, and the bracket shows as Create's shaft sprite.
        assertEquals(Set.of("rusted_fluid_pipe", "shaft", "pipe_rim_up", "pipe_drain_down"), drawn(p.level, RenderType.cutout()));
        // In the solid pass only the body and the bracket remain; the rim and drain here come only
        // in cutout.
        assertEquals(Set.of("rusted_fluid_pipe", "shaft"), drawn(p.level, RenderType.solid()));
        // The glass pipe, both pumps and both encased pipes also draw a rim on the up side.
        for (BlockState s : List.of(GLASS_PIPE.get().defaultBlockState(), INLINE_PUMP.get().defaultBlockState(),
                PUMP.get().defaultBlockState().setValue(RustedInlinePumpBlock.FACING, UP),
                Play.open(ENCASED_PIPE.get(), UP), Play.open(CASING_ENCASED_PIPE.get(), UP))) {
            p.level.setBlock(AT, s, 3);
            // A null pass goes straight to getQuads; the state string names the failing block.
            assertTrue(drawn(p.level, null).contains("pipe_rim_up"), s.toString());
        }
    }

    /** A bake asks for 13 partials and wraps block models, not inventory ones; casings join the frame; the pump renderer is there. */
    @Test
    void clientPartsRegister() {
        IEventBus bus = new EventBus();
        // Registers the client listeners on a fresh bus, so the events posted below reach only
        // them.
        CreateClient.init(bus);
        Set<ModelResourceLocation> partials = bus.post(new ModelEvent.RegisterAdditional()).getModels();
        assertEquals(13, partials.size());
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("rustandrebar", "rusted_fluid_pipe");
        BakedModel plain = new SimpleBakedModel(List.of());
        // The pipe's block and inventory variants share one plain model; each partial gets a 16 px
        // cube whose sprite is named after the partial's id.
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>(Map.of(
                new ModelResourceLocation(id, ""), plain, ModelResourceLocation.inventory(id), plain));
        partials.forEach(m -> models.put(m, Game.cube(new TextureAtlasSprite(id, new SpriteContents(m.id(), 16, 16), 16, 16, 0, 0))));
        bus.post(new ModelEvent.ModifyBakingResult(models));
        // The block variant is replaced by a RustedPipeModel, while the inventory one remains the
        // same object.
        assertInstanceOf(RustedPipeModel.class, models.get(new ModelResourceLocation(id, "")));
        assertSame(plain, models.get(ModelResourceLocation.inventory(id)));
        // The four casing-encased compat blocks are in the set that joins the casing frame.
        assertTrue(ClientEvents.CASING_BLOCKS.containsAll(Set.of("rusted_casing_encased_fluid_pipe",
                "rusted_encased_shaft", "rusted_encased_cogwheel", "rusted_encased_large_cogwheel")));
        Play p = new Play(true);
        // An inline pump with an X shaft, for the renderer to read.
        p.level.setBlock(AT, INLINE_PUMP.get().defaultBlockState().setValue(RustedInlinePumpBlock.SHAFT, Axis.X), 3);
        InlinePumpRenderer r = (InlinePumpRenderer) BlockEntityRenderers.createEntityRenderers(
                new BlockEntityRendererProvider.Context()).get(INLINE_PUMP_BE.get());
        // The renderer draws Create's shaft along the pump's SHAFT axis, X here.
        assertEquals(AllBlocks.SHAFT.get().defaultBlockState().setValue(RotatedPillarBlock.AXIS, Axis.X),
                r.getRenderedBlockState((PumpBlockEntity) p.level.getBlockEntity(AT)));
    }
}
