// Stand-in for Minecraft 1.21.11's BuiltInRegistries: only the registries the mod uses.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class BuiltInRegistries {
	/** Answers minecraft:air for an id it does not hold. */
	public static final Registry<Block> BLOCK = new Registry<>(Identifier.fromNamespaceAndPath("minecraft", "air"));
	public static final Registry<Feature<?>> FEATURE = new Registry<>(null);

	private BuiltInRegistries() {
	}
}
