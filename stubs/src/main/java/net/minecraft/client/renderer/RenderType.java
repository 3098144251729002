// Stand-in for the host.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
	/**
	 * Ignores both arguments and returns a new empty type, where Minecraft gives one set up for
	 * that texture.
	 */
	public static RenderType beaconBeam(ResourceLocation texture, boolean translucent) { return new RenderType(); }
}
