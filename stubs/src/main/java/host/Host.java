// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): the loader's and the player's part that the jobs need.
package host;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;

// A single-player game: a server level mirrored to the client's, and the local player on both sides.
public final class Host {
	private static boolean loaded;
	public final ServerLevel server = new ServerLevel();
	public final ClientLevel client = Minecraft.getInstance().level;
	public final ServerPlayer player;
	public Host(Vec3 position) {
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.setScreen(null);
		player = new ServerPlayer(server, position);
		minecraft.serverPlayer = player;
		minecraft.player = new Player(client, position);
	}
	// Loads the @Mod class once, on the client side: lang file, constructor, then the registration events.
	public static synchronized void load(Class<?> modClass) throws ReflectiveOperationException, java.io.IOException {
		if (loaded) { return; }
		String modId = modClass.getAnnotation(Mod.class).value();
		try (Reader lang = new InputStreamReader(Host.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
			Language.inject(new Language(new Gson().fromJson(lang, new TypeToken<Map<String, String>>() {}.getType())));
		}
		IEventBus bus = BusBuilder.builder().build();
		modClass.getConstructor(IEventBus.class, Dist.class).newInstance(bus, Dist.CLIENT);
		for (var registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)) { bus.post(new RegisterEvent(registry)); }
		bus.post(new RegisterPayloadHandlersEvent());
		bus.post(new EntityRenderersEvent.RegisterRenderers());
		loaded = true;
	}
	// Places a block as the player would, looking in the given direction.
	public void place(Block block, BlockPos pos, Direction look) {
		player.lookDirection = look;
		server.setBlock(pos, block.getStateForPlacement(new BlockPlaceContext(player)), Block.UPDATE_ALL);
	}
	// A click with an empty hand: first on the client, then on the server.
	public void click(BlockPos pos, boolean sneaking) {
		Player local = Minecraft.getInstance().player;
		local.setShiftKeyDown(sneaking);
		player.setShiftKeyDown(sneaking);
		BlockHitResult hit = new BlockHitResult(pos.getCenter(), Direction.UP, pos, false);
		client.getBlockState(pos).useWithoutItem(client, local, hit);
		server.getBlockState(pos).useWithoutItem(server, player, hit);
	}
	// Types into the open screen; a line break is the Enter key.
	public void type(String text) {
		Screen screen = Minecraft.getInstance().screen;
		for (char c : text.toCharArray()) {
			if (c == '\n') {
				screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
			} else {
				screen.charTyped(c, 0);
			}
		}
	}
}
