// Stand-in for the host.
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

// Draws into an image; text is drawn as one box per visible character and recorded in the font.
public class GuiGraphics {
	public final BufferedImage image;
	private final Graphics2D graphics;
	// The background blur, which a frame allows once.
	public boolean blurred;
	public GuiGraphics(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		graphics = image.createGraphics();
	}
	/**
	 * Ignores u, v and the texture size and scales the whole image into the box, where Minecraft
	 * draws the region at u, v; a missing texture throws here.
	 */
	public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		String path = "/assets/" + texture.getNamespace() + "/" + texture.getPath();
		try (InputStream in = GuiGraphics.class.getResourceAsStream(path)) {
			if (in == null) { throw new IllegalStateException("Missing texture " + texture); }
			graphics.drawImage(ImageIO.read(in), x, y, width, height, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	/**
	 * Draws a plain box per visible character with no shadow, where Minecraft draws shadowed
	 * glyphs.
	 */
	public int drawString(Font font, String text, int x, int y, int color) {
		font.drawn.add(new Font.Drawn(text, new Vector3f(x + font.width(text) / 2f, y + font.lineHeight / 2f, 0), color));
		graphics.setColor(new Color(color));
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isWhitespace(text.charAt(i))) { graphics.fillRect(x + i * 6, y + 1, 5, 7); }
		}
		return x + font.width(text);
	}
	public void fill(int minX, int minY, int maxX, int maxY, int color) {
		graphics.setColor(new Color(color, true));
		graphics.fillRect(minX, minY, maxX - minX, maxY - minY);
	}
	public void save(File file) throws IOException { ImageIO.write(image, "png", file); }
}
