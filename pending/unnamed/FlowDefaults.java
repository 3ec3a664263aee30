package unnamed;

public abstract class FlowDefaults {

    public static final int defaultConcurrency;

    static {
        defaultConcurrency = 0;
        // The property is read with default 16, bounded to 1..2147483647.
        PropertyUtils.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
    }
}
