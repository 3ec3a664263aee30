package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

// Builds a path from straight segments. Before a segment is added, a zero-size arc
// operation centred on the current pen position turns the heading to the segment's direction.
public final class VectorPathBuilder {
    // Start Y passed to reset; also the pen's initial Y
    public float startY;

    // Current pen position
    public float currentX;
    public float currentY;

    // Current heading the turtle is pointing, in degrees
    public float heading;
    // Heading the path ends at
    public float endHeading;

    /**
     * Only segments is drawn by drawTo. arcs records the turns and lines for other readers.
     */
    public final ArrayList segments = new ArrayList<>();
    // Recorded operations: heading turns and line segments
    public final ArrayList arcs = new ArrayList<>();

    public VectorPathBuilder() {
        // Starts at (0, 0) facing 270 with zero sweep, so endHeading is also 270.
        reset(0f, 270f, 0f);
    }

    // Turns to targetHeading; turns sweeping more than 180 degrees are not recorded
    public final void turnTo(float targetHeading) {
        // Already aligned — no turn needed
        if (heading == targetHeading) return;

        // Normalises the turn into a clockwise delta. For example, heading 270 and target 0 give
        // 90, which is recorded. Heading 0 and target 270 give 270, which is skipped.
        float delta = (targetHeading - heading + 360f) % 360f;
        // A skipped turn records nothing and leaves heading unchanged here.
        if (delta > 180f) return;

        // Arc with zero size, centred on the current turtle position
        ArcParams arcParams = new ArcParams(currentX, currentY, currentX, currentY);
        arcParams.heading = heading;
        arcParams.curvature = delta;
        ArcCommand arcCommand = new ArcCommand(arcParams);
        arcs.add(arcCommand);
        heading = targetHeading;
    }

    public final void drawTo(Matrix matrix, Path path) {
        final ArrayList segments = this.segments;
        final int size = segments.size();
        for (int i = 0; i < size; i++) {
            final PathSegment next = (PathSegment) segments.get(i);
            next.draw(matrix, path);
        }
    }

    public final void lineTo(float newX, float newY) {
        PointSegment bend = new PointSegment();
        bend.x = newX;
        bend.y = newY;
        segments.add(bend);

        LineSegment segment = new LineSegment(bend, currentX, currentY);
        float targetHeading = segment.computeHeading() + 270f;
        float newHeading = segment.computeHeading() + 270f;

        turnTo(targetHeading);

        arcs.add(segment);

        // heading takes the segment's direction even when turnTo skipped the turn.
        heading = newHeading;
        currentX = newX;
        currentY = newY;
    }

    public final void reset(float startY, float startHeading, float sweep) {
        this.startY = startY;
        currentX = 0f;
        currentY = startY;
        heading = startHeading;
        // Wrapped into 0–360. For example, start 270 with sweep 180 gives 90.
        endHeading = (startHeading + sweep) % 360f;
        segments.clear();
        arcs.clear();
    }
}
