/*
 * Checks how the placement manager reads its crash-site structure file: the voxel forms it
 * accepts, how it handles air, bad indexes and unknown ids, when it falls back to a built-in
 * wreck, and whether it rereads the file after a stop. Each test writes JSON to a temporary folder
 * and loads a separate manager copy whose resource lookups see that folder first. It then calls
 * placeNow by reflection on a new in-memory level.
 */
package alroria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The structure loader's rules, each run on a fresh manager that reads its own structure files. */
class CanonicalStructurePlacementManagerTest {
	/** Structure y 0 lands in stone and y 32 in air; the corners lie outside the impact cavity. */
	private static final BlockPos CENTER = new BlockPos(0, 70, 0);

	@TempDir
	Path dir;

	@Test
	void eachVoxelFormGivesItsBlock() throws Exception {
		// One glass voxel per accepted form: flat [x, y, z, index] rows, a nested [[x, y, z],
		// index] pair, records by pos and state or by x, y, z and block id, and map keys as x,y,z
		// or a bracketed list; index 1 is air, 7 lies past the three-entry palette, 2 names an
		// unknown id.
		Files.writeString(dir.resolve("scrin_crash_site.json"), """
				{"format": "creativemode.structure", "palette": ["minecraft:glass", "minecraft:air", "nope:unknown"],
				 "flat": [[10, 16, 16, 0], [0, 0, 0, 1], [32, 32, 0, 7], [0, 32, 0, 2]],
				 "nested": [[11, 16, 16], 0],
				 "records": [{"pos": [12, 16, 16], "state": 0}, {"x": 13, "y": 16, "z": 16, "block": "minecraft:glass"}],
				 "map": {"20,16,16": 0, "[21, 16, 16]": "minecraft:glass"}}
				""");
		ServerLevel level = place(manager(dir));
		for (int x : new int[] { 10, 11, 12, 13, 20, 21 }) {
			assertTrue(at(level, x, 16, 16).is(Blocks.GLASS), "voxel at x " + x);
		}
		assertTrue(at(level, 0, 0, 0).is(Blocks.STONE), "air is skipped");
		assertTrue(at(level, 32, 32, 0).isAir(), "an index outside the palette is dropped");
		assertTrue(at(level, 0, 32, 0).is(Blocks.STONE), "an unknown id becomes stone");
	}

	@Test
	void unusableStructureFallsBackToBuiltInWreck() throws Exception {
		String[][] cases = { { "manifest.json", "{\"structures\": [\"other_site\"]}" },
				{ "scrin_crash_site.json", "{\"format\": \"other\", \"palette\": [\"minecraft:glass\"]}" },
				{ "scrin_crash_site.json", "{\"format\": \"creativemode.structure\", \"palette\": []}" } };
		for (String[] file : cases) {
			// A folder and a manager per case, so a file from one case is never seen by the next.
			Path caseDir = Files.createTempDirectory(dir, "case");
			Files.writeString(caseDir.resolve(file[0]), file[1]);
			ServerLevel level = place(manager(caseDir));
			// Structure (16, 10, 16) is world (0, 64, 0), six blocks under CENTER.
			assertTrue(at(level, 16, 10, 16).is(GreenTiberiumWastelands.ICHOR_INFUSED_IRON), file[1]);
		}
	}

	@Test
	void clearOnServerStoppingReadsResourceAgain() throws Exception {
		String structure = "{\"format\": \"creativemode.structure\", \"palette\": [\"minecraft:glass\"], \"v\": [%d, 16, 16, 0]}";
		Files.writeString(dir.resolve("scrin_crash_site.json"), String.format(structure, 10));
		Class<?> manager = manager(dir);
		place(manager);
		Files.writeString(dir.resolve("scrin_crash_site.json"), String.format(structure, 12));
		// The second place below uses a new level, so glass at x 12 can only come from rereading
		// the rewritten file after this call.
		manager.getMethod("clearOnServerStopping").invoke(null);

		assertTrue(at(place(manager), 12, 16, 16).is(Blocks.GLASS));
	}

	private static ServerLevel place(Class<?> manager) throws ReflectiveOperationException {
		ServerLevel level = new MinecraftServer(1L).overworld();
		// Invoked by reflection because the loaded copy is a different class from the
		// CanonicalStructurePlacementManager this test compiles against.
		manager.getMethod("placeNow", LevelAccessor.class, BlockPos.class).invoke(null, level, CENTER);
		return level;
	}

	private static BlockState at(ServerLevel level, int x, int y, int z) {
		// Structure (16, 16, 16) maps onto CENTER; for example structure x 10 lands at world x -6.
		return level.getBlockState(CENTER.offset(x - 16, y - 16, z - 16));
	}

	/** Loads the manager afresh in a class loader that serves the files in files ahead of the shipped ones. */
	private static Class<?> manager(Path files) throws ClassNotFoundException {
		String name = CanonicalStructurePlacementManager.class.getName();
		ClassLoader parent = CanonicalStructurePlacementManager.class.getClassLoader();
		return new ClassLoader(parent) {
			@Override
			protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
				// Only the manager and its nested classes are defined here, from the parent's
				// bytes, so each call gets fresh static state; everything else comes from the
				// parent.
				if (!className.equals(name) && !className.startsWith(name + "$")) {
					return super.loadClass(className, resolve);
				}
				synchronized (getClassLoadingLock(className)) {
					Class<?> loaded = findLoadedClass(className);
					if (loaded != null) {
						return loaded;
					}
					try (InputStream in = parent.getResourceAsStream(className.replace('.', '/') + ".class")) {
						byte[] bytes = in.readAllBytes();
						return defineClass(className, bytes, 0, bytes.length);
					} catch (IOException exception) {
						throw new ClassNotFoundException(className, exception);
					}
				}
			}

			@Override
			public URL getResource(String resource) {
				// Only the file name after the last slash is looked up in files.
				Path file = files.resolve(resource.substring(resource.lastIndexOf('/') + 1));
				try {
					return Files.exists(file) ? file.toUri().toURL() : super.getResource(resource);
				} catch (MalformedURLException exception) {
					throw new UncheckedIOException(exception);
				}
			}
		}.loadClass(name);
	}
}
