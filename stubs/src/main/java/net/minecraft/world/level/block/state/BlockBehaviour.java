// Stand-in for the host.
package net.minecraft.world.level.block.state;

import java.util.function.Function;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
	protected final Properties properties;
	protected BlockBehaviour(Properties properties) { this.properties = properties; }
	public Properties properties() { return properties; }
	/**
	 * Ignores the factory and returns an empty codec, unlike Minecraft's, which builds one from
	 * the properties.
	 */
	protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return new MapCodec<>(); }
	protected abstract MapCodec<? extends Block> codec();
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
	protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
	protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
	protected BlockState mirror(BlockState state, Mirror mirror) { return state; }
	// The block entity goes when the block is replaced by another block.
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (state.hasBlockEntity() && state.getBlock() != newState.getBlock()) { level.removeBlockEntity(pos); }
	}
	public static class Properties {
		final SoundType soundType = SoundType.STONE;
		public static Properties of() { return new Properties(); }
	}
}
