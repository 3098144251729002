// Stand-in for the host.
package net.minecraft.world.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
	public Direction lookDirection = Direction.NORTH;
	public Player(Level level, Vec3 position) { super(level, position); }
	public double blockInteractionRange() { return 4.5; }
	/**
	 * Measures from the feet to the block centre; Minecraft measures from the eyes to the block's
	 * box.
	 */
	public boolean canInteractWithBlock(BlockPos pos, double distance) { return position().distanceTo(pos.getCenter()) <= blockInteractionRange() + distance; }
}
