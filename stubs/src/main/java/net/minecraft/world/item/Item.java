// Stand-in for the host.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	/**
	 * Ignores the properties, which Minecraft reads for stack size and more.
	 */
	public Item(Properties properties) {}
	@Override
	public Item asItem() { return this; }
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag flag) {}
	public static class Properties {}
	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {};
	}
}
