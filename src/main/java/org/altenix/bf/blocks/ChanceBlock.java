package org.altenix.bf.blocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Holds nothing itself: '+' and '-' on it add or take a 1d6 roll on each memory unit beside it.
 */
public class ChanceBlock extends Block {
    public static final MapCodec<ChanceBlock> CODEC = simpleCodec(ChanceBlock::new);

    public ChanceBlock() {
        super(BlockBehaviour.Properties.of());
    }

    public ChanceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
