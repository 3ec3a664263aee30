/*
 * Settings keyed by OptionKey, with a PriorityLevel flag for each key. The static merge starts
 * from the second settings object, then overlays every key of the first through mergeEntry and
 * freezes the result as ImmutableSettings. For PAIR_OPTION, the two ComponentPairs are combined
 * field by field instead of being replaced.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public interface KeyedSettings {
    static void mergeEntry(MapBuilder mapBuilder, KeyedSettings keyedSettings, KeyedSettings keyedSettings2, OptionKey settingKey) {
        if (Objects.equals(settingKey, CharacteristicsReader.PAIR_OPTION)) {
            ComponentPair componentPair = (ComponentPair) keyedSettings2.getOrDefault(settingKey, null);
            ComponentPair componentPair2 = keyedSettings != null ? (ComponentPair) keyedSettings.getOrDefault(settingKey, null) : null;
            PriorityLevel flags = keyedSettings2.getFlags(settingKey);
            // If the overlay has no pair, the base pair is used. A missing base pair keeps the
            // overlay's pair as it is.
            if (componentPair == null) {
                componentPair = componentPair2;
            } else if (componentPair2 != null) {
                Toggle toggle = (Toggle) componentPair2.first;
                Mode mode = (Mode) componentPair2.second;
                Toggle toggle2 = (Toggle) componentPair.first;
                if (toggle2 == null) {
                    toggle2 = toggle;
                }
                Mode mode2 = (Mode) componentPair.second;
                if (mode2 == null) {
                    mode2 = mode;
                }
                componentPair = new ComponentPair(toggle2, mode2);
            }
            // The flags come from the overlay even when the pair came from the base.
            mapBuilder.insert(settingKey, flags, componentPair);
            return;
        }
        // Any other key simply takes the overlay's flags and value.
        mapBuilder.insert(settingKey, keyedSettings2.getFlags(settingKey), keyedSettings2.getValue(settingKey));
    }

    /**
     * Returns EMPTY when both are null. Otherwise the first argument's entries override the
     * second's; note the swapped argument order in the mergeEntry call.
     */
    static ImmutableSettings merge(KeyedSettings keyedSettings, KeyedSettings keyedSettings2) {
        if (keyedSettings == null && keyedSettings2 == null) {
            return ImmutableSettings.EMPTY;
        }
        MapBuilder mapBuilder = keyedSettings2 != null ? MapBuilder.from(keyedSettings2) : MapBuilder.create();
        if (keyedSettings != null) {
            Iterator<OptionKey> it = keyedSettings.keySet().iterator();
            while (it.hasNext()) {
                mergeEntry(mapBuilder, keyedSettings2, keyedSettings, it.next());
            }
        }
        return ImmutableSettings.from(mapBuilder);
    }

    boolean contains(OptionKey settingKey);

    Set getEntries(OptionKey settingKey);

    PriorityLevel getFlags(OptionKey settingKey);

    Object getOrDefault(OptionKey settingKey, Object obj);

    Object getValue(OptionKey settingKey);

    void forEach(EntryConsumer entryConsumer);

    Set keySet();

    Object setFlags(OptionKey settingKey, PriorityLevel priorityLevel);
}
