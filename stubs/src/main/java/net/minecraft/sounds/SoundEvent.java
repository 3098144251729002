// Stand-in for the host.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
	/**
	 * Drops the location, which Minecraft's event keeps.
	 */
	public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(); }
}
