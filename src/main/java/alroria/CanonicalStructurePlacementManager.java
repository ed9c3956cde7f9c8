/*
 * Places crash-site structures into a server level from a voxel layout read once from bundled JSON
 * resources and cached, falling back to a built-in wreck layout when the resource cannot be used.
 * Callers pass a position to enqueue, which rejects positions already queued or placed, and a
 * server-side caller drains the queue by calling processQueuedPlacement, which handles one request
 * per call. placeNow writes the voxels, carves a rough ellipsoid cavity around them, then finds or
 * builds a portal bay and sets up the portal and pedestal. clearOnServerStopping resets the queue,
 * the dedupe set and the cache together.
 */
package alroria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Decodes the canonical Scrin crash-site structure once and places queued
 * sites, one request per call.
 */
public final class CanonicalStructurePlacementManager {
	/**
	 * Used both to build the structure resource path and to check that the manifest lists it.
	 */
	private static final String STRUCTURE_ID = "scrin_crash_site";
	private static final ConcurrentLinkedQueue<Request> QUEUE = new ConcurrentLinkedQueue<>();
	/**
	 * Holds every request key from enqueue until a placement fails; keys for placed sites, or for
	 * sites found already present, stay until clearOnServerStopping, so such a position cannot be
	 * queued again.
	 */
	private static final Set<String> QUEUED_OR_PLACED = ConcurrentHashMap.newKeySet();
	/**
	 * Null means not loaded yet; volatile lets loadStructure read it outside the lock in its
	 * double-checked load.
	 */
	private static volatile List<Voxel> cachedVoxels;

	private CanonicalStructurePlacementManager() {
	}

	/**
	 * Does nothing on an empty queue. The request's key is removed only when placeNow returns
	 * false, which lets that position be queued again; a site that already exists leaves the key
	 * in place.
	 */
	public static void processQueuedPlacement() {
		Request request = QUEUE.poll();
		if (request == null) {
			return;
		}
        // Load the target chunk before checking for an existing site.
		if (!request.level().hasChunkAt(request.center())) {
			request.level().getChunk(request.center());
		}
		if (!ScrinShipFeature.isSitePresent(request.level(), request.center())) {
			if (!placeNow(request.level(), request.center())) {
				QUEUED_OR_PLACED.remove(request.key());
			} else {
				GreenTiberiumWastelands.LOGGER.info("Placed Scrin crash site at {}", request.center());
			}
		}
	}

	/**
	 * After this the next placement parses the resources again, because the cache is dropped.
	 */
	public static void clearOnServerStopping() {
		QUEUE.clear();
		QUEUED_OR_PLACED.clear();
		cachedVoxels = null;
	}

	/**
	 * The key has the form dimension:seed:x,y,z, so the same coordinates in another dimension or
	 * world seed count as a separate request. Returns false without queueing when the key is
	 * already present.
	 */
	public static boolean enqueue(ServerLevel level, BlockPos center) {
		String key = level.dimension().identifier() + ":" + level.getSeed() + ":" + center.getX() + ","
				+ center.getY() + "," + center.getZ();
		if (!QUEUED_OR_PLACED.add(key)) {
			return false;
		}
		// immutable() keeps a mutable position that the caller changes later from moving the
		// queued center.
		QUEUE.add(new Request(level, center.immutable(), key));
		return true;
	}

	/**
	 * Places the structure around center, carves the impact cavity and sets up
	 * the portal with its pedestal.
	 */
	public static boolean placeNow(LevelAccessor level, BlockPos center) {
		List<Voxel> voxels = loadStructure();
		if (voxels.isEmpty()) {
			return false;
		}
		// Voxel coordinates are offsets from a corner 16 blocks below center on each axis, so
		// voxel (16,16,16) lands on center; for center (100,64,0), voxel (16,10,3) goes to
		// (100,58,-13).
		BlockPos origin = center.offset(-16, -16, -16);
		// Packed positions of every non-air block written here; the cavity carve and the portal
		// search both read it.
		Set<Long> occupied = new HashSet<>();
		for (Voxel voxel : voxels) {
			BlockPos target = origin.offset(voxel.x(), voxel.y(), voxel.z());
			BlockState state = materialState(voxel.blockId());
			// Air entries are neither written nor recorded, so inside the cavity they end up
			// cleared like the terrain.
			if (state == null || state.isAir()) {
				continue;
			}
			occupied.add(target.asLong());
			// UPDATE_ALL updates neighbours and sends the change to clients.
			level.setBlock(target, state, Block.UPDATE_ALL);
		}
        // Carve an irregular impact cavity around the ship, sparing the ship's own blocks.
        int radiusX = 22;
        int radiusY = 23;
        int radiusZ = 22;
        for (int dx = -radiusX; dx <= radiusX; dx++) {
            for (int dy = -radiusY; dy <= radiusY; dy++) {
                for (int dz = -radiusZ; dz <= radiusZ; dz++) {
                    // Below 1.0 means inside the ellipsoid. The roughness term lies within plus or
                    // minus 0.06, so the edge wobbles by a few percent. Because it depends only on
                    // world coordinates, the same center always gives the same shape; at dx=22,
                    // dy=dz=0 the value is exactly 1.0, so that block is carved only where
                    // roughness is positive.
                    double ellipsoid = (double) (dx * dx) / (radiusX * radiusX)
                            + (double) (dy * dy) / (radiusY * radiusY)
                            + (double) (dz * dz) / (radiusZ * radiusZ);
                    double roughness = Math.sin((center.getX() + dx) * 0.37 + (center.getZ() + dz) * 0.19) * 0.035
                            + Math.cos((center.getY() + dy) * 0.29 + (center.getX() + dx) * 0.11) * 0.025;
                    if (ellipsoid >= 1.0 + roughness) {
                        continue;
                    }
                    BlockPos target = center.offset(dx, dy, dz);
                    // Only ship blocks recorded in occupied survive; terrain and anything else
                    // inside the cavity becomes air.
                    if (!occupied.contains(target.asLong())) {
                        level.setBlock(target, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
		// Without a bay in the placed voxels, one is forced at center, so placement does not fail
		// for lack of a bay.
		BlockPos portalBase = findPortalChamber(center, occupied);
		if (portalBase == null) {
			portalBase = makeGuaranteedPortalChamber(level, center, occupied);
		}
		for (int dy = 0; dy < 3; dy++) {
			level.setBlock(portalBase.above(dy), GreenTiberiumWastelands.SCRIN_PORTAL_BLOCK.defaultBlockState(),
					Block.UPDATE_ALL);
		}
		// The pedestal sits one block below the portal base and two blocks along +z, the same
		// offset findPortalChamber checks.
		level.setBlock(portalBase.offset(0, -1, 2), GreenTiberiumWastelands.SCRIN_PORTAL_PEDESTAL.defaultBlockState(),
				Block.UPDATE_ALL);
		return true;
	}

	/**
	 * Air names, with or without a namespace, map to air, which placeNow skips. A bare name gets
	 * the minecraft namespace, so "Stone" becomes minecraft:stone. An id that resolves to air in
	 * the registry is treated as unknown and placed as stone.
	 */
	private static BlockState materialState(String sourceId) {
		String normalized = sourceId.toLowerCase(Locale.ROOT);
		if (normalized.endsWith(":air") || normalized.endsWith(":cave_air") || normalized.endsWith(":void_air")
				|| normalized.equals("air") || normalized.equals("cave_air") || normalized.equals("void_air")) {
			return Blocks.AIR.defaultBlockState();
		}
		int separator = normalized.indexOf(':');
		Identifier blockId = separator < 0 ? Identifier.fromNamespaceAndPath("minecraft", normalized)
				: Identifier.fromNamespaceAndPath(normalized.substring(0, separator),
						normalized.substring(separator + 1));
		Block block = BuiltInRegistries.BLOCK.getValue(blockId);
		if (block == Blocks.AIR) {
			GreenTiberiumWastelands.LOGGER.warn(
					"Unknown block {} in canonical Scrin ship; preserving its occupied voxel as stone", sourceId);
			block = Blocks.STONE;
		}
		return block.defaultBlockState();
	}

	/**
	 * Scans a 15 by 25 by 15 box around center using only the occupied set, not the world. A base
	 * qualifies when the block below it is occupied, it and the two blocks above it are free, the
	 * pedestal spot is free and has an occupied block under it. The nearest base by squared
	 * distance wins; on ties the strict comparison keeps the first one found in loop order.
	 */
	private static BlockPos findPortalChamber(BlockPos center, Set<Long> occupied) {
		BlockPos best = null;
		long bestDistance = Long.MAX_VALUE;
		for (int dx = -7; dx <= 7; dx++) {
			for (int dy = -12; dy <= 12; dy++) {
				for (int dz = -7; dz <= 7; dz++) {
					BlockPos base = center.offset(dx, dy, dz);
					if (!occupied.contains(base.below().asLong())) {
						continue;
					}
					boolean columnClear = true;
					for (int height = 0; height < 3; height++) {
						if (occupied.contains(base.above(height).asLong())) {
							columnClear = false;
							break;
						}
					}
					if (!columnClear) {
						continue;
					}
					BlockPos pedestal = base.offset(0, -1, 2);
					if (!occupied.contains(pedestal.asLong()) && occupied.contains(pedestal.below().asLong())) {
						long distance = dx * dx + dy * dy + dz * dz;
						if (distance < bestDistance) {
							best = base;
							bestDistance = distance;
						}
					}
				}
			}
		}
		return best;
	}

	/** Guarantee one usable portal chamber when the structure provides none. */
	private static BlockPos makeGuaranteedPortalChamber(LevelAccessor level, BlockPos center,
			Set<Long> occupied) {
		// Uses center as the base. It clears the three portal blocks and the pedestal spot and
		// puts support blocks under both, keeping occupied in step with what it writes.
		BlockPos base = center;
		for (int dy = 0; dy < 3; dy++) {
			BlockPos clear = base.above(dy);
			occupied.remove(clear.asLong());
			level.setBlock(clear, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		}
		BlockState support = GreenTiberiumWastelands.ICHOR_INFUSED_IRON.defaultBlockState();
		BlockPos portalFloor = base.below();
		BlockPos pedestalFloor = base.offset(0, -2, 2);
		level.setBlock(portalFloor, support, Block.UPDATE_ALL);
		level.setBlock(pedestalFloor, support, Block.UPDATE_ALL);
		occupied.add(portalFloor.asLong());
		occupied.add(pedestalFloor.asLong());
		BlockPos pedestal = base.offset(0, -1, 2);
		occupied.remove(pedestal.asLong());
		level.setBlock(pedestal, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		GreenTiberiumWastelands.LOGGER.warn("Scrin crash-site schematic had no portal bay; carved a supported one at {}",
				center);
		return base;
	}

	/**
	 * Whatever the outcome, the result is cached, so a decode failure falls back once and is not
	 * retried until clearOnServerStopping clears the cache.
	 */
	private static List<Voxel> loadStructure() {
		List<Voxel> existing = cachedVoxels;
		if (existing != null) {
			return existing;
		}
		synchronized (CanonicalStructurePlacementManager.class) {
			if (cachedVoxels != null) {
				return cachedVoxels;
			}
			try (InputStream manifestStream = CanonicalStructurePlacementManager.class.getResourceAsStream(
					"/data/green-tiberium-wastelands-o6nab5xv/structures/manifest.json"); InputStream structureStream =
							CanonicalStructurePlacementManager.class.getResourceAsStream(
									"/data/green-tiberium-wastelands-o6nab5xv/structures/" + STRUCTURE_ID + ".json")) {
				// getResourceAsStream returns null for a missing resource; throwing here sends
				// control to the fallback below.
				if (manifestStream == null || structureStream == null) {
					throw new IllegalStateException("Missing canonical structure resource or manifest");
				}
				JsonObject manifest = JsonParser
						.parseReader(new InputStreamReader(manifestStream, StandardCharsets.UTF_8)).getAsJsonObject();
				// This is a text match on the serialized array, so any entry whose text contains
				// the id passes.
				if (!manifest.getAsJsonArray("structures").toString().contains(STRUCTURE_ID)) {
					throw new IllegalStateException("Structure is not listed in its manifest: " + STRUCTURE_ID);
				}
				JsonObject root = JsonParser
						.parseReader(new InputStreamReader(structureStream, StandardCharsets.UTF_8)).getAsJsonObject();
				if (!root.has("format") || !root.get("format").getAsString().equals("creativemode.structure")) {
					throw new IllegalStateException("Unsupported canonical structure format");
				}
				JsonArray palette = root.getAsJsonArray("palette");
				if (palette == null || palette.isEmpty()) {
					throw new IllegalStateException("Canonical structure has no palette");
				}
				// Names stay in palette order, so a numeric index in a voxel record resolves by
				// position in this list.
				ArrayList<String> names = new ArrayList<>(palette.size());
				for (JsonElement entry : palette) {
					names.add(blockName(entry));
				}
				ArrayList<Voxel> voxels = new ArrayList<>();
				collectVoxels(root, names, voxels);
				if (voxels.isEmpty()) {
					voxels = fallbackCrashSite();
					GreenTiberiumWastelands.LOGGER.warn(
							"Canonical Scrin crash site had no compatible voxel records; using the built-in wreck layout ({} blocks)",
							voxels.size());
				}
				// The cache holds an unmodifiable copy, so callers cannot change the shared
				// layout.
				cachedVoxels = List.copyOf(voxels);
				GreenTiberiumWastelands.LOGGER.info("Loaded {} blocks from canonical Scrin crash site", voxels.size());
			} catch (Exception exception) {
				GreenTiberiumWastelands.LOGGER.warn(
						"Unable to decode canonical Scrin crash site; using the built-in wreck layout", exception);
				cachedVoxels = List.copyOf(fallbackCrashSite());
			}
			return cachedVoxels;
		}
	}

	/**
	 * A primitive is returned as its text. For an object, the first of the listed keys with a
	 * primitive value is used. Anything else becomes stone.
	 */
	private static String blockName(JsonElement element) {
		if (element.isJsonPrimitive()) {
			return element.getAsString();
		}
		if (element.isJsonObject()) {
			JsonObject object = element.getAsJsonObject();
			for (String key : List.of("name", "id", "block", "block_id")) {
				if (object.has(key) && object.get(key).isJsonPrimitive()) {
					return object.get(key).getAsString();
				}
			}
		}
		return "minecraft:stone";
	}

	/** Accept compact palette indices, explicit block records, coordinate maps, or dense arrays. */
	private static void collectVoxels(JsonElement element, List<String> palette, List<Voxel> out) {
		// Walks the whole JSON tree. Each object is tried as a voxel record, and its children are
		// still visited. Numeric or string children are read as coordinate-keyed entries such as
		// "1,2,3": 4. Other children are recursed into.
		if (element.isJsonObject()) {
			JsonObject object = element.getAsJsonObject();
			Voxel voxel = readObjectVoxel(object, palette);
			if (voxel != null) {
				out.add(voxel);
			}
			for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
				String key = entry.getKey().toLowerCase(Locale.ROOT);
				if (key.equals("palette") || key.equals("manifest") || key.equals("format")
						|| key.equals("version")) {
					continue;
				}
				JsonElement child = entry.getValue();
				if (child.isJsonPrimitive() && child.getAsJsonPrimitive().isNumber()) {
					Voxel mapped = readCoordinateKey(key, child.getAsInt(), palette);
					if (mapped != null) {
						out.add(mapped);
					}
					continue;
				}
				if (child.isJsonPrimitive() && child.getAsJsonPrimitive().isString()) {
					Voxel mapped = readCoordinateKey(key, child.getAsString(), palette);
					if (mapped != null) {
						out.add(mapped);
					}
					continue;
				}
				collectVoxels(child, palette, out);
			}
		} else if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			// A flat record such as [3,0,5,2] becomes voxel (3,0,5) with palette entry 2; extra
			// elements after the fourth are ignored.
			if (array.size() >= 4 && allNumbers(array, 0, 3)) {
				addIndexedVoxel(out, array.get(0).getAsInt(), array.get(1).getAsInt(), array.get(2).getAsInt(), array.get(3).getAsInt(), palette);
				return;
			}
			// The form [[x, y, z], index] is only read if the index is numeric. Otherwise the
			// entries are read one by one, as in a list of [x, y, z, index] voxels.
			if (array.size() >= 2 && array.get(0).isJsonArray() && array.get(0).getAsJsonArray().size() >= 3) {
				JsonArray pos = array.get(0).getAsJsonArray();
				if (allNumbers(pos, 0, 2)) {
					Integer paletteIndex = numeric(array.get(1));
					if (paletteIndex != null) {
						addIndexedVoxel(out, pos.get(0).getAsInt(), pos.get(1).getAsInt(), pos.get(2).getAsInt(), paletteIndex, palette);
						return;
					}
				}
			}
			// Nested arrays and lists of records reach here and are handled element by element.
			for (JsonElement child : array) {
				collectVoxels(child, palette, out);
			}
		}
	}

	/**
	 * The position comes from the first array-valued key among pos, position, coordinates, coord
	 * and origin, or else from numeric x, y and z. The first block key present decides the block:
	 * a number is a palette index, a string is a literal id, an object goes through blockName. A
	 * key holding any other type is passed over, but an out-of-range index returns null at once.
	 */
	private static Voxel readObjectVoxel(JsonObject object, List<String> palette) {
		int[] pos = vector(object, "pos", "position", "coordinates", "coord", "origin");
		if (pos == null) {
			if (object.has("x") && object.has("y") && object.has("z")) {
				Integer x = numeric(object.get("x"));
				Integer y = numeric(object.get("y"));
				Integer z = numeric(object.get("z"));
				if (x != null && y != null && z != null) {
					pos = new int[] { x, y, z };
				}
			}
		}
		if (pos == null) {
			return null;
		}
		for (String key : List.of("palette_index", "paletteIndex", "state", "state_id", "stateId", "block",
				"block_id", "blockId", "type", "id")) {
			if (!object.has(key)) {
				continue;
			}
			JsonElement value = object.get(key);
			Integer index = numeric(value);
			if (index != null) {
				return paletteVoxel(pos, index, palette);
			}
			if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
				return new Voxel(pos[0], pos[1], pos[2], value.getAsString());
			}
			if (value.isJsonObject()) {
				return new Voxel(pos[0], pos[1], pos[2], blockName(value));
			}
		}
		return null;
	}

	/**
	 * Takes the first listed key whose array starts with three numbers; any further elements are
	 * ignored.
	 */
	private static int[] vector(JsonObject object, String... keys) {
		for (String key : keys) {
			if (object.has(key) && object.get(key).isJsonArray()) {
				JsonArray array = object.getAsJsonArray(key);
				if (array.size() >= 3 && allNumbers(array, 0, 2)) {
					return new int[] { array.get(0).getAsInt(), array.get(1).getAsInt(), array.get(2).getAsInt() };
				}
			}
		}
		return null;
	}

	private static Voxel readCoordinateKey(String key, int index, List<String> palette) {
		// Brackets and spaces become commas, then the key is split on commas, semicolons and
		// colons, and non-integer parts are dropped. "[1, 2, 3]" yields 1, 2 and 3. The result is
		// used only when exactly three integers remain, so "x1,2,3" is rejected.
		String[] parts = key.replace('[', ',').replace(']', ',').replace(' ', ',').split("[,;:]");
		ArrayList<Integer> numbers = new ArrayList<>(3);
		for (String part : parts) {
			try {
				numbers.add(Integer.parseInt(part));
			} catch (NumberFormatException ignored) {
			}
		}
		if (numbers.size() == 3) {
			return paletteVoxel(new int[] { numbers.get(0), numbers.get(1), numbers.get(2) }, index, palette);
		}
		return null;
	}

	/**
	 * A string value that parses as an integer is a palette index, so "4" means entry 4; any other
	 * string, such as minecraft:glass, is used as the block id.
	 */
	private static Voxel readCoordinateKey(String key, String blockId, List<String> palette) {
		String[] parts = key.replace('[', ',').replace(']', ',').replace(' ', ',').split("[,;:]");
		ArrayList<Integer> numbers = new ArrayList<>(3);
		for (String part : parts) {
			try {
				numbers.add(Integer.parseInt(part));
			} catch (NumberFormatException ignored) {
			}
		}
		if (numbers.size() != 3) {
			return null;
		}
		try {
			int paletteIndex = Integer.parseInt(blockId);
			return paletteVoxel(new int[] { numbers.get(0), numbers.get(1), numbers.get(2) }, paletteIndex, palette);
		} catch (NumberFormatException ignored) {
			return new Voxel(numbers.get(0), numbers.get(1), numbers.get(2), blockId);
		}
	}

	/** Built-in wreck layout, used when the structure resource has no usable voxels or cannot be loaded. */
	private static ArrayList<Voxel> fallbackCrashSite() {
		// Builds a hull along z from 3 to 29 whose half width follows an ellipse: z=16 gives half
		// width 12 (x 4 to 28), while z=3 gives 0, raised to the minimum of 2. The hole left at
		// (16,15,18) is center offset (0,-1,2), so findPortalChamber finds a bay at center itself
		// with distance 0.
		ArrayList<Voxel> voxels = new ArrayList<>();
		String hull = "green-tiberium-wastelands-o6nab5xv:ichor_infused_iron";
		String glass = "minecraft:glass";
		for (int z = 3; z <= 29; z++) {
			double longitudinal = Math.abs(z - 16) / 13.0;
			int halfWidth = Math.max(2, (int) Math.round(12.0 * Math.sqrt(Math.max(0.0, 1.0 - longitudinal * longitudinal))));
			int left = 16 - halfWidth;
			int right = 16 + halfWidth;
			for (int x = left; x <= right; x++) {
				boolean edge = x == left || x == right;
				putVoxel(voxels, x, 10, z, hull);
				putVoxel(voxels, x, 14, z, hull);
				if (x != 16 || z != 18) {
					putVoxel(voxels, x, 15, z, hull);
				}
				for (int y = 11; y <= 13; y++) {
					if (edge) putVoxel(voxels, x, y, z, hull);
				}
				if (edge && z >= 8 && z <= 24 && z % 2 == 0) {
					putVoxel(voxels, x, 16, z, glass);
					putVoxel(voxels, x, 17, z, glass);
				}
			}
			if (z % 3 == 0 && z > 5 && z < 27) {
				putVoxel(voxels, left + 1, 19, z, hull);
				putVoxel(voxels, right - 1, 19, z, hull);
				putVoxel(voxels, 16, 20, z, hull);
			}
		}
		for (int z = 20; z <= 26; z++) {
			// Side fins shrink from 13 blocks out at z=20 to 7 at z=26, with an extra block on
			// even z.
			int reach = 13 - (z - 20);
			for (int side : new int[] { -1, 1 }) {
				int x = 16 + side * reach;
				putVoxel(voxels, x, 11, z, hull);
				if (z % 2 == 0) putVoxel(voxels, x + side, 11, z, hull);
			}
		}
		return voxels;
	}

	private static void putVoxel(List<Voxel> voxels, int x, int y, int z, String blockId) {
		voxels.add(new Voxel(x, y, z, blockId));
	}

	/**
	 * Indices outside the palette give null, and callers drop that voxel.
	 */
	private static Voxel paletteVoxel(int[] pos, int index, List<String> palette) {
		if (index < 0 || index >= palette.size()) {
			return null;
		}
		return new Voxel(pos[0], pos[1], pos[2], palette.get(index));
	}

	private static void addIndexedVoxel(List<Voxel> out, int x, int y, int z, int index, List<String> palette) {
		Voxel voxel = paletteVoxel(new int[] { x, y, z }, index, palette);
		if (voxel != null) {
			out.add(voxel);
		}
	}

	private static Integer numeric(JsonElement element) {
		return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()
				? element.getAsInt() : null;
	}

	/**
	 * Both bounds are inclusive; an array too short to reach end fails instead of throwing.
	 */
	private static boolean allNumbers(JsonArray array, int start, int end) {
		if (array.size() <= end) {
			return false;
		}
		for (int index = start; index <= end; index++) {
			if (!array.get(index).isJsonPrimitive() || !array.get(index).getAsJsonPrimitive().isNumber()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Coordinates are offsets from the corner placeNow computes; blockId is the raw text that
	 * materialState resolves.
	 */
	private record Voxel(int x, int y, int z, String blockId) {
	}

	/**
	 * The key travels with the request so that a failed placement can free it in the dedupe set.
	 */
	private record Request(ServerLevel level, BlockPos center, String key) {
	}
}
