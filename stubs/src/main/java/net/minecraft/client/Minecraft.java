// Stand-in for the host.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Font font = new Font();
	public ClientLevel level;
	public Player player;
	public Screen screen;
	// The host's link: this client's player as the server sees it.
	public ServerPlayer serverPlayer;
	public static Minecraft getInstance() { return INSTANCE; }
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) { screen.init(this, 480, 270); }
	}
}
