// Stand-in for the host.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {
	int nextInt(int bound);
	default int nextInt(int origin, int bound) { return origin + nextInt(bound - origin); }
	static RandomSource create() { return new Random()::nextInt; }
}
