package unnamed;

public final class Bootstrap {
    static {
        // Setup must be initialized before the preset holder is touched and the standard options
        // are built.
        Setup.initialize();
        // Reading the field forces the holder class to initialize.
        Preset preset = Presets.DEFAULT;
        Setup.builderFor(Options.STANDARD).build();
    }
}
