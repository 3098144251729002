/*
 * Declares the mod's blocks, their block items and their block entity types in deferred registers
 * under the bfminecraft namespace. Every block goes through register, which queues the block and
 * also an item of the same name with its tooltip lines in ModItems.ITEMS. The block entity
 * suppliers call the matching block's get() only inside their lambdas, so that lookup waits until
 * the block entity registry is filled, which comes after blocks are registered.
 */
package org.altenix.bf.init;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.altenix.bf.blocks.BooleanUnitBlock;
import org.altenix.bf.blocks.ChanceBlock;
import org.altenix.bf.blocks.ColorUnitBlock;
import org.altenix.bf.blocks.MemoryUnitBlock;
import org.altenix.bf.blocks.PointerBlock;
import org.altenix.bf.item.BlockTooltipItem;

public class ModBlocks {
	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(
			"bfminecraft"
	);

	/**
	 * Each block entity type here is registered under its block's name plus a _be suffix, so block
	 * and type paths differ.
	 */
	public static final DeferredRegister<BlockEntityType<?>> ENTITIES =
			DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "bfminecraft");


	//指针
	public static final DeferredBlock<PointerBlock> pointer = register(
			"pointer",
			PointerBlock::new,
			List.of(
					Component.translatable("tooltip.pointer.1").withStyle(ChatFormatting.DARK_GRAY),
					Component.translatable("tooltip.pointer.2").withStyle(ChatFormatting.DARK_GRAY),
					Component.translatable("tooltip.pointer.3").withStyle(ChatFormatting.DARK_GRAY)
			)
	);

	/**
	 * The type accepts only the pointer block, so PointerBlock.Entity is created only there; null
	 * is passed as the data-fixer type.
	 */
	public static final Supplier<BlockEntityType<PointerBlock.Entity>> pointer_be = ENTITIES.register(
			"pointer_be", () -> BlockEntityType.Builder.of(PointerBlock.Entity::new, pointer.get()).build(null)
	);



	// 基质块
	public static final DeferredBlock<MemoryUnitBlock> memory_unit = register(
			"memory_unit",
			MemoryUnitBlock::new,
			List.of()
	);
	public static final Supplier<BlockEntityType<MemoryUnitBlock.Entity>> memory_unit_be = ENTITIES.register(
			"memory_unit_be", () -> BlockEntityType.Builder.of(MemoryUnitBlock.Entity::new, memory_unit.get()).build(null)
	);

	public static final DeferredBlock<BooleanUnitBlock> boolean_unit = register(
			"boolean_unit",
			BooleanUnitBlock::new,
			List.of()
	);
	public static final Supplier<BlockEntityType<BooleanUnitBlock.Entity>> boolean_unit_be = ENTITIES.register(
			"boolean_unit_be", () -> BlockEntityType.Builder.of(BooleanUnitBlock.Entity::new, boolean_unit.get()).build(null)
	);

	// 基质块 - ChanceBlock
	public static final DeferredBlock<ChanceBlock> chance_block = register(
			"chance_block",
			ChanceBlock::new,
			List.of(
					Component.translatable("tooltip.chance_block.1").withStyle(ChatFormatting.DARK_GRAY)
			)
	);
	// 基质块 - ColorUnitBlock
	public static final DeferredBlock<ColorUnitBlock> color_unit = register(
			"color_unit",
			ColorUnitBlock::new,
			List.of(
					Component.translatable("tooltip.color_unit.1").withStyle(ChatFormatting.DARK_GRAY),
					Component.translatable("tooltip.color_unit.2").withStyle(ChatFormatting.DARK_GRAY)
			)
	);
	public static final Supplier<BlockEntityType<ColorUnitBlock.Entity>> color_unit_be = ENTITIES.register(
			"color_unit_be", () -> BlockEntityType.Builder.of(ColorUnitBlock.Entity::new, color_unit.get()).build(null)
	);

	/**
	 * An empty tooltip list, as for memory_unit and boolean_unit, gives an item that adds no extra
	 * lines.
	 */
	public static <T extends Block> DeferredBlock<T> register(String name, Supplier<T> supplier, List<Component> tooltips) {
		DeferredBlock<T> block = BLOCKS.register(name, supplier);
		// The item supplier calls block.get() lazily, so the item is built only once the block is
		// registered under this same name.
		ModItems.ITEMS.register(
				name,
				() -> new BlockTooltipItem(block.get(), new Item.Properties(), tooltips)
		);
		// The returned holder is not bound yet; get() works only after the block registry has
		// fired.
		return block;
	}
}
