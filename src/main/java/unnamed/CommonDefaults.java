/*
 * Holds two static defaults fixed once at class load: a RefCounter from
 * CollectionUtils.newRefCounter(0) and the OPTIONAL priority level.
 */
package unnamed;

public abstract class CommonDefaults {
    public static final RefCounter initialState;
    public static final PriorityLevel defaultMode;

    static {
        RefCounter counter;
        counter = CollectionUtils.newRefCounter(0);
        initialState = counter;
        PriorityLevel priorityLevel = PriorityLevel.OPTIONAL;
        defaultMode = priorityLevel;
    }
}
