// Stand-in for Minecraft 1.21.11's MinecraftServer: a server holding its overworld.
package net.minecraft.server;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
	private final ServerLevel overworld;

	/**
	 * The game's server has no seed-only constructor like this.
	 */
	public MinecraftServer(long seed) {
		overworld = new ServerLevel(
				ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "overworld")), seed);
	}

	public ServerLevel overworld() {
		return overworld;
	}
}
