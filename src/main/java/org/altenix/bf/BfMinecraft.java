/*
 * Mod entry point: the constructor hands the block, block entity, item and creative tab registers
 * to the mod event bus, then subscribes listeners that run later, when the bus fires their events.
 * The payload listener registers one two-way packet type that carries pointer code. The renderer
 * listener is added only on a client dist and binds the memory and colour unit block entities to
 * their renderers.
 */
package org.altenix.bf;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handlers.DirectionalPayloadHandler;

import org.altenix.bf.client.render.block.ColorUnitBlockRenderer;
import org.altenix.bf.client.render.block.MemoryUnitBlockRenderer;
import org.altenix.bf.init.ModBlocks;
import org.altenix.bf.init.ModCreativeTabs;
import org.altenix.bf.init.ModItems;
import org.altenix.bf.network.PointerCodeData;

@Mod("bfminecraft")
public class BfMinecraft {
	public BfMinecraft(IEventBus modEventBus, Dist dist) {
		ModBlocks.BLOCKS.register(modEventBus);
		ModBlocks.ENTITIES.register(modEventBus);
		ModItems.ITEMS.register(modEventBus);
		ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
		modEventBus.addListener(RegisterPayloadHandlersEvent.class, BfMinecraft::registerPayloads);
		// Renderers exist on the client only.
		if (dist.isClient()) {
			modEventBus.addListener(EntityRenderersEvent.RegisterRenderers.class, BfMinecraft::registerRenderers);
		}
	}

	/**
	 * One registration for both directions: the client handler takes code the server sends, the
	 * server handler takes a player's edits.
	 */
	private static void registerPayloads(RegisterPayloadHandlersEvent event) {
		// playBidirectional allows this payload in both directions during play, and the
		// DirectionalPayloadHandler passes each received packet to the handler for the side it
		// arrived on.
		event.registrar("1").playBidirectional(PointerCodeData.TYPE, PointerCodeData.STREAM_CODEC,
				new DirectionalPayloadHandler<>(PointerCodeData.ClientPayloadHandler::handleData,
						PointerCodeData.ServerPayloadHandler::handleData));
	}

	private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerBlockEntityRenderer(ModBlocks.memory_unit_be.get(), MemoryUnitBlockRenderer::new);
		event.registerBlockEntityRenderer(ModBlocks.color_unit_be.get(), ColorUnitBlockRenderer::new);
	}
}
