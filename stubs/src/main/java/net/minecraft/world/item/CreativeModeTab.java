// Stand-in for the host.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final Builder builder;
	private final List<ItemStack> displayItems = new ArrayList<>();
	private CreativeModeTab(Builder builder) { this.builder = builder; }
	public static Builder builder() { return new Builder(); }
	public Component getDisplayName() { return builder.title; }
	/**
	 * Calls the icon supplier every time, where Minecraft keeps the first stack it gets.
	 */
	public ItemStack getIconItem() { return builder.icon.get(); }
	public void buildContents(ItemDisplayParameters parameters) {
		displayItems.clear();
		// Accepts the same item twice, which Minecraft's tab rejects with an exception.
		builder.displayItems.accept(parameters, item -> displayItems.add(new ItemStack(item)));
	}
	public List<ItemStack> getDisplayItems() { return displayItems; }
	public static class Builder {
		private Component title;
		private Supplier<ItemStack> icon;
		private DisplayItemsGenerator displayItems;
		public Builder title(Component title) {
			this.title = title;
			return this;
		}
		public Builder icon(Supplier<ItemStack> icon) {
			this.icon = icon;
			return this;
		}
		public Builder displayItems(DisplayItemsGenerator displayItems) {
			this.displayItems = displayItems;
			return this;
		}
		public CreativeModeTab build() { return new CreativeModeTab(this); }
	}
	@FunctionalInterface
	public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }
	@FunctionalInterface
	public interface Output { void accept(ItemLike item); }
	public record ItemDisplayParameters() {}
}
