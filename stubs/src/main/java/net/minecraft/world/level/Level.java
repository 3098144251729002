// Stand-in for the host.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

// Blocks and block entities in maps; explosions, sounds and neighbour updates are recorded for the host to read.
public abstract class Level {
	public final boolean isClientSide;
	public final RandomSource random = RandomSource.create();
	public final List<Vec3> explosions = new ArrayList<>();
	public final List<SoundEvent> sounds = new ArrayList<>();
	public final List<BlockPos> neighbourUpdates = new ArrayList<>();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
	protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }
	public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
	public Collection<BlockEntity> blockEntities() { return new ArrayList<>(blockEntities.values()); }
	public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
	/**
	 * Only checks the build height here; Minecraft's Level also needs the chunk to be loaded.
	 */
	public boolean isLoaded(BlockPos pos) { return pos.getY() >= -64 && pos.getY() <= 319; }
	/**
	 * Ignores the flags, updates no neighbours and always returns true, where Minecraft returns
	 * false when the block cannot be set.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getBlockState(pos);
		if (state.isAir()) {
			blocks.remove(pos);
		} else {
			blocks.put(pos, state);
		}
		old.onRemove(this, pos, state, false);
		BlockEntity entity = blockEntities.get(pos);
		if (entity != null) {
			entity.setBlockState(state);
		} else if (state.getBlock() instanceof EntityBlock block && (entity = block.newBlockEntity(pos, state)) != null) {
			entity.setLevel(this);
			blockEntities.put(pos, entity);
		}
		return true;
	}
	public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }
	public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }
	// Removes every block whose centre lies within the radius of the centre.
	public void explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, Vec3 center,
			float radius, boolean fire, ExplosionInteraction interaction) {
		// Fire, the calculator and block resistance are ignored, unlike Minecraft's explosion.
		explosions.add(center);
		for (BlockPos pos : new ArrayList<>(blocks.keySet())) {
			if (pos.getCenter().distanceTo(center) <= radius) { removeBlock(pos, false); }
		}
	}
	public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
	public void updateNeighbourForOutputSignal(BlockPos pos, Block block) { neighbourUpdates.add(pos); }
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
	public DamageSources damageSources() { return new DamageSources(); }
	public HolderLookup.Provider registryAccess() { return registries; }
	public enum ExplosionInteraction {
		BLOCK
	}
}
