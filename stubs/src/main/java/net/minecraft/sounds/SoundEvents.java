// Stand-in for the host.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
	public static final SoundEvent POWDER_SNOW_PLACE = of("block.powder_snow.place");
	public static final SoundEvent DISPENSER_DISPENSE = of("block.dispenser.dispense");
	public static final SoundEvent SLIME_HURT = of("entity.slime.hurt");
	public static final SoundEvent STONE_PLACE = of("block.stone.place");
	/**
	 * Registers nothing, unlike Minecraft, which adds each event to the sound registry.
	 */
	private static SoundEvent of(String name) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)); }
}
