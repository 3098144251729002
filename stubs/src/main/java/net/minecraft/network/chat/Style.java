// Stand-in for the host.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
	public static final Style EMPTY = new Style(null);
	private final TextColor color;
	private Style(TextColor color) { this.color = color; }
	public TextColor getColor() { return color; }
	public Style withColor(ChatFormatting format) { return new Style(new TextColor(format.getColor())); }
}
