/*
 * Tests the client model wrappers against a loaded client. At bake this mod's block models are
 * wrapped in TiledModel, with casings and containers wrapped in CasingModel inside it. CasingModel
 * picks a frame tile from the joins its model data records for a position, and TiledModel picks
 * which part of a large sprite a block samples from its position. The helpers build sprites,
 * unwrap models by reflection and fetch model data from a Level. They also read a quad's u and v
 * at a corner in quarters of the sprite, so a 4 by 4 grid of tiles reads as whole numbers.
 */
package com.syvofen.rustandrebar.client;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.AllBlocks;
import com.syvofen.rustandrebar.Play;
import com.syvofen.rustandrebar.RustAndRebar;
import com.syvofen.rustandrebar.compat.create.CreateCompat;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

/** The client model jobs: wrapping at bake, the casing frame and the tiled textures. */
class ModelsTest {
    /**
     * One random source shared by every getQuads call in the class.
     */
    static final RandomSource R = RandomSource.create();
    /**
     * A 64 px connected casing sprite; frame quads below sample one quarter of it each way, a 16
     * px tile.
     */
    static final BakedModel CT = Game.cube(sprite("rustandrebar:block/rusted_casing_ct", 64, 64));
    /**
     * A 64 px plating sprite that TiledModel spreads over several blocks, four quarters each way.
     */
    static final BakedModel BIG = Game.cube(sprite("rustandrebar:block/rusted_plating", 64, 64));

    @BeforeAll
    static void load() {
        // Loads with the same flags as CreateCompatTest, so Create's blocks such as the encased
        // shaft exist for the bake checks.
        Play.load(true, true);
    }

    static TextureAtlasSprite sprite(String id, int w, int h) {
        // The atlas is made exactly as large as the sprite, with the sprite at its origin, so
        // atlas u and v equal fractions of the sprite: 0.25 is one quarter.
        return new TextureAtlasSprite(ResourceLocation.parse("textures/atlas/blocks.png"),
                new SpriteContents(ResourceLocation.parse(id), w, h), w, h, 0, 0);
    }

    static Object get(Object o, Class<?> c, String name) throws Exception {
        // getDeclaredField does not search superclasses, so c must be the class that declares the
        // field, not a subclass.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static Object inner(Object m) throws Exception {
        // Peels one wrapper: originalModel is the model a BakedModelWrapper was built around.
        return get(m, BakedModelWrapper.class, "originalModel");
    }

    static BakedModel model(Block b) {
        // The model the block renderer uses for the default state, wrappers included.
        return Minecraft.getInstance().getBlockRenderer().getBlockModel(b.defaultBlockState());
    }

    static ModelData data(BakedModel m, Level l, BlockPos p) {
        // Asks the model to gather its data for p from the level's current state there, starting
        // from EMPTY; the retiling below depends on what this collects.
        return m.getModelData(l, p, l.getBlockState(p), ModelData.EMPTY);
    }

    static BakedQuad quad(BakedModel m, Direction side, ModelData d) {
        // First quad on one side, with a null state and a null render type.
        return m.getQuads(null, side, R, d, null).get(0);
    }

    /** u and v, in quarters of the sprite, at the quad's vertex on the block-local corner x, y, z. */
    static List<Float> uv(BakedQuad q, float x, float y, float z) {
        // Block vertices take 8 ints each, with x, y, z at offsets 0 to 2 and u, v at 4 and 5,
        // stored as raw float bits; a quad's 4 vertices fill 32 ints.
        int[] v = q.getVertices();
        for (int k = 0; k < 32; k += 8) {
            // Exact float comparison works because cube corners are exactly 0 or 1.
            if (Float.intBitsToFloat(v[k]) == x && Float.intBitsToFloat(v[k + 1]) == y && Float.intBitsToFloat(v[k + 2]) == z) {
                // Multiplying by 4 turns a sprite fraction into quarters: 0.75 reads as 3.
                return List.of(Float.intBitsToFloat(v[k + 4]) * 4, Float.intBitsToFloat(v[k + 5]) * 4);
            }
        }
        throw new AssertionError("no vertex there");
    }

    /** The bake wraps this mod's models once in TiledModel, casings and containers in CasingModel first. */
    @Test
    void bakeWrapsModsModels() throws Exception {
        // The casing, encased shaft and two containers each get TiledModel around CasingModel
        // around the plain baked model, one layer of each.
        for (Block b : List.of(RustAndRebar.RUSTED_CASING.get(), CreateCompat.ENCASED_SHAFT.get(),
                RustAndRebar.CONTAINER_WALLS.get(0).get(), RustAndRebar.CONTAINER_DOORS.get(2).get())) {
            Object c = inner(assertInstanceOf(TiledModel.class, model(b)));
            assertInstanceOf(SimpleBakedModel.class, inner(assertInstanceOf(CasingModel.class, c)));
        }
        // Door index 2's frame uses the green container's connected sprite.
        assertEquals(ResourceLocation.parse("rustandrebar:block/green_container_ct"),
                get(inner(model(RustAndRebar.CONTAINER_DOORS.get(2).get())), CasingModel.class, "ctSprite"));
        // Plating has no frame: TiledModel sits directly on the plain model.
        assertInstanceOf(SimpleBakedModel.class, inner(model(RustAndRebar.RUSTED_PLATING.get())));
        // Create's own shaft is left unwrapped.
        assertInstanceOf(SimpleBakedModel.class, model(AllBlocks.SHAFT.get()));
    }

    /** In a level the baked casing joins the casings tag and the container its finish; joined edges drop the frame. */
    @Test
    void bakedModelsCollectJoins() {
        Level l = new Level(true);
        BlockPos up = BlockPos.ZERO.above();
        Block wall = RustAndRebar.CONTAINER_WALLS.get(0).get();
        // The casing has the encased shaft east of it; the wall at (0, 1, 0) has the casing below,
        // a door above and a wall of index 1 east of it.
        l.setBlock(BlockPos.ZERO, RustAndRebar.RUSTED_CASING.get().defaultBlockState(), 3);
        l.setBlock(BlockPos.ZERO.relative(EAST), CreateCompat.ENCASED_SHAFT.get().defaultBlockState(), 3);
        l.setBlock(up, wall.defaultBlockState(), 3);
        l.setBlock(up.above(), RustAndRebar.CONTAINER_DOORS.get(0).get().defaultBlockState(), 3);
        l.setBlock(up.relative(EAST), RustAndRebar.CONTAINER_WALLS.get(1).get().defaultBlockState(), 3);
        // A separate CasingModel reads the data that the baked block models gathered.
        BakedModel ct = new CasingModel(CT);
        // The casing's north corner reads quarter (1, 3) and the wall's (2, 3); the tiles differ
        // because the two blocks' neighbours differ.
        assertEquals(List.of(1f, 3f), uv(quad(ct, NORTH, data(model(RustAndRebar.RUSTED_CASING.get()), l, BlockPos.ZERO)), 0, 1, 0));
        assertEquals(List.of(2f, 3f), uv(quad(ct, NORTH, data(model(wall), l, up)), 0, 1, 0));
    }

    /** The baked model hands the block's position on, so a large sprite samples that block's tile. */
    @Test
    void bakedModelTilesByPosition() {
        Level l = new Level(true);
        BlockPos p = new BlockPos(5, 1, -3);
        l.setBlock(p, RustAndRebar.RUSTED_PLATING.get().defaultBlockState(), 3);
        // Corner (0, 1, 1) of the south face lies at world (5, 2, -2). The sampled quarter (1, 2)
        // fits the pattern traced in tilesContinueAndWrap: 5 mod 4 = 1 and -2 mod 4 = 2.
        assertEquals(List.of(1f, 2f), uv(quad(new TiledModel(BIG), SOUTH, data(model(RustAndRebar.RUSTED_PLATING.get()), l, p)), 0, 1, 1));
    }

    /** Each face axis takes the tile of its unjoined edges, other quads pass unchanged, no data draws the full frame. */
    @Test
    void frameFollowsFaceAxes() {
        Level l = new Level(true);
        // Casings east, north and below, stone west, nothing above: on the north face only the
        // east and down edges join.
        for (BlockPos p : List.of(BlockPos.ZERO, BlockPos.ZERO.relative(EAST), BlockPos.ZERO.relative(NORTH), BlockPos.ZERO.below())) {
            l.setBlock(p, RustAndRebar.RUSTED_CASING.get().defaultBlockState(), 3);
        }
        l.setBlock(BlockPos.ZERO.relative(WEST), Blocks.STONE.defaultBlockState(), 3);
        BakedModel plain = Game.cube(sprite("rustandrebar:block/rusted_casing", 16, 16));
        // For each side the list holds the 16 px plain quad first and the _ct quad second, so
        // index 0 tests pass-through and index 1 the frame.
        BakedModel m = new CasingModel(new SimpleBakedModel(Stream.of(plain, CT)
                .flatMap(c -> Stream.of(Direction.values()).flatMap(d -> c.getQuads(null, d, R).stream())).toList()));
        ModelData d = data(m, l, BlockPos.ZERO);
        List<BakedQuad> north = m.getQuads(null, NORTH, R, d, null);
        // The plain quad comes back as the same object, untouched.
        assertSame(plain.getQuads(null, NORTH, R).get(0), north.get(0));
        assertEquals(List.of(1f, 2f), uv(north.get(1), 0, 1, 0));
        // Opposite corners differ by one quarter each way, so the frame quad samples exactly one
        // tile: columns 1 to 2, rows 2 to 3.
        assertEquals(List.of(2f, 3f), uv(north.get(1), 1, 0, 0));
        // The east and up faces use their own two axes, so the same block gives each face its own
        // tile.
        assertEquals(List.of(3f, 0f), uv(m.getQuads(null, EAST, R, d, null).get(1), 1, 1, 0));
        assertEquals(List.of(0f, 3f), uv(m.getQuads(null, UP, R, d, null).get(1), 0, 1, 0));
        // Without model data no edge counts as joined, and the corner reads (3, 3), the full frame
        // tile.
        assertEquals(List.of(3f, 3f), uv(m.getQuads(null, NORTH, R).get(1), 0, 1, 0));
    }

    /** A large mod sprite, under a casing too, continues across neighbours and wraps below zero; _ct, foreign, 16 px and oblong sprites pass. */
    @Test
    void tilesContinueAndWrap() {
        Level l = new Level(true);
        // CasingModel over TiledModel: tiling must still apply when a casing wraps it.
        BakedModel t = new CasingModel(new TiledModel(BIG));
        for (BlockPos p : List.of(new BlockPos(1, 0, 0), new BlockPos(2, 0, 0), new BlockPos(2, 1, 0))) {
            // Each vertex named here is world point (2, 1, 1), reached from three different
            // blocks. All three sample (2, 3), so the texture runs on across block edges: 2 mod 4
            // gives u 2, and -1 mod 4 gives v 3.
            assertEquals(List.of(2f, 3f), uv(quad(t, SOUTH, data(t, l, p)), 2 - p.getX(), 1 - p.getY(), 1));
        }
        // East face at (-1, -1, -5), corner (1, 1, 1) is world (0, 0, -4); -4 wraps to 0, giving
        // (0, 0).
        assertEquals(List.of(0f, 0f), uv(quad(t, EAST, data(t, l, new BlockPos(-1, -1, -5))), 1, 1, 1));
        // Up face at (-1, 0, -1): world x -1 and z -1 each wrap to 3, not -1, giving (3, 3).
        assertEquals(List.of(3f, 3f), uv(quad(t, UP, data(t, l, new BlockPos(-1, 0, -1))), 0, 1, 0));
        // With no model data the corner reads (0, 3), the tile the block at the origin gets.
        assertEquals(List.of(0f, 3f), uv(t.getQuads(null, SOUTH, R).get(0), 0, 1, 1));
        // Connected (_ct), other-namespace, 16 px and 64 by 32 sprites are all left alone.
        for (TextureAtlasSprite s : List.of(sprite("rustandrebar:block/rusted_casing_ct", 64, 64),
                sprite("minecraft:block/stone", 64, 64), sprite("rustandrebar:block/rusted_plating", 16, 16),
                sprite("rustandrebar:block/rusted_plating", 64, 32))) {
            BakedQuad q = Game.cube(s).getQuads(null, SOUTH, R).get(0);
            BakedModel m = new TiledModel(new SimpleBakedModel(List.of(q, BIG.getQuads(null, SOUTH, R).get(0))));
            // assertSame requires the very same quad object, so a retextured copy fails even with
            // equal content.
            assertSame(q, quad(m, SOUTH, data(t, l, BlockPos.ZERO)));
        }
    }
}
