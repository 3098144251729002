// Stand-in for the host.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
	public ServerPlayer(ServerLevel level, Vec3 position) {
		super(level, position);
		// Joins the player list on construction; Minecraft adds players when placing them.
		level.players.add(this);
	}
}
