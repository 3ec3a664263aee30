package unnamed;

/**
 * The still image capture use case.
 */
public class ImageCaptureUseCase extends Endpoint {

    public ImageCaptureUseCase(UseCaseConfigBase config) {
        super(config);
    }
}
