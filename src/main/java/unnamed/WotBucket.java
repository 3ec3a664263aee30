package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where a row stands against full throttle, for the review's scatter colours (in this order:
 * faint, faint, accent, danger): no throttle value, part throttle, full throttle outside the chosen
 * pull, full throttle inside it.
 */
public enum WotBucket {
    NO_DATA("NO TPS"),
    BELOW("PART THROTTLE"),
    OUTSIDE("WOT \u00b7 OTHER"),
    ABOVE("WOT \u00b7 PULL");

    public static final List<WotBucket> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final String label;

    WotBucket(String label) {
        this.label = label;
    }
}
