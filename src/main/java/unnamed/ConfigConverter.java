package unnamed;

/**
 * Freezes a builder's options into an immutable copy.
 */
public final class ConfigConverter {
    private ConfigConverter() {
    }

    public static ImmutableOptions convert(ReadableOptions options) {
        return ImmutableOptions.from(options);
    }
}
