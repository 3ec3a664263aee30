/*
 * An event holding one camera string; toString passes that string through Assertions2.describe.
 */
package unnamed;

public final class CameraAvailable extends CameraEvent {
    public final String camera;

    public CameraAvailable(String str) {
        camera = str;
    }

    @Override
    public final String toString() {
        return "CameraAvailable(camera=" + Assertions2.describe(camera) + ")";
    }
}
