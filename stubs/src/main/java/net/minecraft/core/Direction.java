// Stand-in for the host.
package net.minecraft.core;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
	private final int x, y, z;
	Direction(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public int getStepX() { return x; }
	public int getStepY() { return y; }
	public int getStepZ() { return z; }
	public Direction getOpposite() { return fromStep(-x, -y, -z); }
	// North turns to east seen from above.
	public Direction getClockWise() {
		if (y != 0) { throw new IllegalStateException("Unable to get Y-rotated facing of " + this); }
		return fromStep(-z, 0, x);
	}
	public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
	private static Direction fromStep(int x, int y, int z) {
		for (Direction d : values()) {
			if (d.x == x && d.y == y && d.z == z) { return d; }
		}
		throw new IllegalArgumentException();
	}
}
