// Stand-in for the host.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
	private final String name;
	private RenderType(String name) { this.name = name; }
	public static RenderType beaconBeam(ResourceLocation texture, boolean translucent) { return new RenderType("beacon_beam " + texture + (translucent ? " translucent" : " opaque")); }
	@Override
	public String toString() { return name; }
}
