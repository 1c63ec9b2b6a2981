// Stand-in for Minecraft's StateDefinition: every combination of a block's property values, one state each.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final Map<List<Comparable<?>>, BlockState> states = new HashMap<>();
    private final List<S> all = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private StateDefinition(Block owner, List<Property<?>> properties) {
        // Properties keep the order they were added in, which also sets the order of the states.
        // Minecraft sorts them by name.
        this.properties = List.copyOf(properties);
        List<List<Comparable<?>>> combos = new ArrayList<>();
        combos.add(List.of());
        for (Property<?> p : properties) {
            List<List<Comparable<?>>> next = new ArrayList<>();
            for (List<Comparable<?>> c : combos) {
                for (Comparable<?> v : p.getPossibleValues()) {
                    List<Comparable<?>> n = new ArrayList<>(c);
                    n.add(v);
                    next.add(n);
                }
            }
            combos = next;
        }
        for (List<Comparable<?>> c : combos) {
            BlockState state = new BlockState(owner, this, c);
            states.put(c, state);
            all.add((S) state);
        }
    }

    /** The first state: each property at its first value. */
    public S any() {
        return all.get(0);
    }

    List<Property<?>> properties() {
        return properties;
    }

    BlockState state(List<Comparable<?>> values) {
        return states.get(values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                for (Property<?> q : properties) {
                    // Only duplicate names are rejected here. Minecraft also refuses a property
                    // with fewer than two values or with a badly formed name.
                    if (q.getName().equals(p.getName())) throw new IllegalArgumentException("Duplicate property " + p + " in " + owner);
                }
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> create() {
            return new StateDefinition<>((Block) owner, properties);
        }
    }
}
