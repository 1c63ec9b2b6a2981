/*
 * Defines a horizontally facing barbed topper that hurts living entities and carries an ARM flag.
 * Placement turns it the way the player looks. It clears ARM when an armed topper already sits
 * beside it on the line perpendicular to that facing, and a wrench toggles ARM afterwards. Both
 * the outline and the collision come from one shape table keyed by facing.
 */
package com.syvofen.rustandrebar;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.Tags;

public class BarbedTopperBlock extends HorizontalDirectionalBlock {
    public static final MapCodec<BarbedTopperBlock> CODEC = simpleCodec(BarbedTopperBlock::new);
    public static final BooleanProperty ARM = BooleanProperty.create("arm");

    /**
     * Each box is 12 voxels tall and 9 deep, pushed toward the facing side. For example, NORTH
     * spans z 0..9 and SOUTH spans z 7..16, so opposite facings overlap by 2 voxels in the middle.
     * All four horizontal values FACING can take are filled.
     */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);
    static {
        SHAPES.put(Direction.NORTH, box(0, 0, 0,  16, 12, 9));
        SHAPES.put(Direction.SOUTH, box(0, 0, 7,  16, 12, 16));
        SHAPES.put(Direction.WEST,  box(0, 0, 0,  9,  12, 16));
        SHAPES.put(Direction.EAST,  box(7, 0, 0,  16, 12, 16));
    }

    public BarbedTopperBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(ARM, true));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ARM);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Direction facing = ctx.getHorizontalDirection();
        // The row runs perpendicular to the facing. Facing NORTH gives along = EAST, so the east
        // and west neighbours are checked.
        Direction along = facing.getClockWise();
        boolean arm = true;
        for (Direction d : new Direction[] { along, along.getOpposite() }) {
            BlockState n = ctx.getLevel().getBlockState(ctx.getClickedPos().relative(d));
            // An armed topper on either side switches this one off, so placing into a row next to
            // an armed one yields an unarmed block. The neighbour's facing is not compared.
            if (n.getBlock() instanceof BarbedTopperBlock && n.getValue(ARM)) {
                arm = false;
            }
        }
        return defaultBlockState().setValue(FACING, facing).setValue(ARM, arm);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Sneaking with a wrench skips the toggle and falls through to the default interaction.
        if (stack.is(Tags.Items.TOOLS_WRENCH) && !player.isSecondaryUseActive()) {
            // The state change and sound happen only on the server. sidedSuccess reports SUCCESS
            // on the client and CONSUME on the server.
            if (!level.isClientSide) {
                level.setBlock(pos, state.cycle(ARM), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.CHAIN_PLACE, SoundSource.BLOCKS, 0.6F, 1.0F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Collision reuses the outline box, so the damaging block is also solid over exactly that
        // part of the cell.
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only living entities are hurt, and only on the server, taking 1.0 point of cactus-type
        // damage per call. Dropped items and other non-living entities pass unharmed.
        if (!level.isClientSide && entity instanceof LivingEntity living) {
            living.hurt(level.damageSources().cactus(), 1.0F);
        }
    }
}
