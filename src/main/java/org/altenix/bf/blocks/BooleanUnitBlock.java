/*
 * Boolean unit block: a block drawn from its model, whose block entity keeps one boolean, saves it
 * under the "value" key and syncs it to clients through UnitEntity.sync() when setValue is called.
 */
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
 * Holds one boolean; '+' sets it, '-' clears it, '[' and ']' loop on it and '.' prints it.
 */
public class BooleanUnitBlock extends BaseEntityBlock {
    /**
     * simpleCodec builds the codec from the Properties constructor below, so that constructor must
     * stay.
     */
    public static final MapCodec<BooleanUnitBlock> CODEC = simpleCodec(BooleanUnitBlock::new);

    public BooleanUnitBlock() {
        super(BlockBehaviour.Properties.of());
    }

    public BooleanUnitBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }
    @Override @NotNull
    protected RenderShape getRenderShape(@NotNull BlockState state) {
        // MODEL draws the baked model alone, because BfMinecraft registers no block entity
        // renderer for the boolean unit.
        return RenderShape.MODEL;
    }
    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new Entity(pos, state);
    }

    public static class Entity extends UnitEntity {
        /**
         * Writing this field directly skips sync(), so the entity is not marked changed and the
         * client copy does not update; the tests set it this way before running code.
         */
        public boolean value;
        public Entity(BlockPos pos, BlockState state) {
            super(ModBlocks.boolean_unit_be.get(), pos, state);
        }
        public void setValue(boolean value) {
            this.value = value;
            sync();
        }
        @Override
        protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            super.saveAdditional(tag, registries);
            tag.putBoolean("value", value);
        }
        @Override
        protected void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            super.loadAdditional(tag, registries);
            // getBoolean gives false for a missing key, so a tag without "value" loads as false.
            value = tag.getBoolean("value");
        }
    }
}
