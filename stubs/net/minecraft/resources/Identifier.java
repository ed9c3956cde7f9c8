// Stand-in for Minecraft 1.21.11's Identifier: only the members the mod calls.
package net.minecraft.resources;

/** A namespaced id, printed as namespace:path. */
public record Identifier(String namespace, String path) {
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
