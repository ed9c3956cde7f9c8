// Stand-in for Minecraft 1.21.11's BlockBehaviour: only its Properties, as the mod uses them.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
	/** As in the game, a block cannot be made before its id is set. */
	protected BlockBehaviour(Properties properties) {
		if (properties.id == null) {
			throw new IllegalStateException("Block id not set");
		}
	}

	public static class Properties {
		private ResourceKey<Block> id;

		public static Properties of() {
			return new Properties();
		}

		public Properties setId(ResourceKey<Block> id) {
			this.id = id;
			return this;
		}
	}
}
