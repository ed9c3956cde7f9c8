package alroria;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.StandInServer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/** The mod started as the host starts it, driven by server ticks and the server stopping. */
class GreenTiberiumWastelandsTest {
	private final MinecraftServer server = new MinecraftServer(42L);
	private final ServerLevel level = server.overworld();

	@BeforeAll
	static void startMod() throws Exception {
		StandInServer.loadMod();
	}

	@BeforeEach
	void dropEarlierSites() {
		// The manager's queue and held origins outlive a test, so each test starts from a cleared
		// state.
		CanonicalStructurePlacementManager.clearOnServerStopping();
	}

	@Test
	void serverTickPlacesGeneratedSite() {
		BlockPos center = new BlockPos(0, 64, 0);
		// Runs every registered feature here, which for this mod only queues the site, so no
		// portal exists yet.
		StandInServer.generate(level, center);
		assertFalse(level.getBlockState(center).is(GreenTiberiumWastelands.SCRIN_PORTAL_BLOCK));

		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);

		assertTrue(level.getBlockState(center.below()).is(GreenTiberiumWastelands.ICHOR_INFUSED_IRON));
		for (int dy = 0; dy < 3; dy++) {
			assertTrue(level.getBlockState(center.above(dy)).is(GreenTiberiumWastelands.SCRIN_PORTAL_BLOCK));
		}
		BlockPos pedestal = center.offset(0, -1, 2);
		assertTrue(level.getBlockState(pedestal).is(GreenTiberiumWastelands.SCRIN_PORTAL_PEDESTAL));
		assertFalse(level.getBlockState(pedestal.below()).isAir());
		assertTrue(level.getBlockState(center.offset(-2, 0, -2)).is(Blocks.GLASS), "the cavity spares the ship");
		// Ten below the center is y 54, which the in-memory level leaves as stone, so air there
		// shows carving.
		assertTrue(level.getBlockState(center.offset(0, -10, 0)).isAir(), "stone inside the cavity is carved");
	}

	@Test
	void stoppingServerDropsQueueAndFreesCenter() {
		BlockPos center = new BlockPos(100, 64, 100);
		assertTrue(CanonicalStructurePlacementManager.enqueue(level, center));

		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
		// The tick after stopping finds nothing queued, so no portal is built and enqueue accepts
		// the center again.
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);

		assertFalse(level.getBlockState(center).is(GreenTiberiumWastelands.SCRIN_PORTAL_BLOCK));
		assertTrue(CanonicalStructurePlacementManager.enqueue(level, center));
	}
}
