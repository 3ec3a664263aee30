/*
 * Builds a rounded corner as a quarter-circle arc whose radius scales with the canvas size,
 * records the arc and a shadow built from it on the builder, then sets the builder's heading and
 * current point to where the arc ends.
 */
package unnamed;

import com.google.android.material.shape.CornerTreatment;

public final class ArcShape extends CornerTreatment {

    @Override
    public final void getCornerPath(VectorPathBuilder builder, float canvasSize, float kDegree) {
        // E.g. kDegree 0.25 and canvasSize 100 give radius 25 and diameter 50.
        float radius = kDegree * canvasSize;
        float stroke = 180.0f;
        builder.reset(radius, stroke, 90.0f);
        float diameter = radius * 2.0f;
        ArcSegment tmpRight = new ArcSegment(0.0f, 0.0f, diameter, diameter);
        // Sweeping 90° from 180° traces the quarter of the circle from its left point to its top.
        tmpRight.startAngle = stroke;
        tmpRight.sweepAngle = 90.0f;
        builder.segments.add(tmpRight);
        ArcShadow tmpLeft = new ArcShadow(tmpRight);
        builder.turnTo(stroke);
        builder.arcs.add(tmpLeft);
        float sweep = 270.0f;
        builder.heading = sweep;
        // Since the box starts at 0, the centre and the radius both equal half the diameter:
        // diameter 50 gives 25 for each.
        float half = (0.0f + diameter) * 0.5f;
        float scratch = (diameter - 0.0f) / 2.0f;
        // The current point ends at 270° on the arc's circle: with diameter 50 that is (25, 0).
        builder.currentX = (float) Math.cos(Math.toRadians(sweep)) * scratch + half;
        builder.currentY = scratch * (float) Math.sin(Math.toRadians(sweep)) + half;
    }
}
