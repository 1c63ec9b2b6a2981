// Stand-in for Mojang's MapCodec: builds a block from its properties, as Block.simpleCodec makes it.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<Object, A> factory;

    public MapCodec(Function<Object, A> factory) {
        this.factory = factory;
    }

    /** Makes a new object from the given settings. */
    public A decode(Object settings) {
        // Just calls the factory; Mojang's decode returns a DataResult.
        return factory.apply(settings);
    }
}
