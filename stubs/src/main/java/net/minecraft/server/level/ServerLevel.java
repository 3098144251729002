// Stand-in for the host.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

// Mirrors its blocks to the client's level (a new one, set on Minecraft); block entity data follows on
// sendBlockUpdated, and for blocks placed during a tick at its end.
public class ServerLevel extends Level {
	public final List<ServerPlayer> players = new ArrayList<>();
	private final ClientLevel client = new ClientLevel();
	private final Set<BlockPos> placed = new LinkedHashSet<>();
	public ServerLevel() {
		super(false);
		Minecraft.getInstance().level = client;
	}
	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		super.setBlock(pos, state, flags);
		if ((flags & 2) != 0) {
			client.setBlock(pos, state, flags);
			placed.add(pos);
		}
		return true;
	}
	@Override
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
		BlockEntity entity = getBlockEntity(pos), copy = client.getBlockEntity(pos);
		if (entity != null && copy != null && entity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) { copy.onDataPacket(packet, client.registryAccess()); }
	}
	// Runs each block entity's ticker once, over a snapshot, skipping those removed meanwhile.
	public void tick() {
		for (BlockEntity entity : blockEntities()) {
			if (getBlockEntity(entity.getBlockPos()) == entity) { tick(entity); }
		}
		placed.forEach(pos -> sendBlockUpdated(pos, getBlockState(pos), getBlockState(pos), Block.UPDATE_ALL));
		placed.clear();
	}
	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void tick(T entity) {
		BlockState state = getBlockState(entity.getBlockPos());
		BlockEntityTicker<T> ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType<T>) entity.getType());
		if (ticker != null) { ticker.tick(this, entity.getBlockPos(), state, entity); }
	}
}
