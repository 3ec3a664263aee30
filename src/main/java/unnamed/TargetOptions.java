package unnamed;

/**
 * The class and the unique name of the use case that a configuration is for.
 */
public final class TargetOptions {
    public static final OptionKey TARGET_CLASS = new OptionKey("camerax.core.target.class", Class.class, null);
    public static final OptionKey TARGET_NAME = new OptionKey("camerax.core.target.name", String.class, null);

    private TargetOptions() {
    }
}
