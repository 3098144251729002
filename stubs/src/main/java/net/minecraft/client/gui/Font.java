// Stand-in for the host.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.*;

// A fixed width per character; every string drawn is recorded with the centre of its box.
public class Font {
	public final int lineHeight = 9;
	public final List<Drawn> drawn = new ArrayList<>();
	public record Drawn(String text, Vector3f centre, int color) {}
	public int width(String text) { return text.length() * 6; }
	public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose,
			MultiBufferSource bufferSource, DisplayMode displayMode, int backgroundColor, int packedLightCoords) {
		Vector3f centre = pose.transformPosition(x + width(text) / 2f, y + lineHeight / 2f, 0, new Vector3f());
		drawn.add(new Drawn(text, centre, color));
		return (int) x + width(text);
	}
	public enum DisplayMode {
		NORMAL
	}
}
