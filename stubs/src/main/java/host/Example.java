// Stand-in for the host: the example start. Usage: Example PROGRAM
package host;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

import org.altenix.bf.BfMinecraft;
import org.altenix.bf.blocks.*;
import org.altenix.bf.init.ModBlocks;

// Places a pointer in front of a memory unit, types PROGRAM into its editor, runs it and prints what came back.
public final class Example {
	public static void main(String[] args) throws Exception {
		Host.load(BfMinecraft.class);
		Host host = new Host(new Vec3(0.5, 64, 3.5));
		BlockPos pointerPos = new BlockPos(0, 64, 0), unitPos = pointerPos.relative(Direction.SOUTH);
		host.place(ModBlocks.pointer.get(), pointerPos, Direction.NORTH);
		host.server.setBlock(unitPos, ModBlocks.memory_unit.get().defaultBlockState(), Block.UPDATE_ALL);
		host.click(pointerPos, false);
		System.out.println("editor open: " + (Minecraft.getInstance().screen != null));
		host.type(args.length > 0 ? args[0] : "");
		host.click(pointerPos, true);
		int ticks = 0;
		PointerBlock.Entity pointer;
		// The pointer moves with '<' and '>', so it is looked up each tick.
		while ((pointer = (PointerBlock.Entity) host.server.blockEntities().stream().filter(PointerBlock.Entity.class::isInstance)
				.findFirst().orElse(null)) != null && pointer.running && ticks < 100_000) {
			host.server.tick();
			ticks++;
		}
		System.out.println("ticks: " + ticks);
		System.out.println("memory unit: " + (host.server.getBlockEntity(unitPos) instanceof MemoryUnitBlock.Entity u ? u.value : "gone"));
		System.out.println("output: " + (pointer != null ? pointer.output : "(pointer gone)"));
		System.out.println("explosions: " + host.server.explosions);
	}
}
