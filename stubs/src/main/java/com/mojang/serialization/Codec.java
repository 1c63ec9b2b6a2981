// Stand-in for Mojang's Codec: a named value type; the stand-in saves nothing through it.
package com.mojang.serialization;

/**
 * Holds only a name; Mojang's Codec encodes and decodes values.
 */
public final class Codec<A> {
    public static final Codec<Boolean> BOOL = new Codec<>("bool");

    private final String name;

    public Codec(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
