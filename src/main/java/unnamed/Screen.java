package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Screens that show a help card on their first visit; the card's seen flag is the onboarding
 * preference hint_&lt;key&gt;_seen.
 */
public enum Screen {
    CONNECT("connect"),
    PULLS("pulls"),
    PULL_REVIEW("pull_review"),
    SNAPS("snaps"),
    PERF("perf"),
    ALARMS("alarms"),
    VIDEO("video");

    public static final List<Screen> all = Collections.unmodifiableList(Arrays.asList(values()));

    public final String key;

    Screen(String key) {
        this.key = key;
    }
}
