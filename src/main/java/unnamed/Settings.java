package unnamed;

public final class Settings {
    public final boolean verbose;
    public final boolean debug;
    public final boolean trace;
    public final int level;

    // Builds a default configuration once; the result is not kept.
    static {
        new OffloadConfig().build();
    }

    /**
     * Copies the builder's values, so later changes to the builder do not reach this instance.
     */
    public Settings(OffloadConfig builder) {
        this.verbose = builder.primarySupported;
        this.debug = builder.secondaryEnabled;
        this.trace = builder.secondaryActive;
        this.level = builder.formatType;
    }
}
