package unnamed;

/**
 * The image analysis use case as its frame tasks see it: whether it is still attached to a
 * camera, and the rotation its frames get.
 */
public abstract class AnalysisHost extends Endpoint {
    public volatile boolean attached;
    public volatile boolean isFrontCamera;
    public volatile int sensorRotation;

    protected AnalysisHost(UseCaseConfigBase config) {
        super(config);
    }
}
