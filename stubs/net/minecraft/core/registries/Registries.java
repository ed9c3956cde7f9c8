// Stand-in for Minecraft 1.21.11's Registries: only the registry keys used here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class Registries {
	public static final ResourceKey<Registry<Block>> BLOCK = ResourceKey
			.createRegistryKey(Identifier.fromNamespaceAndPath("minecraft", "block"));
	public static final ResourceKey<Registry<Feature<?>>> FEATURE = ResourceKey
			.createRegistryKey(Identifier.fromNamespaceAndPath("minecraft", "worldgen/feature"));
	/**
	 * Typed by ServerLevel here; the game types this registry key by Level.
	 */
	public static final ResourceKey<Registry<ServerLevel>> DIMENSION = ResourceKey
			.createRegistryKey(Identifier.fromNamespaceAndPath("minecraft", "dimension"));

	private Registries() {
	}
}
