// Stand-in for the host.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

// LEFT_RIGHT flips along the z axis, FRONT_BACK along the x axis.
public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK;
	public Rotation getRotation(Direction facing) {
		boolean flipped = this == LEFT_RIGHT ? facing.getStepZ() != 0 : this == FRONT_BACK && facing.getStepX() != 0;
		return flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
	}
}
