// Stand-in for the host.
package net.minecraft.world.level.block;

import net.minecraft.sounds.*;

public class SoundType {
	public static final SoundType STONE = new SoundType(SoundEvents.STONE_PLACE);
	private final SoundEvent placeSound;
	/**
	 * Holds only a place sound here; Minecraft's SoundType also has volume, pitch and other
	 * sounds.
	 */
	public SoundType(SoundEvent placeSound) { this.placeSound = placeSound; }
	public SoundEvent getPlaceSound() { return placeSound; }
}
