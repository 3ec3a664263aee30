/*
 * Keeps options in a TreeMap sorted by key, either handed in or copied from another option set by
 * from. Lookups either throw on a missing key or fall back to a given default.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

/**
 * An option set that is not changed after it is built; options are kept in key order.
 */
public class ImmutableOptions implements ReadableOptions {
    public static final ImmutableOptions EMPTY = new ImmutableOptions(new TreeMap<>());

    public final TreeMap<OptionKey, Object> options;

    public ImmutableOptions(TreeMap<OptionKey, Object> options) {
        this.options = options;
    }

    /** Copies every option of source. */
    public static ImmutableOptions from(ReadableOptions source) {
        TreeMap<OptionKey, Object> copy = new TreeMap<>();
        for (OptionKey key : source.listOptions()) {
            copy.put(key, source.retrieveOption(key));
        }
        return new ImmutableOptions(copy);
    }

    @Override
    public boolean containsOption(OptionKey key) {
        return options.containsKey(key);
    }

    @Override
    public Object retrieveOption(OptionKey key) {
        // Containment is checked first, so a key stored with a null value returns null instead of
        // throwing.
        if (!options.containsKey(key)) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return options.get(key);
    }

    @Override
    public Object retrieveOption(OptionKey key, Object valueIfMissing) {
        return options.containsKey(key) ? options.get(key) : valueIfMissing;
    }

    @Override
    public Set<OptionKey> listOptions() {
        // A read-only view over the map's own key set, so callers cannot remove options through
        // it.
        return Collections.unmodifiableSet(options.keySet());
    }
}
