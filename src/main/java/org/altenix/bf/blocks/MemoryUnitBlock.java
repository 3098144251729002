package org.altenix.bf.blocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.altenix.bf.init.ModBlocks;

/**
 * Holds one int; '+' and '-' change it, '[' and ']' loop on it and '.' prints it as a character.
 */
public class MemoryUnitBlock extends BaseEntityBlock {
    public static final MapCodec<MemoryUnitBlock> CODEC = simpleCodec(MemoryUnitBlock::new);

    public MemoryUnitBlock() {
        super(BlockBehaviour.Properties.of());
    }

    public MemoryUnitBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }
    @Override @NotNull
    protected RenderShape getRenderShape(@NotNull BlockState state) {
        // The model is drawn, and MemoryUnitBlockRenderer writes the value on top of it.
        return RenderShape.MODEL;
    }
    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new Entity(pos, state);
    }

    public static class Entity extends UnitEntity {
        public int value;
        public Entity(BlockPos pos, BlockState state) {
            super(ModBlocks.memory_unit_be.get(), pos, state);
        }
        /**
         * Adds delta and sends the block update, so the client copy that the renderer draws follows.
         */
        public void updateValue(int delta) {
            value += delta;
            sync();
        }
        @Override
        protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            super.saveAdditional(tag, registries);
            tag.putInt("value", value);
        }
        @Override
        protected void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            super.loadAdditional(tag, registries);
            value = tag.getInt("value");
        }
    }
}
