/*
 * Keeps options in a TreeMap ordered by OptionKey id. create starts empty, and from copies a
 * source's options into a fresh map, so later inserts leave the source untouched.
 */
package unnamed;

import java.util.TreeMap;

/**
 * An option set that options are inserted into while a configuration is built.
 */
public final class MutableOptions extends ImmutableOptions {
    public MutableOptions(TreeMap<OptionKey, Object> options) {
        super(options);
    }

    public static MutableOptions create() {
        return new MutableOptions(new TreeMap<>());
    }

    public static MutableOptions from(ReadableOptions source) {
        return new MutableOptions(new TreeMap<>(ImmutableOptions.from(source).options));
    }

    public void insert(OptionKey key, Object value) {
        options.put(key, value);
    }

    /**
     * Like insert, this replaces any value whose key has the same id.
     */
    public void put(OptionKey key, Object value) {
        options.put(key, value);
    }

    public Object retrieve(OptionKey key, Object valueIfMissing) {
        return retrieveOption(key, valueIfMissing);
    }

    public Object remove(OptionKey key) {
        return options.remove(key);
    }
}
