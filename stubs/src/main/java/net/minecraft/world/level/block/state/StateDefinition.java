// Stand-in for the host.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	public static class Builder<O, S> {
		public final List<Property<?>> properties = new ArrayList<>();
		/**
		 * Duplicates are kept here; Minecraft rejects a property name already added.
		 */
		public Builder<O, S> add(Property<?>... properties) {
			this.properties.addAll(Arrays.asList(properties));
			return this;
		}
	}
}
