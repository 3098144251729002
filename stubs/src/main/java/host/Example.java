// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): the example start, played as the game and a player would.
package host;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.altenix.bf.BfMinecraft;
import org.altenix.bf.blocks.*;
import org.altenix.bf.init.ModBlocks;

// Usage: Example PROGRAM. Places a pointer in front of a memory unit, types PROGRAM into its editor, runs it.
public final class Example {
	public static void main(String[] args) throws Exception {
		String program = args.length > 0 ? args[0] : "";
		Host.load(BfMinecraft.class);
		Host host = new Host(new Vec3(0.5, 64, 3.5));
		BlockPos pointerPos = new BlockPos(0, 64, 0), unitPos = pointerPos.relative(Direction.SOUTH);
		host.place(ModBlocks.pointer.get(), pointerPos, Direction.NORTH);
		host.server.setBlock(unitPos, ModBlocks.memory_unit.get().defaultBlockState(), 3);
		host.click(pointerPos, false);
		System.out.println("editor open: " + (Minecraft.getInstance().screen != null));
		host.type(program);
		host.click(pointerPos, true);
		int ticks = 0;
		PointerBlock.Entity pointer;
		while ((pointer = pointer(host)) != null && pointer.running && ticks < 100_000) {
			host.server.tick();
			ticks++;
		}
		System.out.println("ticks: " + ticks);
		BlockEntity unit = host.server.getBlockEntity(unitPos);
		System.out.println("memory unit: " + (unit instanceof MemoryUnitBlock.Entity u ? String.valueOf(u.value) : "gone"));
		System.out.println("output: " + (pointer != null ? pointer.output : "(pointer gone)"));
		System.out.println("explosions: " + host.server.explosions);
	}
	// The pointer moves with '<' and '>', so it is looked up each tick.
	private static PointerBlock.Entity pointer(Host host) {
		return host.server.blockEntities().stream().filter(PointerBlock.Entity.class::isInstance)
				.map(PointerBlock.Entity.class::cast).findFirst().orElse(null);
	}
}
