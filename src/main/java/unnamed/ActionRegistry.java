package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The watch gestures that can be given a phone action (the keys of the "action_<key>"
 * preferences, in the order the watch settings list them), each with its default action. No
 * gesture does anything until the user assigns it an action.
 */
public final class ActionRegistry {
    public static final List ACTION_KEYS = Collections.unmodifiableList(Arrays.asList(
            "double_tap", "long_press", "crown_forward", "crown_backward", "stem_1", "stem_2", "stem_3", "shake"));
    public static final Map ACTIONS_BY_NAME;

    static {
        LinkedHashMap defaults = new LinkedHashMap();
        for (Object key : ACTION_KEYS) {
            defaults.put(key, ActionType.NONE);
        }
        ACTIONS_BY_NAME = Collections.unmodifiableMap(defaults);
    }

    private ActionRegistry() {
    }
}
