package unnamed;

import android.view.View;

public abstract class ViewFrameVelocity {
    public static void setFrameVelocity(View view, float velocityPixelsPerFrame) {
        try {
            // Only LinkageError is caught; other exceptions from the view still propagate.
            view.setFrameContentVelocity(velocityPixelsPerFrame);
        } catch (LinkageError ignored) {
            // method not present on this platform version
        }
    }
}
