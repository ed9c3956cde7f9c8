// Stand-in for Minecraft 1.21.11's WorldGenLevel: only the members the mod calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** The level a feature writes to during world generation. */
public interface WorldGenLevel extends LevelAccessor {
	ServerLevel getLevel();
}
