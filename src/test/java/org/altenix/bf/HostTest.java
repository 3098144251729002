package org.altenix.bf;

import host.Host;

import net.minecraft.core.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

import org.altenix.bf.blocks.PointerBlock;
import org.altenix.bf.init.ModBlocks;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod once, then gives each test new worlds with a pointer at P facing south onto F. */
abstract class HostTest {
	static final BlockPos P = new BlockPos(0, 64, 0), F = P.relative(Direction.SOUTH);
	Host host;

	@BeforeEach
	void start() throws Exception {
		Host.load(BfMinecraft.class);
		host = new Host(new Vec3(0.5, 64.5, -1.5));
		host.place(ModBlocks.pointer.get(), P, Direction.NORTH);
	}

	void put(BlockPos pos, Block block) {
		host.server.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
	}

	@SuppressWarnings("unchecked")
	<T> T server(BlockPos pos) {
		return (T) host.server.getBlockEntity(pos);
	}

	@SuppressWarnings("unchecked")
	<T> T client(BlockPos pos) {
		return (T) host.client.getBlockEntity(pos);
	}

	/** Starts code with a sneak click and ticks until it stops; returns the ticks taken. */
	int run(String code) {
		PointerBlock.Entity pointer = server(P);
		pointer.code = code;
		host.click(P, true);
		int ticks = 0;
		while (pointer.running && ticks < 1000) {
			host.server.tick();
			ticks++;
		}
		return ticks;
	}
}
