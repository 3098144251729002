/*
 * Drives the pointer code editor end to end through the test host. Each test puts code on the
 * server pointer, opens the editor with a plain click, then feeds keys, typed text or scroll
 * events and checks the server's code and what the screen draws. Edits are expected to reach the
 * server as PointerCodeData payloads. The tests also deliver such payloads by hand, to check which
 * edits the server drops and how another player's edit refreshes an open editor.
 */
package org.altenix.bf;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.core.*;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.altenix.bf.blocks.PointerBlock;
import org.altenix.bf.client.gui.PointerGui;
import org.altenix.bf.init.ModBlocks;
import org.altenix.bf.network.PointerCodeData;
import org.junit.jupiter.api.Test;

class EditorTest extends HostTest {
	PointerGui.Screen open(BlockPos pos, String code) {
		PointerBlock.Entity pointer = server(pos);
		pointer.code = code;
		// The code was set on the server entity directly, without sync(), so this block update
		// pushes it to the client copy before the click opens the editor.
		host.server.sendBlockUpdated(pos, null, null, Block.UPDATE_ALL);
		host.click(pos, false);
		return (PointerGui.Screen) Minecraft.getInstance().screen;
	}

	String code() {
		return this.<PointerBlock.Entity>server(P).code;
	}

	/** Renders the open editor and returns what it drew, in order. */
	List<Font.Drawn> render() {
		Font font = Minecraft.getInstance().font;
		font.drawn.clear();
		Minecraft.getInstance().screen.render(new GuiGraphics(480, 270), 0, 0, 0);
		// The first two strings drawn are the mode label and the output, as the first test shows,
		// so the tests skip two to reach the code.
		return font.drawn;
	}

	void keys(int... codes) {
		for (int code : codes) {
			Minecraft.getInstance().screen.keyPressed(code, 0, 0);
		}
	}

	@Test
	void plainClickOpensTheEditorWhichDrawsCodeAndOutput() {
		// A sneak click starts the program instead of opening the editor.
		host.click(P, true);
		assertNull(Minecraft.getInstance().screen);
		this.<PointerBlock.Entity>server(P).output.append("hi");
		open(P, "+a\n.");
		List<Font.Drawn> drawn = render();
		assertEquals(List.of("INSERT", "hi", "+", "a", "."), drawn.stream().map(Font.Drawn::text).toList());
		// Only the code characters are checked for colour: '+', a plain letter and '.' each get a
		// different colour.
		assertEquals(List.of(0xFF3E00, 0x676767, 0xDA9CD5), drawn.subList(2, 5).stream().map(Font.Drawn::color).toList());
		// While the client copy reports running, a plain click opens nothing.
		this.<PointerBlock.Entity>client(P).running = true;
		host.click(P, false);
		assertNull(Minecraft.getInstance().screen);
	}

	@Test
	void typingAndKeysEditTheCodeAndEachEditReachesTheServer() {
		open(P, "");
		host.type("+-\n");
		assertEquals("+-\n", code());
		keys(GLFW_KEY_TAB);
		assertEquals("+-\n    ", code());
		keys(GLFW_KEY_BACKSPACE, GLFW_KEY_UP, GLFW_KEY_LEFT);
		host.type("y");
		// Trace: Backspace leaves three spaces with the cursor at column 3, Up clamps it to column
		// 2 at the end of "+-", and Left moves it to 1, so "y" lands between '+' and '-'.
		assertEquals("+y-\n   ", code());
		keys(GLFW_KEY_RIGHT, GLFW_KEY_RIGHT);
		host.type("z");
		keys(GLFW_KEY_UP, GLFW_KEY_DOWN);
		host.type("w");
		// Right from the end of "+y-" wraps to the start of the next line, so "z" goes first
		// there; Up then Down keeps column 1, so "w" follows "z".
		assertEquals("+y-\nzw   ", code());
		keys(GLFW_KEY_ESCAPE);
		assertNull(Minecraft.getInstance().screen);
		open(P, "\n");
		host.type("+");
		// The saved "\n" comes back as just "+", so the trailing empty line does not survive the
		// edit.
		assertEquals("+", code());
	}

	@Test
	void linesWrapAt37AndBackspaceJoinsLines() {
		open(P, "");
		host.type("a".repeat(38) + "b");
		// The 38th 'a' does not fit on a 37-wide line, so a newline goes in before it and "b"
		// follows it on the second line.
		assertEquals("a".repeat(37) + "\nab", code());
		keys(GLFW_KEY_LEFT, GLFW_KEY_LEFT, GLFW_KEY_BACKSPACE);
		// Backspace at the start of the second line removes the newline and gives back one
		// 39-character line; the joined line is not wrapped again.
		assertEquals("a".repeat(38) + "b", code());
		open(P, "a".repeat(37));
		host.type("xy");
		// Typing at the start of a full line pushes its last character down onto a new line: "x"
		// pushes one 'a' down and "y" another, each on its own line.
		assertEquals("xy" + "a".repeat(35) + "\na\na", code());
	}

	@Test
	void wheelScrollsWithinTheCode() {
		open(P, "0\n1\n2\n3\n4\n5\n6\n7\n8\n9\na\nb");
		for (int i = 0; i < 5; i++) {
			Minecraft.getInstance().screen.mouseScrolled(0, 0, 0, -1);
		}
		List<Font.Drawn> drawn = render();
		// Twelve lines with ten visible rows clamp the scroll at 2, so five steps down still start
		// the view at "2"; the ten rows plus the two header strings make 12 drawn.
		assertEquals(List.of("2", "b", 12), List.of(drawn.get(2).text(), drawn.get(11).text(), drawn.size()));
		for (int i = 0; i < 5; i++) {
			Minecraft.getInstance().screen.mouseScrolled(0, 0, 0, 1);
		}
		// Scrolling back up stops at the first line.
		assertEquals("0", render().get(2).text());
	}

	@Test
	void serverDropsEditsFromAfarForUnloadedPlacesAndForOtherBlocks() {
		open(P, "");
		// At z = -9.5 the player is about ten blocks from the pointer, so the typed edit is
		// dropped.
		host.player.setPos(0.5, 64.5, -9.5);
		host.type("+");
		assertEquals("", code());
		BlockPos high = new BlockPos(0, 320, 0);
		host.place(ModBlocks.pointer.get(), high, Direction.NORTH);
		// The test treats the pointer at height 320 as unloaded: the edit to it is dropped
		// although the player stands two blocks away.
		host.player.setPos(0.5, 320.5, -1.5);
		PacketDistributor.deliver(new PointerCodeData(high, "+"), host.player, PacketFlow.SERVERBOUND);
		assertEquals("", this.<PointerBlock.Entity>server(high).code);
		put(F, ModBlocks.memory_unit.get());
		host.player.setPos(0.5, 64.5, -1.5);
		// A payload aimed at a memory unit must be dropped without failing; this passes as long as
		// delivery does not throw.
		PacketDistributor.deliver(new PointerCodeData(F, "+"), host.player, PacketFlow.SERVERBOUND);
	}

	@Test
	void anotherPlayersEditRefreshesThisEditorOnceAndOnlyForThatPointer() {
		ServerPlayer other = new ServerPlayer(host.server, new Vec3(2.5, 64.5, -1.5));
		open(P, "");
		host.type("ab");
		// The other player's edit reaches this client's pointer and replaces the open editor's
		// text, discarding the typed "ab".
		PacketDistributor.deliver(new PointerCodeData(P, "cd\ne"), other, PacketFlow.SERVERBOUND);
		assertEquals("cd\ne", this.<PointerBlock.Entity>client(P).code);
		assertEquals(List.of("c", "d", "e"), render().stream().skip(2).map(Font.Drawn::text).toList());
		host.type("x");
		// "x" lands after "cd", at column 2 of the first line, where typing "ab" had left the
		// cursor.
		assertEquals("cdx\ne", code());

		BlockPos q = new BlockPos(3, 64, 0);
		host.place(ModBlocks.pointer.get(), q, Direction.NORTH);
		open(q, "q");
		PacketDistributor.deliver(new PointerCodeData(P, "+"), other, PacketFlow.SERVERBOUND);
		assertEquals("+", this.<PointerBlock.Entity>client(P).code);
		// With the editor now open on q, a new edit to P changes P's client copy but not the drawn
		// text.
		assertEquals(List.of("q"), render().stream().skip(2).map(Font.Drawn::text).toList());
	}

	@Test
	void clientDropsSyncedCodeWithoutAWorld() {
		// With no client world, a clientbound payload must be ignored without throwing.
		Minecraft.getInstance().level = null;
		assertDoesNotThrow(() -> PacketDistributor.deliver(new PointerCodeData(P, "+"), Minecraft.getInstance().player, PacketFlow.CLIENTBOUND));
	}
}
