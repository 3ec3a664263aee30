package unnamed;

import android.util.Size;

/** The preferred output size of a use case. */
public final class TargetResolution {
    public final Size size;

    public TargetResolution(Size size) {
        this.size = size;
    }
}
