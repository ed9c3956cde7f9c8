// Stand-in for Mojang's DataFixerUpper Codec, as shipped with Minecraft 1.21.11: a feature holds one, and nothing here encodes or decodes.
package com.mojang.serialization;

public interface Codec<A> {
}
