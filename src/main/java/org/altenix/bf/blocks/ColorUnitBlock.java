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
 * Holds a colour as three byte channels; '+' and '-' change the selected channel and '.' selects
 * the next one.
 */
public class ColorUnitBlock extends BaseEntityBlock {
    public static final MapCodec<ColorUnitBlock> CODEC = simpleCodec(ColorUnitBlock::new);

    public ColorUnitBlock() {
        super(BlockBehaviour.Properties.of());
    }

    public ColorUnitBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }
    @Override @NotNull
    protected RenderShape getRenderShape(@NotNull BlockState state) {
        // Only ColorUnitBlockRenderer draws this block.
        return RenderShape.INVISIBLE;
    }
    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new Entity(pos, state);
    }

    public static class Entity extends UnitEntity {
        // Stored as signed bytes; the renderer shifts each by 128 into 0..255.
        public byte r, g, b;
        // The selected channel: 0 is r, 1 is g, 2 is b.
        public int mode;
        public Entity(BlockPos pos, BlockState state) {
            super(ModBlocks.color_unit_be.get(), pos, state);
        }
        /**
         * Adds delta to the selected channel; a byte wraps, so 127 + 1 gives -128.
         */
        public void updateValue(byte delta) {
            switch (mode) {
                case 0 -> r += delta;
                case 1 -> g += delta;
                default -> b += delta;
            }
            sync();
        }
        /**
         * Selects the next channel: r, then g, then b, then r again.
         */
        public void updateMode() {
            mode = (mode + 1) % 3;
            sync();
        }
        @Override
        protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            super.saveAdditional(tag, registries);
            tag.putByte("r", r);
            tag.putByte("g", g);
            tag.putByte("b", b);
            tag.putInt("mode", mode);
        }
        @Override
        protected void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            super.loadAdditional(tag, registries);
            r = tag.getByte("r");
            g = tag.getByte("g");
            b = tag.getByte("b");
            mode = tag.getInt("mode");
        }
    }
}
