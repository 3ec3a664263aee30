package unnamed;

/**
 * A camera use case (preview, image capture, image analysis, video capture) as the camera provider
 * binds and unbinds it.
 */
public abstract class Endpoint extends MeteringUseCase {
    protected Endpoint(UseCaseConfigBase config) {
        super(config);
    }
}
