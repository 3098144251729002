// Stand-in for the host.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	protected Screen(Component title) {}
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		init();
	}
	protected void init() {}
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { renderBackground(guiGraphics, mouseX, mouseY, partialTick); }
	public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		if (guiGraphics.blurred) { throw new IllegalStateException("Can only blur once per frame"); }
		guiGraphics.blurred = true;
		guiGraphics.fill(0, 0, width, height, 0xC0101010);
	}
	/**
	 * Returns false for every key here, unlike Minecraft, where Escape closes the screen and Tab
	 * moves focus.
	 */
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
	public boolean charTyped(char codePoint, int modifiers) { return false; }
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
	public boolean isPauseScreen() { return true; }
	public void onClose() { minecraft.setScreen(null); }
}
