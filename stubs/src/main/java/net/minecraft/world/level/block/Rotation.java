// Stand-in for the host.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

// The ordinal is the number of clockwise quarter turns.
public enum Rotation {
	NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;
	public Direction rotate(Direction direction) {
		if (direction.getStepY() != 0) { return direction; }
		for (int i = 0; i < ordinal(); i++) {
			direction = direction.getClockWise();
		}
		return direction;
	}
}
