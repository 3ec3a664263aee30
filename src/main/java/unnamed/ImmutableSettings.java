package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A settings set that does not change: for each key, its value at each priority it was given at.
 * getValue and getFlags read the highest priority that the key holds (the lowest ordinal).
 */
public class ImmutableSettings implements KeyedSettings {
    public static final ImmutableSettings EMPTY = new ImmutableSettings(new TreeMap<>());

    protected final TreeMap<OptionKey, Map<PriorityLevel, Object>> options;

    protected ImmutableSettings(TreeMap<OptionKey, Map<PriorityLevel, Object>> options) {
        this.options = options;
    }

    /** A copy of what the builder holds; later changes to the builder do not show here. */
    public static ImmutableSettings from(KeyedSettings source) {
        if (source == null) {
            return EMPTY;
        }
        if (source.getClass() == ImmutableSettings.class) {
            return (ImmutableSettings) source;
        }
        return new ImmutableSettings(MapBuilder.copyOptions(source));
    }

    @Override
    public boolean contains(OptionKey key) {
        return options.containsKey(key);
    }

    @Override
    public Set getEntries(OptionKey key) {
        Map<PriorityLevel, Object> values = options.get(key);
        return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public PriorityLevel getFlags(OptionKey key) {
        Map<PriorityLevel, Object> values = options.get(key);
        if (values == null) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return ((TreeMap<PriorityLevel, Object>) values).firstKey();
    }

    @Override
    public Object getOrDefault(OptionKey key, Object valueIfMissing) {
        return contains(key) ? getValue(key) : valueIfMissing;
    }

    @Override
    public Object getValue(OptionKey key) {
        Map<PriorityLevel, Object> values = options.get(key);
        if (values == null) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return values.get(((TreeMap<PriorityLevel, Object>) values).firstKey());
    }

    @Override
    public void forEach(EntryConsumer consumer) {
        for (OptionKey key : options.keySet()) {
            if (!consumer.onEntry(key)) {
                return;
            }
        }
    }

    @Override
    public Set keySet() {
        return Collections.unmodifiableSet(options.keySet());
    }

    /** The value the key holds at exactly this priority. */
    @Override
    public Object setFlags(OptionKey key, PriorityLevel priority) {
        Map<PriorityLevel, Object> values = options.get(key);
        if (values == null || !values.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + key + " with priority=" + priority);
        }
        return values.get(priority);
    }
}
