// Stand-in for the host.
package net.minecraft.resources;

public final class ResourceLocation {
	private final String namespace, path;
	private ResourceLocation(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}
	/**
	 * Accepts any strings; Minecraft throws on invalid namespace or path characters.
	 */
	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
	public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
	public String getNamespace() { return namespace; }
	public String getPath() { return path; }
	@Override
	public boolean equals(Object o) { return o instanceof ResourceLocation r && r.toString().equals(toString()); }
	@Override
	public int hashCode() { return toString().hashCode(); }
	@Override
	public String toString() { return namespace + ":" + path; }
}
