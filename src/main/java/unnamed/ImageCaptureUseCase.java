package unnamed;

/**
 * The still image capture use case.
 */
public class ImageCaptureUseCase {
    public final UseCaseConfigBase config;

    public ImageCaptureUseCase(UseCaseConfigBase config) {
        this.config = config;
    }
}
