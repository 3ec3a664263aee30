package unnamed;

/**
 * The use case that shares one camera stream between several other use cases (CameraFactoryImpl
 * classes it as STREAM_SHARING).
 */
public final class StreamSharingConfig extends Endpoint {
    public StreamSharingConfig(UseCaseConfigBase config) {
        super(config);
    }
}
