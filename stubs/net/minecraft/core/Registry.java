// Stand-in for Minecraft 1.21.11's Registry: only the members the mod and the stand-in host call.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Values by id, in the order registered; a defaulted registry answers its default for an unknown id. */
public class Registry<T> implements Iterable<T> {
	private final Map<Identifier, T> entries = new LinkedHashMap<>();
	private final Identifier defaultKey;

	public Registry(Identifier defaultKey) {
		this.defaultKey = defaultKey;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		registry.entries.put(key.identifier(), value);
		return value;
	}

	public T getValue(Identifier id) {
		return entries.getOrDefault(id, entries.get(defaultKey));
	}

	public Identifier getKey(T value) {
		return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey)
				.findFirst().orElse(null);
	}

	@Override
	public Iterator<T> iterator() {
		return entries.values().iterator();
	}
}
