/*
 * Custom view that draws a short text label centered inside a rectangular stroke border, colored
 * from the current theme palette according to a StatusTone. setLabelAndStatus is the entry point:
 * it remeasures the text only when the label changes, then recolors and redraws. onThemeChanged
 * recolors on theme switches. onMeasure sizes the view from the cached text width, font metrics,
 * padding and border, enlarging it when clickable.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ecupulse.app.R;

/**
 * Status chip: a monospace text label inside a thin border box, tinted by status.
 */
public class StatusChipView extends ThemedView {
    /**
     * Cached measureText of the label, read by onMeasure; recomputed only when setLabelAndStatus
     * receives a different label.
     */
    public float textWidth;
    public final float horizontalPadding = dp(4);
    public final float verticalPadding = dp(2);
    public final float borderWidth = dp(1);

    public final Paint borderPaint;
    public final Paint textPaint;

    public final RectF borderRect;
    /**
     * Scratch metrics object refilled by onMeasure and onDraw, so neither pass allocates one.
     */
    public final Paint.FontMetrics fontMetrics;

    public String label = "";
    public StatusTone status = StatusTone.NEUTRAL;

    public StatusChipView(Context context) {
        super(context, null, 0);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, getResources().getDisplayMetrics()));
        Typeface typeface = FontLoader.loadFont(context, R.font.chivo_mono);
        Typeface weighted;
        // API 28 and up apply weight 500 directly. Older releases go through FontHelper.impl and
        // need AppGlobals.appContext set beforehand, otherwise construction throws.
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.withWeight(typeface, 500);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            CollectionUtils.checkInRange(500, 1, 1000, "weight");
            weighted = FontHelper.impl.create(appContext, typeface, 500);
        }
        textPaint.setTypeface(weighted);
        borderRect = new RectF();
        fontMetrics = new Paint.FontMetrics();

        applyColors();
    }

    @Override
    public final void onThemeChanged() {
        applyColors();
    }

    public final void applyColors() {
        EmberPalette palette = ThemeHolder.current();
        int tone;
        // Colours follow the StatusTone ordinal: NEUTRAL secondary, ACCENT accent, OK ok, DANGER
        // danger. Reordering StatusTone constants changes which colour each status gets.
        switch (status.ordinal()) {
            case 0:
                tone = palette.textSecondary;
                break;
            case 1:
                tone = palette.accent;
                break;
            case 2:
                tone = palette.ok;
                break;
            case 3:
                tone = palette.danger;
                break;
            default:
                Preconditions.fail();
                return;
        }
        textPaint.setColor(tone);
        // A NEUTRAL chip gets the hairline color for its border while its text uses textSecondary;
        // other statuses tint border and text alike.
        borderPaint.setColor(status != StatusTone.NEUTRAL ? tone : palette.hairline);
    }

    public final void setLabelAndStatus(String label, StatusTone status) {
        boolean labelChanged = !Intrinsics.areEqual(this.label, label);
        this.label = label;
        this.status = status;
        setContentDescription(label);
        // Only a new label can change the measured width, so layout is requested only then; a
        // status change alone just recolors and redraws.
        if (labelChanged) {
            textWidth = textPaint.measureText(label);
            requestLayout();
        }
        applyColors();
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke straddles its path, so insetting by half the border width keeps it inside the
        // view; with a 2px border the rectangle runs from 1 to width minus 1.
        float inset = borderWidth / 2f;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        borderRect.set(inset, inset, right, bottom);
        canvas.drawRect(borderRect, borderPaint);
        Paint paint = textPaint;
        paint.getFontMetrics(fontMetrics);
        // Centers the glyph box vertically. Ascent is negative, so with height 30, ascent -10 and
        // descent 3 the baseline is 15 + 3.5 = 18.5.
        float centerY = ((float) getHeight()) / 2f - ((fontMetrics.ascent + fontMetrics.descent) / 2f);
        canvas.drawText(label, ((float) getWidth()) / 2f, centerY, textPaint);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(nodeInfo);
        nodeInfo.setClassName(isClickable() ? "android.widget.Button" : "android.widget.TextView");
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint paint = textPaint;
        Paint.FontMetrics metrics = fontMetrics;
        paint.getFontMetrics(metrics);
        float textHeight = metrics.descent - metrics.ascent;
        // Adding 0.5 before truncating rounds to nearest: text 40px, padding 8px and border 2px
        // per side give 40 + 16 + 4 + 0.5 = 60.5, stored as 60.
        int width = (int) ((textWidth + (2 * horizontalPadding)) + (2 * borderWidth) + 0.5f);
        int height = (int) ((textHeight + (2 * verticalPadding)) + (2 * borderWidth) + 0.5f);
        if (isClickable() || isLongClickable()) {
            // Clickable or long-clickable chips grow to at least 48dp in each direction,
            // overriding the text-based size.
            int minSize = (int) dp(48);
            width = Math.max(width, minSize);
            height = Math.max(height, minSize);
        }
        setMeasuredDimension(
                resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec)
        );
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        // super.setOnClickListener makes the view clickable, which switches on the 48dp minimum in
        // onMeasure, hence the new layout pass; focusability follows whether a listener is set.
        setFocusable(onClickListener != null);
        requestLayout();
    }
}
