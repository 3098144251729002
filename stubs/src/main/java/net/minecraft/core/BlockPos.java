// Stand-in for the host.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

public class BlockPos {
	/**
	 * Writes three ints, twelve bytes, where Minecraft packs the position into one long.
	 */
	public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = new StreamCodec<>() {
		@Override
		public BlockPos decode(ByteBuf buffer) { return new BlockPos(buffer.readInt(), buffer.readInt(), buffer.readInt()); }
		@Override
		public void encode(ByteBuf buffer, BlockPos pos) { buffer.writeInt(pos.x).writeInt(pos.y).writeInt(pos.z); }
	};
	private final int x, y, z;
	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockPos relative(Direction d) { return new BlockPos(x + d.getStepX(), y + d.getStepY(), z + d.getStepZ()); }
	public Vec3 getCenter() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }
	@Override
	public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
	@Override
	public int hashCode() { return (x * 31 + y) * 31 + z; }
}
