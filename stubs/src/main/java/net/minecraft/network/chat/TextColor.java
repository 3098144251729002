// Stand-in for the host.
package net.minecraft.network.chat;

public final class TextColor {
	private final int value;
	TextColor(int value) { this.value = value; }
	public int getValue() { return value; }
}
