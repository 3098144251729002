// Stand-in for the host.
package net.minecraft.world.phys;

public class Vec3 {
	public final double x, y, z;
	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public double distanceTo(Vec3 o) { return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z)); }
	@Override
	public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
