// Stand-in for the host.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;
	public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}
	public Block getBlock() { return block; }
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		if (!values.containsKey(property)) { throw new IllegalArgumentException("Cannot get property " + property.getName() + " of " + block); }
		return (T) values.get(property);
	}
	/**
	 * Takes any value, even one the property does not allow, where Minecraft throws, and builds a
	 * new state rather than reusing a shared one.
	 */
	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		getValue(property);
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}
	public boolean isAir() { return block == Blocks.AIR; }
	public boolean hasBlockEntity() { return block instanceof EntityBlock; }
	public SoundType getSoundType() { return block.properties().soundType; }
	public RenderShape getRenderShape() { return block.getRenderShape(this); }
	public BlockState rotate(Rotation rotation) { return block.rotate(this, rotation); }
	public BlockState mirror(Mirror mirror) { return block.mirror(this, mirror); }
	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
	public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { block.onRemove(this, level, pos, newState, movedByPiston); }
}
