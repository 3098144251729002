// Stand-in for the host.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceLocation id;
	private T value;
	protected DeferredHolder(ResourceLocation id) { this.id = id; }
	@Override
	public T get() {
		// NeoForge throws NullPointerException here, not IllegalStateException.
		if (value == null) { throw new IllegalStateException("Trying to access unbound value: " + id); }
		return value;
	}
	void bind(T value) { this.value = value; }
	public ResourceLocation getId() { return id; }
}
