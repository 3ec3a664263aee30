package unnamed;

/** Makes a camera graph for each session request through its factory. */
public final class CameraGraphCreator {
    public final CameraGraphFactory factory;

    public CameraGraphCreator(CameraGraphFactory factory) {
        this.factory = factory;
    }
}
