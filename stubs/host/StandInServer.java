// Stand-in for the Fabric loader and a Minecraft 1.21.11 server: the start, doing the host's part and no more.
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Loads the mod, generates its features at each "x,y,z" argument, ticks the server 20 times, stops
 * it and prints, sorted by block id, how many blocks of each id were set in the world.
 */
public final class StandInServer {
	private StandInServer() {
	}

	public static void main(String[] args) throws Exception {
		loadMod();
		MinecraftServer server = new MinecraftServer(0L);
		for (String arg : args) {
			String[] xyz = arg.split(",");
			generate(server.overworld(),
					new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])));
		}
		for (int tick = 0; tick < 20; tick++) {
			ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
		}
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
		Map<String, Integer> counts = new TreeMap<>();
		for (BlockState state : server.overworld().blocksSet().values()) {
			counts.merge(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), 1, Integer::sum);
		}
		counts.forEach((id, count) -> System.out.println(id + " " + count));
	}

	/** Creates each main entrypoint that fabric.mod.json names and calls onInitialize(). */
	public static void loadMod() throws Exception {
		try (Reader reader = new InputStreamReader(StandInServer.class.getResourceAsStream("/fabric.mod.json"),
				StandardCharsets.UTF_8)) {
			JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
			for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
				((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
			}
		}
	}

	/** Runs every registered feature at origin, as world generation would. */
	@SuppressWarnings("unchecked")
	public static void generate(ServerLevel level, BlockPos origin) {
		for (Feature<?> feature : BuiltInRegistries.FEATURE) {
			((Feature<NoneFeatureConfiguration>) feature)
					.place(new FeaturePlaceContext<>(level, origin, NoneFeatureConfiguration.INSTANCE));
		}
	}
}
