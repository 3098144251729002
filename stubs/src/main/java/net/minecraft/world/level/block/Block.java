// Stand-in for the host.
package net.minecraft.world.level.block;

import java.util.*;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
	public static final int UPDATE_ALL = 3;
	public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
	private BlockState defaultState;
	public Block(Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
		createBlockStateDefinition(builder);
		Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
		for (Property<?> property : builder.properties) { values.put(property, property.getPossibleValues().get(0)); }
		defaultState = new BlockState(this, values);
	}
	@Override
	protected MapCodec<? extends Block> codec() { return CODEC; }
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
	public final BlockState defaultBlockState() { return defaultState; }
	protected final void registerDefaultState(BlockState state) { defaultState = state; }
	public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
	@Override
	public Item asItem() { return Item.BY_BLOCK.get(this); }
	public String getDescriptionId() {
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
		// Keeps any '/' in the path, where Minecraft turns it into '.'.
		return "block." + id.getNamespace() + "." + id.getPath();
	}
	public MutableComponent getName() { return Component.translatable(getDescriptionId()); }
}
