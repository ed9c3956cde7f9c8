/*
 * Checks that a site origin is queued only once and that a queued site next to an existing portal
 * is skipped when processed.
 */
package alroria;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

class ScrinShipFeatureTest {
	private final ServerLevel level = new MinecraftServer(7L).overworld();

	@BeforeEach
	void dropEarlierSites() {
		CanonicalStructurePlacementManager.clearOnServerStopping();
	}

	@Test
	void sameOriginIsQueuedOnce() {
		FeaturePlaceContext<NoneFeatureConfiguration> context = new FeaturePlaceContext<>(level, new BlockPos(0, 64, 0),
				NoneFeatureConfiguration.INSTANCE);
		assertTrue(GreenTiberiumWastelands.SCRIN_SHIP.place(context));
		// The same context gives the same origin, so the second call finds it already queued.
		assertFalse(GreenTiberiumWastelands.SCRIN_SHIP.place(context));
	}

	@Test
	void siteNearAPlacedPortalIsNotPlacedAgain() {
		BlockPos first = new BlockPos(0, 64, 0);
		// Five blocks east lies within the portal search box of 7 each way in x, so the first
		// site's portal counts as present.
		BlockPos near = first.offset(5, 0, 0);
		CanonicalStructurePlacementManager.enqueue(level, first);
		CanonicalStructurePlacementManager.processQueuedPlacement();
		// A different origin is still accepted; the skip happens only when processing.
		assertTrue(CanonicalStructurePlacementManager.enqueue(level, near));

		CanonicalStructurePlacementManager.processQueuedPlacement();

		assertFalse(level.getBlockState(near).is(GreenTiberiumWastelands.SCRIN_PORTAL_BLOCK));
		assertFalse(CanonicalStructurePlacementManager.enqueue(level, near), "the key stays held");
	}
}
