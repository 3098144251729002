/*
 * Registers one creative tab whose icon is the pointer block's item and whose contents are every
 * entry in ModItems.ITEMS, in registration order.
 */
package org.altenix.bf.init;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "bfminecraft");

	public static final Supplier<CreativeModeTab> BF_TAB = CREATIVE_MODE_TABS.register("bf", () -> CreativeModeTab.builder()
			.title(Component.translatable("itemGroup.bfminecraft.bf")) //The language key for the title of your CreativeModeTab
			.icon(() -> new ItemStack(ModBlocks.pointer.get()))
			.displayItems((params, output) -> {
				// The register's entries are read each time the tab contents are built, so any
				// item added through ModItems appears without being listed here.
				ModItems.ITEMS.getEntries().forEach(c->output.accept(c.get().asItem()));
			}).build());


}
