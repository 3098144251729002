/*
 * Runs a small tape-style program, stored as text on a directional block entity, one instruction
 * per tick; most instructions act on whatever block sits in front of the pointer block.
 * Right-clicking without sneaking opens the editing screen on the client, while sneaking on the
 * server calls start, which rewinds the program counter and sets running so the ticker begins
 * stepping. Each tick reads the character at pos, rebuilds the bracket tables, and dispatches to a
 * handler that moves the block sideways, changes or tests the unit in front, or appends to output.
 * Code and output are saved and sent to clients, while pos, running and the loop tables live only
 * in memory.
 */
package org.altenix.bf.blocks;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.altenix.bf.client.gui.PointerGui;
import org.altenix.bf.init.ModBlocks;

public class PointerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    /**
     * simpleCodec maps a Properties value to a block through the Properties constructor below.
     */
    public static final MapCodec<PointerBlock> CODEC = simpleCodec(PointerBlock::new);

    public PointerBlock() {
        super(Blocks.OBSERVER.properties()); // 复用观察者方块的属性
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    public PointerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces back toward the placer, so looking north gives FACING south and looking
        // down gives UP, which means vertical facings are possible.
        return this.defaultBlockState().setValue(FACING,
                context.getNearestLookingDirection().getOpposite());
    }
    @Override @NotNull
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }
    @Override @NotNull
    public BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror is turned into the rotation it implies for the current facing and then applied
        // through rotate above.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
    @Override
    protected @NotNull InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        // The screen is opened only on the client and only without sneaking; sneaking instead
        // starts the program, and only the server copy of the entity is started.
        if (level.isClientSide) {
            BlockEntity entity = level.getBlockEntity(pos);
            if (entity instanceof Entity pointer_be) {
                if (!player.isShiftKeyDown()) {
                    Minecraft.getInstance().setScreen(new PointerGui.Screen(pointer_be));
                }
            }
        }
        else {
            if (player.isShiftKeyDown()) {
                BlockEntity entity = level.getBlockEntity(pos);
                if(entity instanceof Entity pointer_be) {
                    pointer_be.start();
                }
            }
        }
        // SUCCESS is returned on both sides even when neither branch acted, such as a sneaking
        // click on the client.
        return InteractionResult.SUCCESS;
    }
    @Override @NotNull
    protected RenderShape getRenderShape(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }
    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }
    @Override
    protected void onRemove(BlockState state, @NotNull Level level, @NotNull BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Runs only when the block is really replaced, including the removeBlock during a move,
        // not when only the state changes, so comparators next to it learn the source left.
        if (state.getBlock() != newState.getBlock()) {
            if(level.getBlockEntity(pos) instanceof Entity) {
                level.updateNeighbourForOutputSignal(pos, this);
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /**
     * Holds the program text, the output built by '.', and the program counter pos, which points
     * at the next character to run; pos equal to code.length() means the run is finished.
     */
    public static class Entity extends BlockEntity {
        public String code;
        public StringBuilder output;
        public int pos;
        /**
         * Starts with empty code and output; pos and running keep their defaults of 0 and false.
         */
        public Entity(BlockPos pos, BlockState state) {
            super(ModBlocks.pointer_be.get(), pos, state);
            code = "";
            output = new StringBuilder();
        }
        @Override
        protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            super.saveAdditional(tag, registries);
            tag.putString("code", code);
            tag.putString("output", output.toString());
        }
        @Override
        protected void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
            super.loadAdditional(tag, registries);
            // Only code and output are restored, so a reloaded entity is stopped with pos 0 until
            // start is called again.
            code = tag.getString("code");
            output = new StringBuilder(tag.getString("output"));
        }
        @Override
        public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
            return ClientboundBlockEntityDataPacket.create(this);
        }
        @Override @NotNull
        public CompoundTag getUpdateTag(HolderLookup.@NotNull Provider registries) {
            // The update tag carries the same data as the save, code and output, so clients
            // receive the stored program and its output.
            return saveWithoutMetadata(registries);
        }

        /**
         * running is cleared by tick once pos passes the end; the loop tables are rebuilt from
         * code on every tick, so edits to code between ticks take effect at once.
         */
        public boolean running = false;
        public Map<Integer, Integer> loopEnds = new HashMap<>();
        public Map<Integer, Integer> loopStarts = new HashMap<>();
        public void start() {
            // A restart always begins from the first character; output is not cleared here, so it
            // keeps growing across runs.
            this.pos = 0;
            this.running = true;
            // 增加预处理
            precomputeLoops();
        }
        /**
         * Maps each '[' index to its matching ']' in loopEnds, and the reverse in loopStarts.
         * Unmatched ']' is ignored and unmatched '[' gets no entry. For "+[>-]" this gives loopEnds
         * {1=4} and loopStarts {4=1}.
         */
        private void precomputeLoops() {
            loopEnds.clear();
            loopStarts.clear();
            Stack<Integer> stack = new Stack<>();
            for (int i = 0; i < code.length(); i++) {
                char c = code.charAt(i);
                if (c == '[') {
                    stack.push(i);
                } else if (c == ']' && !stack.isEmpty()) {
                    int start = stack.pop();
                    loopEnds.put(start, i);
                    loopStarts.put(i, start);
                }
            }
        }

        /**
         * Static bridge for the ticker returned by getTicker, which is handed out on both sides; a
         * client copy does nothing as long as its running flag stays false.
         */
        public static <T extends BlockEntity> void tick(Level level, BlockPos pos, BlockState blockState, T t) {
            if(t instanceof Entity entity) {
                entity.tick(blockState, pos);
            }
        }
        public void tick(BlockState blockState, BlockPos blockPos) {
            // When stopped or past the end, control falls through and sets running to false, so
            // the flag is cleared on the tick after the last instruction, not on the tick that ran
            // it.
            if(running && pos < code.length()) {
                char op = code.charAt(pos);
                // Rebuilt every tick after the character is read, so the handlers below always see
                // brackets that match the current code.
                this.precomputeLoops();
                switch(op) {
                    case '<', '>':
                        handleMove(blockState, blockPos, op);
                        break;
                    // '+' and '-' are the only case whose pos++ lives here; every other handler
                    // advances pos itself, and '<' or '>' advances it only in the moved copy.
                    case '+', '-':
                        handleIncrement(blockState, blockPos, op);
                        pos++;
                        break;
                    case '[':
                        handleLoopStart(blockState, blockPos);
                        break;
                    case ']':
                        handleLoopEnd(blockState, blockPos);
                        break;
                    case '.':
                        handleOutput(blockState, blockPos);
                        break;
                    // Any other character, including spaces and letters, is a no-op that still
                    // costs one tick.
                    default:
                        pos++;
                        break;
                }
                return;
            }
            running = false;
        }

        /**
         * Reads the unit in front: a memory unit appends its value as a char (72 gives 'H'), while
         * a negative value or an empty position clears output instead. A boolean unit appends
         * "true" or "false", and a color unit is only told to update its mode.
         */
        private void handleOutput(BlockState blockState, BlockPos blockPos) {
            Direction facing = blockState.getValue(FACING); // 获取方块的朝向
            BlockEntity entity = level.getBlockEntity(blockPos.relative(facing));
            if(entity instanceof MemoryUnitBlock.Entity memoryUnit) {
                if(memoryUnit.value >= 0 && !level.isEmptyBlock(blockPos.relative(facing))) {
                    char c = (char) memoryUnit.value;
                    output.append(c);
                }
                else {
                    output = new StringBuilder();
                }
            }
            else if(entity instanceof BooleanUnitBlock.Entity boolBlock) {
                output.append(String.valueOf(boolBlock.value));
            }
            else if(entity instanceof ColorUnitBlock.Entity colorBlock) {
                colorBlock.updateMode();
            }
            // Marks the entity dirty and pushes a block update so clients receive the new output
            // through getUpdatePacket; pos advances whatever was in front, even nothing.
            setChanged(level, blockPos, blockState);
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
            pos++;
        }

        /**
         * Moves the pointer block one step sideways relative to its facing: when facing NORTH, '>'
         * goes WEST (counter-clockwise) and '<' goes EAST.
         */
        private void handleMove(BlockState blockState, BlockPos blockPos, char op) {
            Direction facing = blockState.getValue(FACING);
            Direction moveDir = op == '>' ? facing.getCounterClockWise() : facing.getClockWise();
            BlockPos targetPos = blockPos.relative(moveDir);

            // 仅允许移动到空位置，否则爆炸
            if (!level.isEmptyBlock(targetPos)) {
                level.explode(null,
                        level.damageSources().badRespawnPointExplosion(targetPos.getCenter()),
                        null,
                        targetPos.getCenter(),
                        5.0f,
                        true,
                        Level.ExplosionInteraction.BLOCK
                );
                // pos is left unchanged here, so the next tick runs the same move instruction
                // again.
                return;
            }
            else {
                // 获取当前位置的BlockEntity
                BlockEntity oldEntity = level.getBlockEntity(blockPos);
                // Full metadata is captured before removal because removeBlock destroys this
                // entity; loadWithComponents then restores code and output into the fresh entity
                // the new block creates.
                CompoundTag oldData = oldEntity != null ?
                        oldEntity.saveWithFullMetadata(level.registryAccess()) : new CompoundTag();

                // 执行方块移动
                level.removeBlock(blockPos, false);
                level.setBlock(targetPos, blockState, Block.UPDATE_ALL);

                // 转移所有BlockEntity数据
                BlockEntity newEntity = level.getBlockEntity(targetPos);
                if (newEntity != null) {
                    // 通用数据转移
                    newEntity.loadWithComponents(oldData, level.registryAccess());
                    // 指针方块专属逻辑
                    if (newEntity instanceof Entity newPointer) {
                        // The moved copy continues one past this instruction. pos and running are
                        // not in the saved tag, so they are copied by hand. Both entities then
                        // point at the same loop maps, which tick clears and refills on each step.
                        newPointer.pos = this.pos + 1;
                        newPointer.running = this.running;
                        // 复制程序代码
                        newPointer.code = this.code;
                        newPointer.loopEnds = this.loopEnds;
                        newPointer.loopStarts = this.loopStarts;
                    }
                }

                // 添加方块移动音效
                level.playSound(null, targetPos,
                        blockState.getSoundType().getPlaceSound(),
                        SoundSource.BLOCKS, 1.0f, 1.0f);
            }
        }
        /**
         * Steps the unit in front: memory and color units change by one, and a boolean unit is set
         * to true for '+' and false for '-'. A chance block instead rolls dice for its neighbours,
         * and anything else explodes at the front position; tick advances pos afterwards in every
         * case, explosion included.
         */
        private void handleIncrement(BlockState blockState, BlockPos blockPos, char op) {
            Direction facing = blockState.getValue(FACING); // 获取方块的朝向
            BlockEntity entity = level.getBlockEntity(blockPos.relative(facing));
            if(entity instanceof MemoryUnitBlock.Entity unit) {
                unit.updateValue(op == '+' ? 1 : -1);
                unit.setChanged();
                level.playSound(null, blockPos.relative(facing), SoundEvents.POWDER_SNOW_PLACE, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            else if(entity instanceof BooleanUnitBlock.Entity booleanUnit) {
                booleanUnit.setValue(op == '+');
                booleanUnit.setChanged();
                level.playSound(null, blockPos.relative(facing), SoundEvents.DISPENSER_DISPENSE, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            else if (level.getBlockState(blockPos.relative(facing))
                    .getBlock() instanceof ChanceBlock) {
                // 增加一个(1d6)
                RandomSource rd = level.random;
                // Each of the six blocks touching the chance block gets its own roll; the pointer
                // block itself is one of them, but it is not a memory unit, so it is skipped.
                handleChance(op, level, blockPos.relative(facing).getX() + 1, blockPos.relative(facing).getY(), blockPos.relative(facing).getZ(), rd);
                handleChance(op, level, blockPos.relative(facing).getX() - 1, blockPos.relative(facing).getY(), blockPos.relative(facing).getZ(), rd);
                handleChance(op, level, blockPos.relative(facing).getX(), blockPos.relative(facing).getY(), blockPos.relative(facing).getZ() + 1, rd);
                handleChance(op, level, blockPos.relative(facing).getX(), blockPos.relative(facing).getY(), blockPos.relative(facing).getZ() - 1, rd);
                handleChance(op, level, blockPos.relative(facing).getX(), blockPos.relative(facing).getY() + 1, blockPos.relative(facing).getZ(), rd);
                handleChance(op, level, blockPos.relative(facing).getX(), blockPos.relative(facing).getY() - 1, blockPos.relative(facing).getZ(), rd);
            }
            else if(entity instanceof ColorUnitBlock.Entity colorBlock) {
                colorBlock.updateValue((byte) (op == '+' ? 1 : -1));
                level.playSound(null, blockPos.relative(facing), SoundEvents.SLIME_HURT, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            else {
                // 创建爆炸，参数说明：
                // 参数1: 爆炸发起者（null表示无生物）
                // 参数2: 伤害源
                // 参数3: 爆炸上下文
                // 参数4: 爆炸中心坐标
                // 参数5: 爆炸强度（TNT为4.0）
                // 参数6: 是否产生火焰
                // 参数7: 破坏方式
                BlockPos explosionPos = blockPos.relative(facing);
                level.explode(
                        null,
                        level.damageSources().badRespawnPointExplosion(explosionPos.getCenter()),
                        null,
                        explosionPos.getCenter(),
                        5.0f,
                        true,
                        Level.ExplosionInteraction.BLOCK
                );
            }

        }

        /**
         * nextInt(1, 7) excludes 7, so p is 1 to 6; a roll of 4 with '-' subtracts 4. Positions
         * without a memory unit are ignored.
         */
        private void handleChance(char op, Level level, int x, int y, int z, RandomSource rd) {
            BlockEntity entity = level.getBlockEntity(new BlockPos(x, y, z));
            if(entity instanceof MemoryUnitBlock.Entity unit) {
                int p = rd.nextInt(1, 7);
                unit.updateValue(op == '+' ? p : -p);
                unit.setChanged();
            }
        }

        /**
         * Gives the target after skipping a loop: one past the matching ']', for example 5 for the
         * '[' at 1 in "+[>-]". An unmatched '[' returns code.length(), which ends the run on the
         * next tick.
         */
        private int loopEndAfter(int start) {
            Integer end = loopEnds.get(start);
            return end != null ? end + 1 : code.length();
        }

        /**
         * Returns the '[' itself rather than the position after it, so the entry test runs again;
         * an unmatched ']' just continues at end + 1.
         */
        private int loopStartOf(int end) {
            Integer start = loopStarts.get(end);
            return start != null ? start : end + 1;
        }

        /**
         * Enters the loop only for a positive memory value or a true boolean; any other block in
         * front explodes and leaves pos where it is, so the '[' is tried again next tick.
         */
        private void handleLoopStart(BlockState blockState, BlockPos blockPos) {
            Direction facing = blockState.getValue(FACING); // 获取方块的朝向
            BlockEntity entity = level.getBlockEntity(blockPos.relative(facing));
            if(entity instanceof MemoryUnitBlock.Entity unit) {
                if(unit.value <= 0) {
                    pos = loopEndAfter(pos);  // 跳过循环体
                }
                else {
                    pos++;    // 继续执行
                }
            }
            else if(entity instanceof BooleanUnitBlock.Entity boolBlock) {
                if (!boolBlock.value) {
                    pos = loopEndAfter(pos);  // 跳过循环体
                } else {
                    pos++;    // 继续执行
                }
            }
            else {
                BlockPos explosionPos = blockPos.relative(facing);
                level.explode(
                        null,
                        level.damageSources().badRespawnPointExplosion(explosionPos.getCenter()),
                        null,
                        explosionPos.getCenter(),
                        5.0f,
                        true,
                        Level.ExplosionInteraction.BLOCK
                );
            }
        }

        /**
         * Jumps back while the memory value is non-zero or the boolean is true; any other block
         * explodes and leaves pos on the ']'.
         */
        private void handleLoopEnd(BlockState blockState, BlockPos blockPos) {
            Direction facing = blockState.getValue(FACING); // 获取方块的朝向
            BlockEntity entity = level.getBlockEntity(blockPos.relative(facing));
            if(entity instanceof MemoryUnitBlock.Entity unit) {
                // The exit test is != 0 while entry needs > 0: with value -1 at the ']' of
                // "+[>-]", pos jumps to 1, and the '[' then sees -1 and skips to 5.
                if (unit.value != 0) {
                    pos = loopStartOf(pos);  // 跳回循环起始点
                } else {
                    pos++;    // 继续执行
                }
            }
            else if(entity instanceof BooleanUnitBlock.Entity boolBlock) {
                if (boolBlock.value) {
                    pos = loopStartOf(pos);  // 跳回循环起始点
                } else {
                    pos++;    // 继续执行
                }
            }
            else {
                BlockPos explosionPos = blockPos.relative(facing);
                level.explode(
                        null,
                        level.damageSources().badRespawnPointExplosion(explosionPos.getCenter()),
                        null,
                        explosionPos.getCenter(),
                        5.0f,
                        true,
                        Level.ExplosionInteraction.BLOCK
                );
            }
        }
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new Entity(pos, state);
    }
    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level,
            BlockState state, BlockEntityType<T> type) {
        // The ticker is given only for this mod's pointer entity type and is not limited to the
        // server side.
        return type == ModBlocks.pointer_be.get() ? Entity::tick : null;
    }
}
