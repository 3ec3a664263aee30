package unnamed;

/**
 * The finished options of a PreviewUseCase use case.
 */
public final class PreviewUseCaseConfig implements UseCaseConfigBase {
    public final ReadableOptions options;

    public PreviewUseCaseConfig(ReadableOptions options) {
        this.options = options;
    }

    @Override
    public ReadableOptions getOptions() {
        return options;
    }
}
