/*
 * Draws a row of equal-width labelled segments, highlights the selected one and reports selection
 * changes to an ItemSelectionListener. setSegments stores upper-cased labels and sizes the bound
 * arrays; layoutSegments fills them, and onDraw and touch hit-testing read them. A tap stores the
 * hit segment in pendingClickIndex and goes through performClick, which for key and accessibility
 * clicks advances to the next segment instead. Colours come from the current theme palette and are
 * reapplied by onThemeChanged.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.HorizontalScrollView;

import com.ecupulse.app.R;

import java.util.List;
import java.util.Locale;

public final class SegmentedControl extends ThemedView {
    /**
     * This view calls it only from performClick and only when the selection changes, passing the
     * new index as an Integer; setSelectedIndex does not call it.
     */
    public ItemSelectionListener onSegmentSelected;
    /**
     * Left and right x bounds of each segment, one per label; hit tests treat the right bound as
     * exclusive.
     */
    public float[] segmentEnds;
    public float[] segmentStarts;
    public final int segmentGap;
    public String[] segments;
    /**
     * Kept between 0 and segments.length - 1 by the setters, and 0 when there are no labels.
     */
    public int selectedIndex;
    public final float indicatorHeight;
    public final float labelPadding;
    public final Paint backgroundPaint;
    public final Paint segmentPaint;
    public final Paint selectedPaint;
    public final Paint indicatorPaint;
    public final Paint textPaint;
    public final Paint selectedTextPaint;
    public final int heightPx;
    public final float minSegmentWidth;
    /**
     * Segment hit by the latest tap, or -1; performClick uses it once and resets it.
     */
    public int pendingClickIndex;

    public SegmentedControl(Context context) {
        super(context, null, 0);
        this.segments = new String[0];
        this.segmentStarts = new float[0];
        this.segmentEnds = new float[0];
        // The gap never drops below 1 pixel, whatever 1dp rounds to.
        this.segmentGap = Math.max(1, ByteArrayUtils.roundToInt(dpToPx(1.0f)));
        this.indicatorHeight = dpToPx(2.0f);
        this.labelPadding = dpToPx(10.0f);
        this.heightPx = ByteArrayUtils.roundToInt(dpToPx(48.0f));
        this.minSegmentWidth = dpToPx(48.0f);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        this.backgroundPaint = paint;
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        this.segmentPaint = paint2;
        Paint paint3 = new Paint();
        paint3.setStyle(Paint.Style.FILL);
        this.selectedPaint = paint3;
        Paint paint4 = new Paint();
        paint4.setStyle(Paint.Style.FILL);
        this.indicatorPaint = paint4;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; centre alignment lets onDraw pass each segment's
        // midpoint as the text x.
        Paint paint5 = new Paint(1);
        paint5.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint5;
        Paint paint6 = new Paint(1);
        paint6.setTextAlign(Paint.Align.CENTER);
        this.selectedTextPaint = paint6;
        this.pendingClickIndex = -1;
        Typeface typeface = FontLoader.getFont(context, R.font.titillium_web);
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        // From API 28 the weight-700 face comes from Typeface.create; older versions build it
        // through FontHelper.loader with the application context.
        if (Build.VERSION.SDK_INT >= 28) {
            Typeface myTypeface = Typeface.create(typeface, 700, false);
            typeface = myTypeface;
        } else {
            Context context2 = AppGlobals.appContext;
            if (context2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            FontCompatLoader fontCompatLoader = FontHelper.loader;
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            Typeface other = typeface == null ? Typeface.DEFAULT : typeface;
            Typeface myTypeface2 = FontHelper.loader.createWeighted(context2, other, 700);
            typeface = myTypeface2;
        }
        float dimension = getResources().getDimension(R.dimen.ember_label_size);
        // Both label paints share face, size and spacing, so widths measured with
        // selectedTextPaint in onMeasure also fit unselected labels.
        for (Paint paint7 : new Paint[]{this.textPaint, this.selectedTextPaint}) {
            paint7.setTypeface(typeface);
            paint7.setTextSize(dimension);
            paint7.setLetterSpacing(0.2f);
        }
        // Being clickable and focusable lets key and accessibility clicks reach performClick.
        setClickable(true);
        setFocusable(true);
        onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        MutableStateFlow stateFlowImpl = ThemeHolder.state;
        EmberPalette emberPalette = ThemeHolder.currentPalette();
        this.backgroundPaint.setColor(emberPalette.background);
        this.segmentPaint.setColor(emberPalette.surface);
        this.selectedPaint.setColor(emberPalette.surfaceRail);
        this.indicatorPaint.setColor(emberPalette.accent);
        this.textPaint.setColor(emberPalette.textSecondary);
        this.selectedTextPaint.setColor(emberPalette.accent);
    }

    /**
     * Splits the width between the paddings, minus one gap between each pair of neighbours, into
     * equal whole-pixel widths, giving leftover pixels one each to the first segments. E.g. width
     * 320, no padding, 3 segments, gap 2: 316 remain, base 105, remainder 1, giving [0,106),
     * [108,213), [215,320).
     */
    public final void layoutSegments(int totalWidth) {
        int length = this.segments.length;
        if (length == 0) {
            return;
        }
        int paddingLeft = getPaddingLeft();
        // paddingRight here holds the content width: total minus both paddings.
        int paddingRight = (totalWidth - getPaddingRight()) - paddingLeft;
        int i = this.segmentGap;
        int i2 = paddingRight - ((length - 1) * i);
        int i3 = i2 / length;
        int i4 = i2 - (i3 * length);
        int i5 = paddingLeft;
        for (int i6 = 0; i6 < length; i6++) {
            this.segmentStarts[i6] = i5;
            int i7 = (i6 < i4 ? 1 : 0) + i3;
            this.segmentEnds[i6] = i5 + i7;
            i5 += i7 + i;
        }
    }

    /**
     * Bounds of the selected segment at full height, or the whole view when the index has no
     * segment, as with no labels.
     */
    public final Rect getSelectedRect() {
        int i;
        int length = this.segmentStarts.length;
        if (this.selectedIndex >= 0 && this.selectedIndex < length) {
            i = this.selectedIndex;
            return new Rect((int) this.segmentStarts[i], 0, (int) this.segmentEnds[i], getHeight());
        }
        return new Rect(0, 0, getWidth(), getHeight());
    }

    public final ItemSelectionListener getOnSegmentSelected() {
        return this.onSegmentSelected;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.backgroundPaint);
        int length = this.segments.length;
        if (length == 0) {
            return;
        }
        float paddingTop = getPaddingTop();
        float height = getHeight() - getPaddingBottom();
        for (int i = 0; i < length; i++) {
            float f = this.segmentStarts[i];
            float f2 = this.segmentEnds[i];
            boolean z = i == this.selectedIndex;
            canvas.drawRect(f, paddingTop, f2, height, z ? this.selectedPaint : this.segmentPaint);
            if (z) {
                // The selected segment gets the rail fill plus an accent strip indicatorHeight
                // tall along its bottom edge.
                canvas.drawRect(f, height - this.indicatorHeight, f2, height, this.indicatorPaint);
            }
            Paint paint = z ? this.selectedTextPaint : this.textPaint;
            float f3 = 2;
            // The baseline is the vertical centre minus the mean of descent and ascent; ascent is
            // negative, so ascent -30 and descent 8 place it 11 px below centre.
            canvas.drawText(this.segments[i], (f + f2) / f3, ((paddingTop + height) / f3) - ((paint.descent() + paint.ascent()) / f3), paint);
        }
    }

    @Override // android.view.View
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName("android.widget.RadioGroup");
        if (this.segments.length == 0) {
            return;
        }
        CharSequence contentDescription = getContentDescription();
        // A description is generated only when none is set, e.g. labels A, B with 0 selected read
        // "A selected, of A, B. Activate for next option."
        if (contentDescription == null || contentDescription.length() == 0) {
            String[] segments = this.segments;
            info.setContentDescription(segments[this.selectedIndex] + " selected, of " + String.join(", ", segments) + ". Activate for next option.");
        }
    }

    /**
     * Each segment is given room for the widest label plus labelPadding on both sides, at least
     * minSegmentWidth; e.g. widest 60, padding 20, minimum 96 gives 100 each, so 3 segments with
     * gap 2 need 304 plus horizontal padding. With no labels it asks for two minimum widths;
     * resolveSize then fits both sizes to the parent's specs.
     */
    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        int paddingLeft = getPaddingLeft() + getPaddingRight();
        String[] segments = this.segments;
        int length = segments.length;
        if (length <= 0) {
            measuredWidth = ByteArrayUtils.roundToInt(this.minSegmentWidth * 2.0f) + paddingLeft;
        } else {
            if (segments.length == 0) {
                Preconditions.throwNoSuchElement();
                return;
            }
            // widest label decides the width of every segment
            float measureText = this.selectedTextPaint.measureText(segments[0]);
            for (int i = 1; i <= segments.length - 1; i++) {
                measureText = Math.max(measureText, this.selectedTextPaint.measureText(segments[i]));
            }
            int segmentsWidth = paddingLeft + (ByteArrayUtils.roundToInt(Math.max(this.minSegmentWidth, this.labelPadding * 2.0f + measureText)) * length);
            measuredWidth = (this.segmentGap * (length - 1)) + segmentsWidth;
        }
        int measuredHeight = getPaddingTop() + getPaddingBottom() + this.heightPx;
        setMeasuredDimension(View.resolveSize(measuredWidth, widthMeasureSpec), View.resolveSize(measuredHeight, heightMeasureSpec));
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutSegments(w);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int actionMasked = event.getActionMasked();
        // 0 is ACTION_DOWN: consuming it keeps the gesture's later events coming here; 1 is
        // ACTION_UP, where the tap is resolved; other actions go to View.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                return super.onTouchEvent(event);
            }
            float x = event.getX();
            int length = this.segments.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                }
                // A touch in a gap or outside every segment matches none and triggers no click.
                if (x >= this.segmentStarts[i] && x < this.segmentEnds[i]) {
                    break;
                }
                i++;
            }
            if (i >= 0) {
                this.pendingClickIndex = i;
                performClick();
            }
        }
        return true;
    }

    @Override // android.view.View
    public final boolean performClick() {
        if (isEnabled() && this.segments.length != 0) {
            super.performClick();
            // Without a pending tap the selection advances and wraps, e.g. index 2 of 3 goes to 0.
            int intValue = this.pendingClickIndex < 0 ? (this.selectedIndex + 1) % this.segments.length : this.pendingClickIndex;
            this.pendingClickIndex = -1;
            // Picking the segment already selected fires no callback, redraw or scroll, yet the
            // click still returns true.
            if (intValue >= 0 && intValue < this.segments.length && intValue != this.selectedIndex) {
                this.selectedIndex = intValue;
                invalidate();
                ItemSelectionListener itemSelectionListener = this.onSegmentSelected;
                if (itemSelectionListener != null) {
                    itemSelectionListener.invoke(Integer.valueOf(intValue));
                }
                ViewParent parent = getParent();
                HorizontalScrollView horizontalScrollView = parent instanceof HorizontalScrollView ? (HorizontalScrollView) parent : null;
                if (horizontalScrollView != null) {
                    // Inside a HorizontalScrollView the parent scrolls to centre the new segment,
                    // never below 0; e.g. centre x 500 in a 300-wide scroller scrolls to 350.
                    horizontalScrollView.smoothScrollTo(Math.max(0, getSelectedRect().centerX() - (horizontalScrollView.getWidth() / 2)), 0);
                }
            }
            return true;
        }
        return false;
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled, the control is drawn at 40% opacity, and the isEnabled checks ignore its
        // touches and clicks.
        setAlpha(enabled ? 1.0f : 0.4f);
    }

    public final void setOnSegmentSelected(ItemSelectionListener itemSelectionListener) {
        this.onSegmentSelected = itemSelectionListener;
    }

    public final void setSegments(List<String> labels) {
        int size = labels.size();
        String[] upperCased = new String[size];
        for (int i = 0; i < size; i++) {
            // Locale.ROOT keeps the upper-casing independent of the device language.
            String upperCase = labels.get(i).toUpperCase(Locale.ROOT);
            upperCased[i] = upperCase;
        }
        this.segments = upperCased;
        this.segmentStarts = new float[labels.size()];
        this.segmentEnds = new float[labels.size()];
        String[] strArr = this.segments;
        // The bound arrays match the new count and selectedIndex is clamped into it, e.g. 4 with 3
        // labels becomes 2.
        this.selectedIndex = strArr.length == 0 ? 0 : EcuPulseUtils.coerceInInt(this.selectedIndex, 0, strArr.length - 1);
        // With a size already set, bounds are laid out now, as onSizeChanged does not run when the
        // width stays the same; requestLayout follows because the measured width depends on the
        // labels.
        if (getWidth() > 0 && getHeight() > 0) {
            layoutSegments(getWidth());
        }
        requestLayout();
        invalidate();
    }

    public final void setSelectedIndex(int i) {
        String[] strArr = this.segments;
        // Out-of-range values are clamped, e.g. 7 with 3 labels becomes 2, and a change only
        // redraws: no listener call and no scroll.
        int coerceInInt = strArr.length == 0 ? 0 : EcuPulseUtils.coerceInInt(i, 0, strArr.length - 1);
        if (coerceInInt != this.selectedIndex) {
            this.selectedIndex = coerceInInt;
            invalidate();
        }
    }
}
