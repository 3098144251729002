// Stand-in for the host.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text;
	private final boolean translatable;
	private Style style = Style.EMPTY;
	MutableComponent(String text, boolean translatable) {
		this.text = text;
		this.translatable = translatable;
	}
	/**
	 * Takes every format as a colour, unlike Minecraft, which keeps bold or italic as their own
	 * flags.
	 */
	public MutableComponent withStyle(ChatFormatting format) {
		style = style.withColor(format);
		return this;
	}
	@Override
	public Style getStyle() { return style; }
	@Override
	public String getString() { return translatable ? Language.getInstance().getOrDefault(text) : text; }
}
