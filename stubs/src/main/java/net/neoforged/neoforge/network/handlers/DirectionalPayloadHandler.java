// Stand-in for the host.
package net.neoforged.neoforge.network.handlers;

import net.minecraft.network.protocol.PacketFlow;
import net.neoforged.neoforge.network.handling.*;

public record DirectionalPayloadHandler<T>(IPayloadHandler<T> clientSide, IPayloadHandler<T> serverSide) implements IPayloadHandler<T> {
	@Override
	public void handle(T payload, IPayloadContext context) { (context.flow() == PacketFlow.CLIENTBOUND ? clientSide : serverSide).handle(payload, context); }
}
