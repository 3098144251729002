/*
 * Block item that shows a fixed list of extra tooltip lines, given at construction, ahead of
 * whatever the base BlockItem adds.
 */
package org.altenix.bf.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

public class BlockTooltipItem extends BlockItem {
	private final List<Component> tooltips;

	public BlockTooltipItem(Block block, Properties properties, List<Component> tooltips) {
		super(block, properties);
		this.tooltips = tooltips;
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag flag) {
		// The same list instance is appended on every hover; ModBlocks passes one List.of list per
		// block.
		tooltipComponents.addAll(tooltips);
		super.appendHoverText(stack, context, tooltipComponents, flag);
	}
}
