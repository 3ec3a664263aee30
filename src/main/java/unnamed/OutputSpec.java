package unnamed;

import android.util.Size;

/**
 * The configuration of one camera output stream: its size and image format.
 */
public abstract class OutputSpec {
    public final Size size;
    public final int format;

    public OutputSpec(Size size, int format) {
        this.size = size;
        this.format = format;
    }
}
