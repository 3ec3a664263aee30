package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What a watch gesture, voice phrase or hardware button does. CommandDispatcher switches on the
 * ordinal, so the order is fixed. label is the text shown in the action selectors.
 */
public enum ActionType {
    NONE("NONE"),
    MARK("MARK"),
    LOG("LOG"),
    VIDEO("VIDEO"),
    PERF("PERF"),
    NEXT_PAGE("NEXT PAGE"),
    SILENCE("SILENCE");

    /** All actions in declaration order (the selectors' segment order). */
    public static final List<ActionType> entries = Collections.unmodifiableList(Arrays.asList(values()));
    public static final List<ActionType> all = entries;

    /** The holder of the lists above, which callers null-check before reading them. */
    public static final Object Companion = entries;
    public static final Object registry = entries;

    public final String label;

    ActionType(String label) {
        this.label = label;
    }
}
