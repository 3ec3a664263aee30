package unnamed;

import java.util.Map;
import java.util.TreeMap;

/** A settings set that can be added to; insert puts a key's value at a priority. */
public final class MapBuilder extends ImmutableSettings {
    private MapBuilder(TreeMap<OptionKey, Map<PriorityLevel, Object>> options) {
        super(options);
    }

    public static MapBuilder create() {
        return new MapBuilder(new TreeMap<>());
    }

    public static MapBuilder from(KeyedSettings source) {
        return new MapBuilder(copyOptions(source));
    }

    static TreeMap<OptionKey, Map<PriorityLevel, Object>> copyOptions(KeyedSettings source) {
        TreeMap<OptionKey, Map<PriorityLevel, Object>> copy = new TreeMap<>();
        for (Object item : source.keySet()) {
            OptionKey key = (OptionKey) item;
            TreeMap<PriorityLevel, Object> values = new TreeMap<>();
            for (Object level : source.getEntries(key)) {
                values.put((PriorityLevel) level, source.setFlags(key, (PriorityLevel) level));
            }
            copy.put(key, values);
        }
        return copy;
    }

    /**
     * Puts the value at the priority. A key that is held at another priority keeps its other
     * values, except that a value put ALWAYS_OVERRIDE or REQUIRED replaces the key's values at those
     * two priorities.
     */
    public void insert(OptionKey key, PriorityLevel priority, Object value) {
        Map<PriorityLevel, Object> values = options.get(key);
        if (values == null) {
            values = new TreeMap<>();
            options.put(key, values);
            values.put(priority, value);
            return;
        }
        PriorityLevel held = ((TreeMap<PriorityLevel, Object>) values).firstKey();
        boolean heldStrong = held == PriorityLevel.ALWAYS_OVERRIDE || held == PriorityLevel.REQUIRED;
        boolean newStrong = priority == PriorityLevel.ALWAYS_OVERRIDE || priority == PriorityLevel.REQUIRED;
        if (heldStrong && newStrong && held != priority) {
            values.remove(held);
        }
        values.put(priority, value);
    }
}
