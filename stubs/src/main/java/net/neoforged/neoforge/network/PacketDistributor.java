// Stand-in for the host.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

// Only the local client's player has a client; other players receive nothing.
public final class PacketDistributor {
	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		deliver(payload, Minecraft.getInstance().serverPlayer, PacketFlow.SERVERBOUND);
		for (CustomPacketPayload more : payloads) { deliver(more, Minecraft.getInstance().serverPlayer, PacketFlow.SERVERBOUND); }
	}
	public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z,
			double radius, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		Minecraft client = Minecraft.getInstance();
		for (ServerPlayer player : level.players) {
			if (player != excluded && player == client.serverPlayer && player.position().distanceTo(new Vec3(x, y, z)) <= radius) {
				deliver(payload, client.player, PacketFlow.CLIENTBOUND);
				for (CustomPacketPayload more : payloads) { deliver(more, client.player, PacketFlow.CLIENTBOUND); }
			}
		}
	}
	// The host's wire: encodes with the registered codec, decodes a copy and hands it to the registered handler.
	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void deliver(T payload, Player player, PacketFlow flow) {
		PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PAYLOADS.get(payload.type());
		ByteBuf buffer = Unpooled.buffer();
		registration.codec().encode(buffer, payload);
		registration.handler().handle(registration.codec().decode(buffer), new Context(player, flow));
	}
	private record Context(Player player, PacketFlow flow) implements IPayloadContext {
		@Override
		public CompletableFuture<Void> enqueueWork(Runnable task) {
			// Runs the task at once on the calling thread, where NeoForge schedules it on the
			// game's main thread.
			task.run();
			return CompletableFuture.completedFuture(null);
		}
	}
}
