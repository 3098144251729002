// Stand-in for the host.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private final Level level;
	private Vec3 position;
	private boolean shiftKeyDown;
	protected Entity(Level level, Vec3 position) {
		this.level = level;
		this.position = position;
	}
	public Level level() { return level; }
	public Vec3 position() { return position; }
	/**
	 * Stores only the position; Minecraft also moves the bounding box.
	 */
	public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
}
