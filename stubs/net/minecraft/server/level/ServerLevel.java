// Stand-in for Minecraft 1.21.11's ServerLevel: an in-memory world with only the members the mod and the stand-in host call.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Holds the blocks set in it; elsewhere it is plain stone below y 63 and air above. */
public class ServerLevel implements WorldGenLevel {
	private final ResourceKey<ServerLevel> dimension;
	private final long seed;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Set<Long> loadedChunks = new HashSet<>();
	private final BlockState stone = Blocks.STONE.defaultBlockState();
	private final BlockState air = Blocks.AIR.defaultBlockState();

	public ServerLevel(ResourceKey<ServerLevel> dimension, long seed) {
		this.dimension = dimension;
		this.seed = seed;
	}

	public ResourceKey<ServerLevel> dimension() {
		return dimension;
	}

	public long getSeed() {
		return seed;
	}

	@Override
	public ServerLevel getLevel() {
		return this;
	}

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		blocks.put(pos.immutable(), state);
		return true;
	}

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, pos.getY() < 63 ? stone : air);
	}

	public boolean hasChunkAt(BlockPos pos) {
		return loadedChunks.contains(chunkKey(pos));
	}

	/** Loads the chunk holding pos. */
	public void getChunk(BlockPos pos) {
		loadedChunks.add(chunkKey(pos));
	}

	/** For the stand-in host: every block set so far, by position. */
	public Map<BlockPos, BlockState> blocksSet() {
		return blocks;
	}

	private static long chunkKey(BlockPos pos) {
		return (long) (pos.getX() >> 4) << 32 | ((pos.getZ() >> 4) & 0xFFFFFFFFL);
	}
}
