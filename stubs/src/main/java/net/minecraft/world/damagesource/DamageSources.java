// Stand-in for the host.
package net.minecraft.world.damagesource;

import net.minecraft.world.phys.Vec3;

public class DamageSources {
	/**
	 * Ignores the position; Minecraft's source records it.
	 */
	public DamageSource badRespawnPointExplosion(Vec3 position) { return new DamageSource(); }
}
