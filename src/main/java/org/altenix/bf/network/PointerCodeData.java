/*
 * Carries an edited code string for the pointer block entity at a position, both from client to
 * server and from server to clients. The stream codec writes the position, then the string as
 * UTF-8, and reads them back in that order. On the server the handler checks the position, stores
 * the code, saves and syncs the block and relays the same payload to nearby players. On a client
 * the handler stores the code and reloads an open editor for that position. Both handlers defer
 * their work to the main thread through enqueueWork.
 */
package org.altenix.bf.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import org.jetbrains.annotations.NotNull;
import org.altenix.bf.blocks.PointerBlock;
import org.altenix.bf.client.gui.PointerGui;

public record PointerCodeData(BlockPos pos, String code) implements CustomPacketPayload {

    /**
     * The id bfminecraft:pointer_code_data is what ties this payload to its codec and handlers on
     * both sides.
     */
    public static final CustomPacketPayload.Type<PointerCodeData> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("bfminecraft", "pointer_code_data"));

    public static final StreamCodec<ByteBuf, PointerCodeData> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            PointerCodeData::pos,
            ByteBufCodecs.STRING_UTF8,
            PointerCodeData::code,
            PointerCodeData::new
    );

    /**
     * Returning the shared TYPE lets the network layer pick the codec and handler for this
     * payload.
     */
    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class ServerPayloadHandler implements IPayloadHandler<PointerCodeData> {
        public static final ServerPayloadHandler INSTANCE = new ServerPayloadHandler();
        /**
         * handleData can be passed as a method reference where a handler function is expected; it
         * forwards to the one shared instance.
         */
        public static void handleData(final PointerCodeData payload, final IPayloadContext context) {
			INSTANCE.handle(payload, context);
        }

		@Override
		public void handle(final PointerCodeData payload, final IPayloadContext context) {
			// 必须发送到主线程执行
			context.enqueueWork(() -> {
				// context.player() is the sender, so the position is looked up in the sender's own
				// dimension.
				Player player = context.player();
				Level level = player.level();
                BlockPos pos = payload.pos();
                // canInteractWithBlock allows the player's block reach plus 4.0; an unloaded
                // position or a player farther away drops the packet with no change.
                if (!level.isLoaded(pos) || !player.canInteractWithBlock(pos, 4.0)) {
                    return;
                }
                // 服务器端也要获取 BlockEntity
                BlockEntity blockEntity = level.getBlockEntity(pos);
                // Any other block entity, or none, at the position leaves the packet ignored. In
                // the relay below the sender is passed as the excluded player and the radius is 64
                // blocks around the position.
                if (blockEntity instanceof PointerBlock.Entity pointerEntity) {
                    // 这里可以添加验证，比如检查玩家距离或权限
                    pointerEntity.code = payload.code();
                    pointerEntity.setChanged();
                    // setChanged marks the data for saving; UPDATE_ALL notifies neighbours and pushes
                    // the update to clients.
                    level.sendBlockUpdated(pos, pointerEntity.getBlockState(), pointerEntity.getBlockState(), Block.UPDATE_ALL);
                    // The other players near the block get the edit too, so their open editors refresh.
                    PacketDistributor.sendToPlayersNear((ServerLevel) level, (ServerPlayer) player,
                            pos.getX(), pos.getY(), pos.getZ(), 64.0, payload);
                }
            });
        }
    }

    public static class ClientPayloadHandler implements IPayloadHandler<PointerCodeData> {
        public static final ClientPayloadHandler INSTANCE = new ClientPayloadHandler();

        /**
         * Same delegation as the server handler, for registration on the client side.
         */
        public static void handleData(final PointerCodeData payload, final IPayloadContext context) {
			INSTANCE.handle(payload, context);
        }

        @Override
        public void handle(final @NotNull PointerCodeData data, final IPayloadContext context) {
            // 必须发送到主线程执行，否则无法访问Minecraft客户端
            context.enqueueWork(() -> {
                // 关键：在执行时检查 ClientLevel 是否可用
				ClientLevel level = Minecraft.getInstance().level;
                if (level == null) {
                    // 如果 level 不存在，直接返回。因为还没进入世界，没法执行
                    return;
                }
                BlockPos pos = data.pos();

                // The client keeps its own copy of the block entity; if nothing is at that
                // position here, the update is dropped.
                BlockEntity be = level.getBlockEntity(pos);
                if (be instanceof PointerBlock.Entity pointerEntity) {
                    // 更新数据
                    pointerEntity.code = data.code();
                    // The client copy is updated directly so rendering and the editor see the new
                    // code without waiting for a block entity sync.
                    pointerEntity.setChanged();

                    // 触发重绘
                    level.sendBlockUpdated(pos, pointerEntity.getBlockState(), pointerEntity.getBlockState(), Block.UPDATE_ALL);

                    // 如果当前打开着对应的GUI，强制刷新GUI
                    Screen currentScreen = Minecraft.getInstance().screen;
                    // Only a PointerGui screen editing this same position reloads; an editor open
                    // for another pointer keeps its text.
                    if (currentScreen instanceof PointerGui.Screen screen) {
                        if (screen.blockEntity.getBlockPos().equals(pos)) {
                            screen.loadCodeFromEntity(pointerEntity);
                        }
                    }
                }
            });
        }
    }
}
