/*
 * Draws a rectangular progress ring around the view's edge and a label chip centred at the top.
 * The ring is cut into 48 stroked segments along the measured perimeter, shaded from accent
 * through warning to danger, over a faint danger-colored tail. onSizeChanged builds the outline
 * and its length. onDraw rebuilds the segments only when the clamped displayed fraction moves more
 * than 0.002 from the cached value. onThemeChanged and onSizeChanged reset that cache to force a
 * rebuild, and both animators are cancelled on detach.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ecupulse.app.R;

public final class KnockRingView extends ThemedView {
    public final float insetPx = dpToPx(4);
    public final float strokeWidthPx = dpToPx(5);
    public final float segmentGapPx = dpToPx(2);
    public final Paint segmentPaint;
    public final Paint outlinePaint;
    public final Path outlinePath;
    public final Path progressPath;
    public final PathMeasure pathMeasure;
    public final Path[] segmentPaths;
    public final int[] segmentColors;
    public float pathLength;
    /**
     * Either 0 or 48: all segments are rebuilt together, and none show while less than one pixel
     * of the ring is filled.
     */
    public int visibleSegments;
    public float targetFraction;
    /**
     * Progress the segment paths were last built for; -1 lies outside the clamped 0..1 range, so
     * it always forces a rebuild on the next draw.
     */
    public float lastProgress;
    public final ValueAnimator smoothAnimator;
    public final ValueAnimator sweepAnimator;
    public boolean armed;
    public boolean knocking;
    public float displayedFraction;
    public final float maxWidthPx;
    public final float knockChipBottomPx;
    public final float gapPx;
    public final Paint trackPaint;
    public StripScheme palette;
    public final Paint centerPaint;
    public int barColor;
    public int labelColor;
    public String labelText;
    public final Paint labelPaint;

    public KnockRingView(Context context) {
        super(context, null, 0);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidthPx);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.MITER);
        this.segmentPaint = paint;

        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(this.strokeWidthPx);
        paint2.setStrokeCap(Paint.Cap.BUTT);
        paint2.setStrokeJoin(Paint.Join.MITER);
        this.outlinePaint = paint2;

        this.outlinePath = new Path();
        this.progressPath = new Path();
        this.pathMeasure = new PathMeasure();
        Path[] paths = new Path[48];
        for (int i = 0; i < 48; i++) {
            paths[i] = new Path();
        }
        this.segmentPaths = paths;
        this.segmentColors = new int[48];

        this.lastProgress = -1.0F;

        // No values are set on this animator here, unlike the sweep animator, which runs 0 to 1
        // every 125 ms and restarts until cancelled.
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(100L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new KnockRingAnimatorListener(this, 0));
        this.smoothAnimator = animator;

        ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        sweepAnimator.setDuration(125L);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        sweepAnimator.addUpdateListener(new KnockRingAnimatorListener(this, 1));
        this.sweepAnimator = sweepAnimator;

        this.maxWidthPx = dpToPx(150);
        this.knockChipBottomPx = dpToPx(14);
        this.gapPx = dpToPx(3);
        // palette must be assigned before onThemeChanged runs at the end of the constructor, since
        // that method reads it.
        this.palette = StripScheme.DEFAULT;
        this.labelText = "";

        this.trackPaint = new Paint();
        this.centerPaint = new Paint();

        Paint labelPaint = new Paint(1);
        Typeface titilliumTypeface = FontLoader.load(context, R.font.titillium_web);
        Typeface boldTypeface;
        // Both branches ask for weight 700 from the loaded font; below API 28 the path needs the
        // global application context and throws if it has not been set.
        if (Build.VERSION.SDK_INT >= 28) {
            boldTypeface = FontHelper.create(titilliumTypeface, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            FontCompatLoader factory = FontHelper.impl;
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            Typeface family = titilliumTypeface == null ? Typeface.DEFAULT : titilliumTypeface;
            boldTypeface = FontHelper.impl.createWeighted(appContext, family, 700);
        }
        labelPaint.setTypeface(boldTypeface);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 9 sp and scales with the user's
        // font size.
        labelPaint.setTextSize(TypedValue.applyDimension(2, 9.0F, getResources().getDisplayMetrics()));
        labelPaint.setLetterSpacing(0.2F);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint = labelPaint;

        setWillNotDraw(false);
        setClickable(false);
        setFocusable(false);
        onThemeChanged();
    }

    /** Interpolates each ARGB channel between two colors; the fraction is clamped to 0..1. */
    public static int lerpColor(float fraction, int from, int to) {
        float t = fraction;
        if (t < 0.0F) {
            t = 0.0F;
        } else if (t > 1.0F) {
            t = 1.0F;
        }
        // Each channel is truncated toward zero, so halfway from 0 to 255 gives 127, not 128.
        int alpha = (int) ((Color.alpha(to) - Color.alpha(from)) * t + Color.alpha(from));
        int red = (int) ((Color.red(to) - Color.red(from)) * t + Color.red(from));
        int green = (int) ((Color.green(to) - Color.green(from)) * t + Color.green(from));
        int blue = (int) ((Color.blue(to) - Color.blue(from)) * t + Color.blue(from));
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public final void onThemeChanged() {
        Paint paint = this.outlinePaint;
        MutableStateFlow state = ThemeHolder.state;
        EmberPalette palette = ThemeHolder.current();
        paint.setColor(ThemeHolder.withAlpha(palette.danger, 89));

        Paint paint2 = this.trackPaint;
        EmberPalette palette2 = ThemeHolder.current();
        paint2.setColor(palette2.background);

        EmberPalette currentPalette = ThemeHolder.current();
        this.barColor = this.palette.endZoneColor(currentPalette);

        this.labelColor = this.palette.endZoneTextColor(currentPalette);

        // Segment colors are stored in segmentColors, so the cache is reset to rebuild them with
        // the new palette.
        this.lastProgress = -1.0F;
    }

    public final float getKnockChipBottomPx() {
        return this.knockChipBottomPx;
    }

    @Override
    public final void onDetachedFromWindow() {
        this.smoothAnimator.cancel();
        this.sweepAnimator.cancel();
        this.armed = false;
        this.knocking = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.pathLength <= 0.0F) {
            return;
        }
        float progress = kotlin.ranges.RangesKt.coerceIn(this.displayedFraction, 0.0F, 1.0F);
        // Changes of 0.002 or less reuse the cached paths and colors, sparing 48 getSegment calls
        // on that frame.
        if (Math.abs(progress - this.lastProgress) > 0.002F) {
            float filledLength = this.pathLength * progress;
            if (filledLength < 1.0F) {
                this.visibleSegments = 0;
            } else {
                this.visibleSegments = 48;
                MutableStateFlow state = ThemeHolder.state;
                int startColor = ThemeHolder.current().accent;
                int midColor = ThemeHolder.warningColor();
                int endColor = ThemeHolder.current().danger;
                for (int i = 0; i < 48; i++) {
                    // 0.020833334 is 1/48, so the segments share the filled length equally. With
                    // pathLength 1000 and progress 0.5, segment i starts near 10.42 × i, and its
                    // end is pushed segmentGapPx further, capped at 500, so neighbours overlap.
                    float start = i * 0.020833334F * filledLength;
                    float end = Math.min((i + 1) * 0.020833334F * filledLength + this.segmentGapPx, filledLength);
                    Path path = this.segmentPaths[i];
                    path.rewind();
                    if (i == 0) {
                        // The first segment also covers the seam where the closed outline starts.
                        this.pathMeasure.getSegment(this.pathLength - this.segmentGapPx, this.pathLength, path, true);
                        // Passing false joins this piece to the end of the seam piece, so both
                        // form one connected stroke through the starting corner.
                        this.pathMeasure.getSegment(0.0F, end, path, false);
                    } else {
                        this.pathMeasure.getSegment(start, end, path, true);
                    }
                    // Start to mid color up to 70 % of the ring, mid to end color up to 96 %, then end color.
                    float position = (i + 0.5F) * 0.020833334F * progress;
                    // position is the segment's midpoint as a share of the whole ring. At progress
                    // 1, segment 33 sits at 0.698, nearly the mid color, and segment 47 at 0.990
                    // is the end color. At progress 0.5 no segment passes 0.495.
                    this.segmentColors[i] = position <= 0.7F ? lerpColor(position / 0.7F, startColor, midColor)
                            : position <= 0.96F ? lerpColor((position - 0.7F) / 0.26F, midColor, endColor) : endColor;
                }
            }
            this.lastProgress = progress;
        }

        boolean dimmed = this.armed && this.knocking;
        Paint outline = this.outlinePaint;
        outline.setAlpha(dimmed ? 31 : 89);
        canvas.drawPath(this.progressPath, outline);
        for (int i = 0; i < this.visibleSegments; i++) {
            Paint segment = this.segmentPaint;
            segment.setColor(this.segmentColors[i]);
            if (dimmed) {
                // setColor replaces the alpha, so the dim alpha has to be applied after it for
                // each segment; undimmed segments keep their color's own alpha.
                segment.setAlpha(90);
            }
            canvas.drawPath(this.segmentPaths[i], segment);
        }

        float centerX = getWidth() / 2.0F;
        // For a 400 px view at density 2, the chip is 300 px wide. The frame behind it is 6 px
        // wider on each side and drawn in the background color, so it hides the ring under the
        // chip and leaves a border beside it.
        float halfChip = Math.min(this.maxWidthPx, (float) getWidth()) / 2.0F;
        float halfFrame = this.gapPx + halfChip;
        canvas.drawRect(centerX - halfFrame, 0.0F, centerX + halfFrame, this.knockChipBottomPx, this.trackPaint);
        Paint center = this.centerPaint;
        center.setColor(this.barColor);
        canvas.drawRect(centerX - halfChip, 0.0F, centerX + halfChip, this.knockChipBottomPx, center);
        if (this.labelText.length() > 0) {
            Paint label = this.labelPaint;
            label.setColor(this.labelColor);
            float ascent = label.ascent();
            // Centres the text vertically in the chip: ascent is negative, so with a 28 px chip,
            // ascent -20 and descent 5, the baseline lands at 14 + 7.5 = 21.5.
            float baseline = this.knockChipBottomPx / 2.0F - (label.descent() + ascent) / 2.0F;
            canvas.drawText(this.labelText, centerX, baseline, label);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view; the top edge uses the same value as the left.
        float halfStroke = this.strokeWidthPx / 2.0F;
        float left = this.insetPx + halfStroke;
        float right = width - this.insetPx - halfStroke;
        float bottom = height - this.insetPx - halfStroke;
        Path outline = this.outlinePath;
        outline.rewind();
        if (right <= left || bottom <= left) {
            this.pathLength = 0.0F;
            return;
        }
        outline.moveTo(left, left);
        outline.lineTo(right, left);
        outline.lineTo(right, bottom);
        outline.lineTo(left, bottom);
        outline.lineTo(left, left);
        outline.close();
        PathMeasure measure = this.pathMeasure;
        // For a 200 × 100 view with an 8 px inset and 5 px half stroke, the rectangle runs from 13
        // to 187 by 13 to 87, giving a perimeter of 496.
        measure.setPath(outline, false);
        this.pathLength = measure.getLength();
        Path tail = this.progressPath;
        tail.rewind();
        // The tail is the last 0.0638889 of the perimeter, ending at the starting corner, and is
        // the only outline part onDraw strokes.
        measure.getSegment(0.9361111F * this.pathLength, this.pathLength, tail, true);
        this.lastProgress = -1.0F;
    }
}
