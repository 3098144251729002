/*
 * Checks what loading the mod registers: each block with its block item, four block entity types,
 * the creative tab, the payload type and two renderers. It also checks that renderers are added
 * only for a client dist and that the tab title, block names and tooltips are read from the
 * language file. The last test checks that the Example entry point prints the result of a run.
 */
package org.altenix.bf;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.*;

import host.Example;

import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.altenix.bf.init.ModBlocks;
import org.altenix.bf.network.PointerCodeData;
import org.junit.jupiter.api.Test;

import static net.minecraft.core.registries.BuiltInRegistries.*;

class ModTest extends HostTest {
	/**
	 * Order matters: the tab test compares the tab's items with this list in this order, and the
	 * tooltip counts follow it too.
	 */
	static final List<String> BLOCKS = List.of("pointer", "memory_unit", "boolean_unit", "chance_block", "color_unit");

	static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("bfminecraft", path);
	}

	@Test
	void loadingRegistersEverything() {
		for (String name : BLOCKS) {
			// assertSame ties each item to the very block registered under the same name.
			assertSame(BLOCK.get(id(name)), ((BlockItem) ITEM.get(id(name))).getBlock(), name);
		}
		for (String name : List.of("pointer_be", "memory_unit_be", "boolean_unit_be", "color_unit_be")) {
			assertNotNull(BLOCK_ENTITY_TYPE.get(id(name)), name);
		}
		assertNotNull(CREATIVE_MODE_TAB.get(id("bf")));
		assertTrue(PayloadRegistrar.PAYLOADS.containsKey(PointerCodeData.TYPE));
		var renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(null));
		// Exactly two block entity kinds have renderers, the memory and colour units; the pointer
		// and boolean unit have none.
		assertEquals(2, renderers.size());
		assertTrue(renderers.containsKey(ModBlocks.memory_unit_be.get()) && renderers.containsKey(ModBlocks.color_unit_be.get()));
	}

	@Test
	void renderersAreRegisteredOnTheClientOnly() {
		for (Dist dist : Dist.values()) {
			List<BlockEntityType<?>> registered = new ArrayList<>();
			// A new bus for each dist keeps each constructor's listeners apart, and the anonymous
			// event only records the types it receives.
			IEventBus bus = BusBuilder.builder().build();
			new BfMinecraft(bus, dist);
			bus.post(new EntityRenderersEvent.RegisterRenderers() {
				@Override
				public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
					registered.add(type);
				}
			});
			assertEquals(dist.isClient() ? 2 : 0, registered.size(), dist.name());
		}
	}

	@Test
	void creativeTabIsTitledFromLangWithPointerIconAndAllFiveItems() {
		CreativeModeTab tab = CREATIVE_MODE_TAB.get(id("bf"));
		// A missing language entry would show the raw key, so this checks the translated title.
		assertEquals("BF Minecraft", tab.getDisplayName().getString());
		assertSame(ModBlocks.pointer.get().asItem(), tab.getIconItem().getItem());
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
		assertEquals(BLOCKS, tab.getDisplayItems().stream().map(s -> ITEM.getKey(s.getItem()).getPath()).toList());
	}

	@Test
	void tooltipsAndNamesComeFromLangInDarkGrey() {
		List<Integer> counts = new ArrayList<>();
		for (String name : BLOCKS) {
			Item item = ITEM.get(id(name));
			List<Component> lines = new ArrayList<>();
			item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
			counts.add(lines.size());
			for (Component line : lines) {
				// A line that starts with "tooltip." is an untranslated key.
				assertFalse(line.getString().startsWith("tooltip."), line.getString());
				// 0x555555 is the dark grey formatting colour.
				assertEquals(0x555555, line.getStyle().getColor().getValue());
			}
			assertFalse(((BlockItem) item).getBlock().getName().getString().startsWith("block."));
		}
		// In BLOCKS order: the pointer has three tooltip lines, the memory and boolean units none,
		// the chance block one and the colour unit two.
		assertEquals(List.of(3, 0, 0, 1, 2), counts);
	}

	@Test
	void exampleStartPrintsTheResult() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so a failing run does not
		// leave it redirected.
		System.setOut(new PrintStream(printed, true));
		try {
			// Sixty-five '+' followed by '.' leave 65 in the memory unit and print character 65,
			// 'A'.
			Example.main(new String[] {"+".repeat(65) + "."});
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("memory unit: 65\noutput: A"), printed.toString());
	}
}
