package unnamed;

import android.graphics.Path;

/** One path of a review lane with its colour, stroke width in px and whether it is dashed. */
public final class PathSpec {
    public final Path path;
    public final int color;
    public final float width;
    public final boolean dashed;

    public PathSpec(Path path, int color, float width, boolean dashed) {
        this.path = path;
        this.color = color;
        this.width = width;
        this.dashed = dashed;
    }
}
