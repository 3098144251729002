// Stand-in for the host.
package net.minecraft;

/**
 * Only DARK_GRAY is defined here, unlike Minecraft's full set of formatting codes.
 */
public enum ChatFormatting {
	DARK_GRAY(0x555555);
	private final Integer color;
	ChatFormatting(Integer color) { this.color = color; }
	public Integer getColor() { return color; }
}
