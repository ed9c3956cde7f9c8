// Stand-in for Minecraft 1.21.11's ResourceKey: only the members the mod calls.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** The id of a value in a registry; the registry key only carries the value's type here. */
public final class ResourceKey<T> {
	private final Identifier identifier;

	private ResourceKey(Identifier identifier) {
		this.identifier = identifier;
	}

	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier identifier) {
		return new ResourceKey<>(identifier);
	}

	public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier identifier) {
		return new ResourceKey<>(identifier);
	}

	public Identifier identifier() {
		return identifier;
	}
}
