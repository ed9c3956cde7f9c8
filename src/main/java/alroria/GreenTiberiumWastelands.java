/*
 * Registers three plain blocks and one world-generation feature as static fields, so they enter
 * the registries when the class is first loaded, before onInitialize runs. onInitialize then ties
 * the server's end-of-tick and stopping events to CanonicalStructurePlacementManager: the feature
 * only queues sites, the tick hook builds them, and stopping empties the queue.
 */
package alroria;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * The mod's entrypoint: registers its blocks and the crash-site feature, and places queued sites
 * on server ticks.
 */
public final class GreenTiberiumWastelands implements ModInitializer {
	public static final String MOD_ID = "green-tiberium-wastelands-o6nab5xv";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public static final Block ICHOR_INFUSED_IRON = registerBlock("ichor_infused_iron");
	public static final Block SCRIN_PORTAL_BLOCK = registerBlock("scrin_portal");
	public static final Block SCRIN_PORTAL_PEDESTAL = registerBlock("scrin_portal_pedestal");
	/**
	 * World generation calls this feature's place, which only queues the origin with the placement
	 * manager.
	 */
	public static final Feature<NoneFeatureConfiguration> SCRIN_SHIP = Registry.register(BuiltInRegistries.FEATURE,
			ResourceKey.create(Registries.FEATURE, Identifier.fromNamespaceAndPath(MOD_ID, "scrin_ship")),
			new ScrinShipFeature(NoneFeatureConfiguration.CODEC));

	/**
	 * Each server tick places at most one queued site. Stopping the server drops what is queued.
	 */
	@Override
	public void onInitialize() {
		ServerTickEvents.END_SERVER_TICK.register(server -> CanonicalStructurePlacementManager.processQueuedPlacement());
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> CanonicalStructurePlacementManager.clearOnServerStopping());
	}

	private static Block registerBlock(String name) {
		// The key goes into the properties before the Block is built, since BlockBehaviour refuses
		// to construct a block whose id is unset.
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(MOD_ID, name));
		// Registered under the mod's namespace, so ichor_infused_iron becomes
		// MOD_ID:ichor_infused_iron.
		return Registry.register(BuiltInRegistries.BLOCK, key, new Block(BlockBehaviour.Properties.of().setId(key)));
	}
}
