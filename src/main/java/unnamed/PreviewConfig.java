package unnamed;

/**
 * The finished options of a Preview use case.
 */
public final class PreviewConfig implements UseCaseConfigBase {
    public final ReadableOptions options;

    public PreviewConfig(ReadableOptions options) {
        this.options = options;
    }

    @Override
    public ReadableOptions getOptions() {
        return options;
    }
}
