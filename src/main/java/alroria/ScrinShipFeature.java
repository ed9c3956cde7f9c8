package alroria;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Queues a Scrin crash site at the feature's origin. A whole site is far larger than world
 * generation may write at once, so it is placed later on a server tick.
 */
public final class ScrinShipFeature extends Feature<NoneFeatureConfiguration> {
	public ScrinShipFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	/** Answers false when the origin is already queued or placed. */
	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		return CanonicalStructurePlacementManager.enqueue(context.level().getLevel(), context.origin());
	}

	/**
	 * True when a portal block stands anywhere in the box that placeNow searches for its portal
	 * around center.
	 */
	public static boolean isSitePresent(ServerLevel level, BlockPos center) {
		for (int dx = -7; dx <= 7; dx++) {
			for (int dy = -12; dy <= 12; dy++) {
				for (int dz = -7; dz <= 7; dz++) {
					if (level.getBlockState(center.offset(dx, dy, dz)).is(GreenTiberiumWastelands.SCRIN_PORTAL_BLOCK)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
