/*
 * Runs pointer programs against unit blocks placed at F, the block in front of the pointer at P,
 * and checks values, output, sounds, explosions, saving and rendering. The helpers put a new unit
 * at F, replacing whatever was there, and set its value directly on the server copy. HostTest's
 * run() then starts the code with a sneak click and ticks until it stops. Assertions read either
 * the server or the client copy, and reading the client copy checks that the change was synced.
 */
package org.altenix.bf;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.altenix.bf.blocks.*;
import org.junit.jupiter.api.Test;

import static org.altenix.bf.init.ModBlocks.*;

class ProgramTest extends HostTest {
	/**
	 * put replaces the block at F, so each call gives a new unit and drops the previous one.
	 */
	MemoryUnitBlock.Entity memory(int value) {
		put(F, memory_unit.get());
		MemoryUnitBlock.Entity unit = server(F);
		unit.value = value;
		return unit;
	}

	BooleanUnitBlock.Entity bool(boolean value) {
		put(F, boolean_unit.get());
		BooleanUnitBlock.Entity unit = server(F);
		unit.value = value;
		return unit;
	}

	ColorUnitBlock.Entity colour() {
		put(F, color_unit.get());
		return server(F);
	}

	@Test
	void pointerFacesThePlayerAndTurnsWithRotationAndMirror() {
		BlockState state = host.server.getBlockState(P);
		assertEquals(Direction.SOUTH, state.getValue(PointerBlock.FACING));
		assertEquals(Direction.WEST, state.rotate(Rotation.CLOCKWISE_90).getValue(PointerBlock.FACING));
		// Rotating south clockwise by 90 degrees gives west; a left-right mirror turns south into
		// north, while a front-back mirror leaves south unchanged.
		assertEquals(Direction.NORTH, state.mirror(Mirror.LEFT_RIGHT).getValue(PointerBlock.FACING));
		assertEquals(Direction.SOUTH, state.mirror(Mirror.FRONT_BACK).getValue(PointerBlock.FACING));
	}

	@Test
	void sneakClickStartsAndEachTickRunsOneInstruction() {
		MemoryUnitBlock.Entity unit = memory(0);
		PointerBlock.Entity pointer = server(P);
		pointer.code = "a+";
		// A plain click does not start the program.
		host.click(P, false);
		assertFalse(pointer.running);
		host.click(P, true);
		host.server.tick();
		// The first tick spends itself on 'a', which changes nothing, so pos is 1 and the value is
		// still 0.
		assertEquals(List.of(true, 1, 0), List.of(pointer.running, pointer.pos, unit.value));
		host.server.tick();
		host.server.tick();
		// The second tick runs '+' and the third reaches the end of the code and stops the
		// program.
		assertEquals(List.of(false, 1), List.of(pointer.running, unit.value));
	}

	@Test
	void plusAndMinusOnEachKindOfBlock() {
		memory(0);
		run("++-");
		// "++-" leaves 1, and the client copy shows it, so the changes were synced.
		assertEquals(1, this.<MemoryUnitBlock.Entity>client(F).value);
		assertTrue(host.server.sounds.contains(SoundEvents.POWDER_SNOW_PLACE));
		bool(false);
		run("+");
		assertTrue(this.<BooleanUnitBlock.Entity>client(F).value);
		run("-");
		assertFalse(this.<BooleanUnitBlock.Entity>server(F).value);
		ColorUnitBlock.Entity c = colour();
		run("+.--");
		// '+' raises r to 1, '.' selects g, and "--" takes g to -2; b is untouched.
		assertEquals(List.of(1, -2, 0), List.of((int) c.r, (int) c.g, (int) c.b));
		put(F, Blocks.AIR);
		run("+");
		// '+' with no unit in front causes an explosion at the centre of F.
		assertEquals(F.getCenter().toString(), host.server.explosions.get(0).toString());
	}

	@Test
	void chanceBlockRollsOnEachMemoryUnitBesideItAndOnlyThere() {
		put(F, chance_block.get());
		// Five of F's six sides get memory units; the sixth side, north, holds the pointer at P.
		List<Direction> sides = List.of(Direction.UP, Direction.DOWN, Direction.WEST, Direction.EAST, Direction.SOUTH);
		sides.forEach(d -> put(F.relative(d), memory_unit.get()));
		BlockPos far = F.relative(Direction.UP).relative(Direction.UP);
		// Two blocks up is not beside the chance block, so this unit must stay 0.
		put(far, memory_unit.get());
		run("-");
		for (Direction d : sides) {
			int value = this.<MemoryUnitBlock.Entity>server(F.relative(d)).value;
			// The '-' takes a roll of 1 to 6 from each unit, so each value lies between -6 and -1.
			assertTrue(value <= -1 && value >= -6, d + " rolled " + value);
		}
		assertEquals(0, this.<MemoryUnitBlock.Entity>server(far).value);
	}

	@Test
	void movesCarryTheProgramAndABlockedMoveExplodesWithoutAdvancing() {
		PointerBlock.Entity pointer = server(P);
		pointer.output.append("x");
		pointer.code = "><";
		host.click(P, true);
		host.server.tick();
		PointerBlock.Entity moved = server(P.relative(Direction.EAST));
		assertTrue(host.server.isEmptyBlock(P));
		// The moved pointer carries the code, the output, position 1 and the running flag, and P
		// is left empty.
		assertEquals(List.of("><", "x", 1, true), List.of(moved.code, moved.output.toString(), moved.pos, moved.running));
		host.server.tick();
		// The second tick runs '<' and moves the pointer back to P, and the client copy there
		// already has the code.
		assertEquals("><", this.<PointerBlock.Entity>client(P).code);
		PointerBlock.Entity back = server(P);
		put(P.relative(Direction.WEST), memory_unit.get());
		back.code = "<";
		host.click(P, true);
		host.server.tick();
		// A unit on the west side blocks '<': the explosion is at that unit's centre, and the
		// pointer keeps pos 0 and stays running.
		assertEquals(P.relative(Direction.WEST).getCenter().toString(), host.server.explosions.get(0).toString());
		assertEquals(List.of(0, true), List.of(back.pos, back.running));
	}

	@Test
	void loopsOnMemoryAndBooleanUnitsAndBracketRules() {
		MemoryUnitBlock.Entity unit = memory(3);
		// Trace: 3 counts down to 0 through the loop, then '+' leaves 1.
		run("[-]+");
		assertEquals(1, unit.value);
		run("]+");
		assertEquals(2, unit.value, "an unmatched ']' is stepped over");
		unit.value = 1;
		// Trace: 1 enters the loop, "--" makes -1, ']' jumps back, '[' skips the body because the
		// value is negative, and '+' gives 0; fewer than 10 ticks shows the loop did not keep
		// spinning.
		assertTrue(run("[--]+") < 10);
		assertEquals(0, unit.value, "a negative value at ']' jumps back, and '[' skips it");
		unit.value = 0;
		run("[+");
		// '[' on 0 looks for a matching ']', finds none and stops the program, so '+' never runs.
		assertEquals(0, unit.value, "an unmatched '[' ends the program");
		bool(true);
		run("[-]");
		assertFalse(this.<BooleanUnitBlock.Entity>server(F).value);
		put(F, chance_block.get());
		run("[");
		// A loop on a chance block, which holds no value, causes an explosion.
		assertEquals(1, host.server.explosions.size());
	}

	@Test
	void dotPrintsValuesClearsOnNegativeAndSwitchesColourChannel() {
		MemoryUnitBlock.Entity unit = memory(65);
		run("..");
		// Two dots print 65 as 'A' twice.
		assertEquals("AA", this.<PointerBlock.Entity>client(P).output.toString());
		unit.value = -1;
		run(".");
		// Output is kept across runs, and '.' on -1 clears the earlier "AA" instead of printing.
		assertEquals("", this.<PointerBlock.Entity>server(P).output.toString());
		bool(false);
		run(".");
		// A boolean unit prints its value as the word "false".
		assertEquals("false", this.<PointerBlock.Entity>server(P).output.toString());
		colour();
		run("....");
		// Four dots step the channel 0, 1, 2, 0, 1, so the mode ends at 1.
		assertEquals(1, this.<ColorUnitBlock.Entity>client(F).mode);
	}

	@Test
	void savedTagsKeepValuesButNotProgramState() {
		PointerBlock.Entity pointer = server(P);
		pointer.code = "+.";
		pointer.output.append("hi");
		pointer.pos = 1;
		pointer.running = true;
		PointerBlock.Entity p = reload(pointer);
		// Code and output survive saving, while pos and running come back as 0 and false.
		assertEquals(List.of("+.", "hi", 0, false), List.of(p.code, p.output.toString(), p.pos, p.running));
		assertEquals(-5, reload(memory(-5)).value);
		assertTrue(reload(bool(true)).value);
		ColorUnitBlock.Entity c = colour();
		c.r = 1;
		c.g = 2;
		c.b = 3;
		c.mode = 2;
		c = reload(c);
		assertEquals(List.of(1, 2, 3, 2), List.of((int) c.r, (int) c.g, (int) c.b, c.mode));
	}

	<T extends BlockEntity> T reload(T entity) {
		// A spare spot away from P and F, so the copy does not disturb the test's blocks.
		BlockPos pos = new BlockPos(9, 64, 9);
		put(pos, entity.getBlockState().getBlock());
		T copy = server(pos);
		// saveWithFullMetadata followed by loadWithComponents sends the entity's data through its
		// save and load methods into a new entity of the same type.
		copy.loadWithComponents(entity.saveWithFullMetadata(host.server.registryAccess()), host.server.registryAccess());
		return copy;
	}

	@SuppressWarnings("unchecked")
	<T extends BlockEntity> VertexConsumer render(T entity, Font font) {
		VertexConsumer buffer = new VertexConsumer();
		var renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(font));
		((BlockEntityRenderer<T>) renderers.get(entity.getType())).render(entity, 0, new PoseStack(), type -> buffer, 0, 0);
		return buffer;
	}

	@Test
	void memoryRendererWritesTheValueCentredOnAllSixFaces() {
		memory(0).updateValue(42);
		Font font = new Font();
		render(this.<MemoryUnitBlock.Entity>client(F), font);
		TreeSet<String> centres = new TreeSet<>();
		for (Font.Drawn drawn : font.drawn) {
			assertEquals("42", drawn.text());
			centres.add(String.format("%.3f %.3f %.3f", drawn.centre().x, drawn.centre().y, drawn.centre().z));
		}
		// The text on each face is centred on it and pushed 0.001 outside the unit cube, so it
		// sits just in front of the model.
		assertEquals(new TreeSet<>(List.of("-0.001 0.500 0.500", "1.001 0.500 0.500", "0.500 -0.001 0.500",
				"0.500 1.001 0.500", "0.500 0.500 -0.001", "0.500 0.500 1.001")), centres);
	}

	@Test
	void colourRendererTintsTheCubeAndAChannelPast127Wraps() {
		ColorUnitBlock.Entity c = colour();
		c.r = 127;
		c.updateValue((byte) 1);
		c.updateMode();
		c.updateValue((byte) 127);
		// r wraps from 127 to -128, and the second update goes to g because updateMode selected
		// it.
		assertEquals(-128, c.r);
		assertEquals(RenderShape.INVISIBLE, host.client.getBlockState(F).getRenderShape());
		VertexConsumer buffer = render(this.<ColorUnitBlock.Entity>client(F), new Font());
		// 24 vertices: four for each of the cube's six faces.
		assertEquals(24, buffer.vertices.size());
		for (float[] v : buffer.vertices) {
			// Shifting each channel by 128: r at -128 gives 0, g at 127 gives 255 (1.0) and b at 0
			// gives 128 (128/255), with alpha 1.
			assertArrayEquals(new float[] {0, 1, 128 / 255f, 1}, new float[] {v[3], v[4], v[5], v[6]}, 1e-6f);
		}
	}

	@Test
	void replacingAPointerUpdatesItsNeighbours() {
		host.server.setBlock(P, host.server.getBlockState(P).rotate(Rotation.CLOCKWISE_90), Block.UPDATE_ALL);
		memory(0);
		put(F, chance_block.get());
		// Rotating the pointer and changing the unit in front of it record no neighbour updates.
		assertTrue(host.server.neighbourUpdates.isEmpty());
		put(P, memory_unit.get());
		// Replacing the pointer itself records exactly one neighbour update, at P.
		assertEquals(List.of(P), host.server.neighbourUpdates);
	}
}
