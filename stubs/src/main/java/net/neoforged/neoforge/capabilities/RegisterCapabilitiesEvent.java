// Stand-in for NeoForge's RegisterCapabilitiesEvent: binds capability providers to blocks, block entities and items.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        // An empty block list registers nothing here; NeoForge throws.
        for (Block b : blocks) capability.register(b, provider);
    }

    /** Answers for every block the type is valid on, through that block's entity of this type. */
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type,
                                                                   ICapabilityProvider<? super BE, C, T> provider) {
        for (Block b : type.getValidBlocks()) {
            capability.register(b, (level, pos, state, be, context) ->
                    be != null && be.getType() == type ? provider.getCapability((BE) be, context) : null);
        }
    }

    public <T, C> void registerItem(ItemCapability<T, C> capability, ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
        for (ItemLike i : items) capability.register(i.asItem(), provider);
    }
}
