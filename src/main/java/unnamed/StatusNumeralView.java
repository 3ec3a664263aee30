/*
 * Draws a themed status cell: a background fill, a tone overlay, an uppercase label at the top
 * left, a large right-aligned numeral shrunk to fit, an optional caption at the bottom and an
 * optional outlined unit pill. update stores new text and tone. On a tone change it copies the
 * previous target colours into the from-colours, resolves new targets and starts a short animator,
 * and onDraw blends from-colours to targets by flashProgress. resolveTargetColors and
 * resolveFillColors read the current ThemeHolder palette, and setters that change colour inputs
 * snap straight to the new targets. The DANGER tone also runs a repeating pulse animator, which is
 * started on attach or tone change and cancelled on detach. onMeasure and onDraw rely on font
 * metrics cached by measureFonts, so measureFonts must rerun whenever a paint's text size changes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Status cell drawing an uppercase label, a large right-aligned numeral, an optional caption
 * and an optional unit pill, tinted by its tone.
 */
public final class StatusNumeralView extends ThemedView {
    /**
     * Fills the whole cell first; its colour is the theme surface with surfaceAlpha applied.
     */
    public final Paint bgPaint;
    /**
     * Shared by the fading old overlay and the target overlay; onDraw resets colour and alpha
     * before each use.
     */
    public final Paint overlayPaint;
    public final Paint labelPaint;
    public final Paint numeralPaint;
    public final Paint captionPaint;
    public final Paint unitPaint;
    public final Paint strokePaint;
    /**
     * Scratch metrics reused by measureFonts and onDraw; each getFontMetrics call overwrites it.
     */
    public final Paint.FontMetrics fontMetrics;

    public final float padH;
    public final float padV;
    /**
     * Vertical space between the numeral and the caption.
     */
    public final float gap;
    /**
     * Horizontal padding inside the unit pill on each side; smallPad below is the vertical padding
     * above and below the pill text.
     */
    public final float innerPad;
    public final float smallPad;

    public String label;
    /**
     * Locale.ROOT uppercase copy of label; this is the text that is measured, ellipsized and
     * drawn.
     */
    public String upperLabel;
    public String numeral;
    public String captionText;
    public String unitText;
    /**
     * Colour key for the unit pill; null selects neutral pill colours unless the tone is DANGER.
     */
    public Severity3 unitTone;

    public Severity3 tone;
    /**
     * Start points of a tone transition; after snapToTargets each equals its matching target.
     */
    public int fromFillColor;
    public int fromNumeralColor;
    public int fromLabelColor;
    public int fromOverlayColor;
    public int targetOverlayColor;
    /**
     * Pill text colour; flashOverlayColor below is the pill outline colour.
     */
    public int flashColor;
    public int flashOverlayColor;
    public int fromFlashColor;
    public int fromFlashOverlayColor;
    public int targetFillColor;
    public int targetNumeralColor;
    public int targetLabelColor;
    /**
     * 0 draws the from-colours, 1 draws the targets, values in between blend; 1 whenever no
     * transition runs.
     */
    public float flashProgress;
    /**
     * Extra multiplier on the DANGER overlay alpha; reset to 1 when no pulse runs.
     */
    public float pulseScale;
    /**
     * Width of unitText in unitPaint, 0 when there is no unit; only setUnit recomputes it.
     */
    public float unitTextWidth;

    public ValueAnimator stateAnimator;
    public ValueAnimator pulseAnimator;
    public final DecelerateInterpolator decelerateInterpolator;
    public final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator;

    /**
     * In the OK tone, draws the numeral in the fallback accent instead of primary text, unless
     * okNumeralOverride is set.
     */
    public boolean accentNumerals;
    public int surfaceAlpha;

    /**
     * Preferred numeral size; onDraw may shrink the drawn size to fit but never enlarges it.
     */
    public float numeralSizeDp;

    /**
     * Numeral colour for the OK tone; takes precedence over accentNumerals.
     */
    public Integer okNumeralOverride;

    /**
     * Supplies a y value that content must stay below; onDraw casts its result to Float and
     * ignores null.
     */
    public ValueSupplier topOverlayBottom;

    /**
     * Cached by measureFonts only, so they go stale if a paint's text size changes without a
     * measureFonts call.
     */
    public float numeralAscent;
    public float numeralDescent;
    public float labelAscent;
    public float captionAscent;
    public float captionDescent;
    public float unitAscent;
    public float unitDescent;

    /**
     * lastUpperLabel and lastUpperLabelWidth key the cached drawnLabel; the starting width of -1
     * can never equal the clamped width, so the first draw always computes it.
     */
    public String lastUpperLabel;
    public float lastUpperLabelWidth;
    public String drawnLabel;
    /**
     * Same cache scheme for the caption: text and width key drawnCaption.
     */
    public String lastCaptionText;
    public float lastCaptionWidth;
    public String drawnCaption;

    public StatusNumeralView(Context context) {
        super(context, null, 0);

        // Both typefaces are reused at several weights below through AppGlobals.withWeight.
        Typeface titilium = FontLoader.load(context, R.font.titillium_web);
        Typeface chivoMono = FontLoader.load(context, R.font.chivo_mono);

        padH = getResources().getDimension(R.dimen.ember_cell_pad_h);
        padV = getResources().getDimension(R.dimen.ember_cell_pad_v);
        gap = dp(2f);
        innerPad = dp(5f);
        smallPad = dp(2f);

        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setStyle(Paint.Style.FILL);
        bgPaint = bg;
        overlayPaint = PaintFactory.create(
                Paint.ANTI_ALIAS_FLAG,
                Paint.Style.FILL);

        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setTypeface(AppGlobals.withWeight(titilium, 700));
        label.setTextSize(getResources().getDimension(R.dimen.ember_label_size));
        label.setTextAlign(Paint.Align.LEFT);
        // Letter spacing is in ems, so 0.06 adds six hundredths of the text size between letters.
        label.setLetterSpacing(0.06f);
        labelPaint = label;

        Paint numeral = new Paint(Paint.ANTI_ALIAS_FLAG);
        numeral.setTypeface(AppGlobals.withWeight(chivoMono, 700));
        // Right alignment makes the x given to drawText the right edge, so the numeral hugs the
        // right padding.
        numeral.setTextAlign(Paint.Align.RIGHT);
        numeralPaint = numeral;

        Paint caption = new Paint(Paint.ANTI_ALIAS_FLAG);
        caption.setTypeface(AppGlobals.withWeight(titilium, 600));
        caption.setTextSize(getResources().getDimension(R.dimen.ember_caption_size));
        caption.setTextAlign(Paint.Align.LEFT);
        caption.setLetterSpacing(0.02f);
        captionPaint = caption;

        Paint unit = new Paint(Paint.ANTI_ALIAS_FLAG);
        unit.setTypeface(AppGlobals.withWeight(chivoMono, 400));
        // Unit code 2 is scaled pixels, so the pill text is 10.5sp and follows the user's font
        // scale.
        unit.setTextSize(TypedValue.applyDimension(
                2,
                10.5f,
                getResources().getDisplayMetrics()
        ));
        unit.setTextAlign(Paint.Align.RIGHT);
        unitPaint = unit;

        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        // Outline width for the unit pill; onDraw insets the pill rectangle by half a pixel to
        // match.
        stroke.setStrokeWidth(dp(1f));
        strokePaint = stroke;

        fontMetrics = new Paint.FontMetrics();

        this.label = "";
        upperLabel = "";
        this.numeral = "";
        tone = Severity3.OK;
        // A progress of 1 means the first draw shows targets with no transition.
        flashProgress = 1f;
        pulseScale = 1f;

        decelerateInterpolator = new DecelerateInterpolator();
        accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

        lastUpperLabel = "";
        lastUpperLabelWidth = -1f;
        drawnLabel = "";
        lastCaptionText = "";
        lastCaptionWidth = -1f;
        drawnCaption = "";

        numeralSizeDp = 44f;
        surfaceAlpha = 255;

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);

        // Order matters: the text size must be set before measureFonts caches numeral metrics, and
        // targets must be resolved before snapToTargets copies them into the from-colours.
        numeralPaint.setTextSize(dp(numeralSizeDp));
        bgPaint.setColor(ThemeHolder.current().surface);
        measureFonts();
        resolveTargetColors();
        snapToTargets();
    }

    /**
     * Returns the text unchanged if it fits, otherwise the longest prefix plus an ellipsis that
     * fits, only the ellipsis if no prefix fits, or "" when width is zero or negative. It drops
     * one character per step and remeasures. Example: 10px per character, a 10px ellipsis and
     * width 50 keep 4 characters, since 40 + 10 = 50 fits.
     */
    public static String ellipsize(
            String text,
            Paint paint,
            float width
    ) {
        if (width <= 0f) {
            return "";
        }

        if (paint.measureText(text) <= width) {
            return text;
        }

        float ellipsisWidth = paint.measureText("\u2026");
        int end = text.length();

        while (end > 0 && paint.measureText(text, 0, end) + ellipsisWidth > width) {
            end--;
        }

        if (end <= 0) {
            return "\u2026";
        }

        return text.substring(0, end) + "\u2026";
    }

    /**
     * Linear per-channel blend of alpha, red, green and blue, truncated to int; t at or below 0
     * returns from, at or above 1 returns to. Example: t 0.5 from opaque black to opaque white
     * gives red, green and blue of (int) 127.5 = 127.
     */
    public static int blendColor(
            float t,
            int from,
            int to
    ) {
        if (t <= 0f) {
            return from;
        }
        if (t >= 1f) {
            return to;
        }

        float inv = 1f - t;

        int a = (int) (Color.alpha(from) * inv + Color.alpha(to) * t);
        int r = (int) (Color.red(from) * inv + Color.red(to) * t);
        int g = (int) (Color.green(from) * inv + Color.green(to) * t);
        int b = (int) (Color.blue(from) * inv + Color.blue(to) * t);

        return Color.argb(a, r, g, b);
    }

    /**
     * Theme changes snap to the new colours rather than animating, and the surface keeps the
     * current surfaceAlpha.
     */
    @Override
    public final void onThemeChanged() {
        EmberPalette c = ThemeHolder.current();
        int surface = ThemeHolder.withAlpha(c.surface, surfaceAlpha);
        bgPaint.setColor(surface);
        resolveTargetColors();
        snapToTargets();
    }

    /**
     * label and numeral must be non-null because equals is called on them; captionText may be null
     * and then hides the caption. Nothing happens when all four inputs are unchanged.
     */
    public final void update(
            String label,
            String numeral,
            String captionText,
            Severity3 tone
    ) {
        String newLabel = label;
        String newNumeral = numeral;
        String newCaption = captionText;
        Severity3 newTone = tone;

        boolean labelSame = newLabel.equals(this.label);
        boolean numeralSame = newNumeral.equals(this.numeral);
        boolean captionSame = java.util.Objects.equals(newCaption, this.captionText);
        boolean sev3Same = newTone == this.tone;

        if (labelSame && numeralSame && captionSame && sev3Same) {
            return;
        }

        boolean toneChanged = !sev3Same;

        if (!labelSame) {
            String label2 = newLabel;
            this.label = label2;
            String source = label2;
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps the uppercase mapping independent of the device language.
            String upper = source.toUpperCase(locale);
            this.upperLabel = upper;
        }

        if (!numeralSame) {
            this.numeral = newNumeral;
        }

        if (!captionSame) {
            this.captionText = newCaption;
        }

        if (toneChanged) {
            // The from-colours take the previous targets, not the colour on screen, so a change
            // during a running transition starts from the old targets.
            this.fromFillColor = this.targetFillColor;
            this.fromNumeralColor = this.targetNumeralColor;
            this.fromLabelColor = this.targetLabelColor;
            int oldOverlayColor = this.targetOverlayColor;

            this.fromOverlayColor = oldOverlayColor;
            // The old pill colours must be captured here because resolveTargetColors below
            // recomputes flashColor and flashOverlayColor.
            this.fromFlashColor = this.flashColor;

            int oldFlashOverlay = this.flashOverlayColor;
            this.fromFlashOverlayColor = oldFlashOverlay;
            this.tone = newTone;
            resolveTargetColors();

            ValueAnimator animator = this.stateAnimator;
            if (animator != null) {
                animator.cancel();
            }

            // With animators disabled system-wide, the view jumps straight to the new colours.
            if (!ValueAnimator.areAnimatorsEnabled()) {
                this.flashProgress = 1f;
                invalidate();
            } else {
                // Starting at 0 makes the next frame show the old colours before the animator
                // advances.
                this.flashProgress = 0f;
                ValueAnimator liveAnimator =
                        ValueAnimator.ofFloat(0f, 1f);

                liveAnimator.setDuration(150L);

                DecelerateInterpolator interp = decelerateInterpolator;
                liveAnimator.setInterpolator(interp);
                liveAnimator.addUpdateListener(new ViewRedrawListener(this, 1));
                liveAnimator.start();
                this.stateAnimator = liveAnimator;
            }
            // Starts or stops the DANGER pulse to match the new tone.
            updatePulse();
        }
        // Label and caption text feed onMeasure, so a change there asks for a new layout.
        if (!labelSame || !captionSame) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * Resolves the pill text and outline colours. A DANGER tone overrides unitTone with the
     * on-danger text colour; otherwise a null unitTone gives neutral colours, and OK, CAUTION or
     * DANGER map to the palette's ok, accent or danger colour. Outlines use alpha 150 of the text
     * colour, except the neutral hairline.
     */
    public final void resolveFillColors() {
        EmberPalette c = ThemeHolder.current();
        Severity3 t = tone;

        if (t == Severity3.DANGER) {
            flashColor = c.dangerTextOn;
            flashOverlayColor = ThemeHolder.withAlpha(flashColor, 150);
            return;
        }

        Severity3 unitSev3 = unitTone;
        if (unitSev3 == null) {
            flashColor = c.textSecondary;
            flashOverlayColor = c.hairline;
            return;
        }

        int resolved;
        switch (unitSev3) {
            case OK:
                resolved = c.ok;
                break;
            case CAUTION:
                resolved = c.accent;
                break;
            case DANGER:
                resolved = c.danger;
                break;
            default:
                Preconditions.fail();
                return;
        }

        this.flashColor = resolved;
        this.flashOverlayColor = ThemeHolder.withAlpha(resolved, 150);
    }

    public final boolean getAccentNumerals() {
        return accentNumerals;
    }

    public final float getNumeralSizeDp() {
        return numeralSizeDp;
    }

    public final Integer getOkNumeralOverride() {
        return okNumeralOverride;
    }

    public final int getSurfaceAlpha() {
        return surfaceAlpha;
    }

    public final ValueSupplier getTopOverlayBottom() {
        return topOverlayBottom;
    }

    /**
     * Sets the targets for the current tone. The fill colour paints the label and the label colour
     * paints the caption. DANGER uses on-danger text over a full danger overlay, CAUTION uses
     * accent text over the accent at alpha 26, and OK has a transparent overlay that onDraw skips.
     */
    public final void resolveTargetColors() {
        EmberPalette c = ThemeHolder.current();
        int textPrimary = c.textPrimary;
        Severity3 t = this.tone;

        switch (t) {
            case DANGER:
                int onDanger = c.dangerTextOn;
                this.targetFillColor = onDanger;
                this.targetNumeralColor = onDanger;
                this.targetLabelColor = onDanger;

                int dangerOverlay = c.danger;
                this.targetOverlayColor = dangerOverlay;
                break;
            case CAUTION: {
                int accent = c.accent;
                this.targetFillColor = accent;
                this.targetNumeralColor = accent;
                this.targetLabelColor = textPrimary;

                int accentOverlay = ThemeHolder.withAlpha(
                        ThemeHolder.current().accent, 26);

                this.targetOverlayColor = accentOverlay;
                break;
            }
            case OK: {
                int okFill = c.textSecondary;
                // Numeral colour precedence in the OK tone: the override first, then the fallback
                // accent when accentNumerals is set, then primary text.
                Integer numeralOverride = this.okNumeralOverride;

                int resolvedNumeral;
                if (numeralOverride != null) {
                    int num = numeralOverride;
                    resolvedNumeral = num;
                } else if (this.accentNumerals) {
                    resolvedNumeral = ThemeHolder.fallbackAccent();
                } else {
                    resolvedNumeral = textPrimary;
                }

                this.targetFillColor = okFill;
                this.targetNumeralColor = resolvedNumeral;
                this.targetLabelColor = textPrimary;
                this.targetOverlayColor = 0;
                break;
            }
            default:
                Preconditions.fail();
                return;
        }

        // Runs last so the pill colours follow the tone just resolved.
        resolveFillColors();
    }

    /**
     * Unlike a tone change, this snaps to the new colours with no transition.
     */
    public final void setAccentNumerals(boolean v) {
        if (v == this.accentNumerals) {
            return;
        }

        this.accentNumerals = v;
        resolveTargetColors();
        snapToTargets();
        invalidate();
    }

    /**
     * The new size changes cached metrics and the measured height, so metrics, layout and drawing
     * are all refreshed.
     */
    public final void setNumeralSizeDp(float v) {
        if (v == this.numeralSizeDp) {
            return;
        }

        this.numeralSizeDp = v;
        float px = dp(v);
        this.numeralPaint.setTextSize(px);
        measureFonts();
        requestLayout();
        invalidate();
    }

    /**
     * Pill colours snap: after resolving, the from-colours are set to the new colours, so onDraw's
     * blend shows them at once.
     */
    public final void setUnit(String text, Severity3 sev3) {
        String newText = text;
        Severity3 newSev3 = sev3;

        if (java.util.Objects.equals(newText, this.unitText) && newSev3 == this.unitTone) {
            return;
        }

        this.unitText = newText;
        this.unitTone = newSev3;
        this.unitTextWidth = (newText != null) ? unitPaint.measureText(newText) : 0f;

        resolveFillColors();

        int currentColor = this.flashColor;
        this.fromFlashColor = currentColor;

        int currentOverlay = this.flashOverlayColor;
        this.fromFlashOverlayColor = currentOverlay;
        invalidate();
    }

    /**
     * Objects.equals treats two nulls as equal, so clearing an absent override does nothing.
     */
    public final void setOkNumeralOverride(Integer v) {
        if (java.util.Objects.equals(v, this.okNumeralOverride)) {
            return;
        }

        this.okNumeralOverride = v;
        resolveTargetColors();
        snapToTargets();
        invalidate();
    }

    /**
     * Values are clamped to 0..255 first, so 300 is stored as 255.
     */
    public final void setSurfaceAlpha(int value) {
        int a = EcuPulseUtils.coerceInInt(value, 0, 255);

        if (a == this.surfaceAlpha) {
            return;
        }
        this.surfaceAlpha = a;
        int color = ThemeHolder.current().surface;
        this.bgPaint.setColor(ThemeHolder.withAlpha(color, a));
        invalidate();
    }

    /**
     * Does not redraw; the supplier is first read on the next onDraw.
     */
    public final void setTopOverlayBottom(ValueSupplier provider) {
        this.topOverlayBottom = provider;
    }

    /**
     * Ends any tone transition: from-colours equal targets, the state animator is cancelled and
     * progress is 1.
     */
    public final void snapToTargets() {
        this.fromFillColor = this.targetFillColor;
        this.fromNumeralColor = this.targetNumeralColor;
        this.fromLabelColor = this.targetLabelColor;

        int currentOverlayColor = targetOverlayColor;
        fromOverlayColor = currentOverlayColor;

        int currentFlashColor = flashColor;
        this.fromFlashColor = currentFlashColor;

        int currentFlashOverlayColor = flashOverlayColor;
        this.fromFlashOverlayColor = currentFlashOverlayColor;

        ValueAnimator anim = stateAnimator;
        if (anim != null) {
            anim.cancel();
        }

        this.flashProgress = 1f;
    }

    /**
     * One scratch object serves all four paints; the label's descent is not cached because onDraw
     * and onMeasure read it from labelPaint directly.
     */
    public final void measureFonts() {
        Paint label = labelPaint;
        Paint.FontMetrics fm = this.fontMetrics;
        label.getFontMetrics(fm);
        this.labelAscent = fm.ascent;

        Paint numeral = numeralPaint;
        numeral.getFontMetrics(fm);
        this.numeralAscent = fm.ascent;
        this.numeralDescent = fm.descent;

        Paint caption = captionPaint;
        caption.getFontMetrics(fm);
        this.captionAscent = fm.ascent;
        this.captionDescent = fm.descent;

        Paint unit = unitPaint;
        unit.getFontMetrics(fm);
        this.unitAscent = fm.ascent;
        this.unitDescent = fm.descent;
    }

    /**
     * The pulse runs only for the DANGER tone with animators enabled. It goes from 1 to 0.7 over
     * 350ms, with repeat mode 2 (reverse) and count -1 (infinite), so one full cycle takes 700ms.
     * An existing pulse is kept, so repeated calls do not restart it.
     */
    public final void updatePulse() {
        boolean shouldPulse =
                tone == Severity3.DANGER && ValueAnimator.areAnimatorsEnabled();

        if (!shouldPulse) {
            ValueAnimator old = pulseAnimator;
            if (old != null) {
                old.cancel();
            }

            pulseAnimator = null;
            pulseScale = 1f;
            return;
        }

        if (pulseAnimator == null) {
            ValueAnimator liveAnimator = ValueAnimator.ofFloat(1f, 0.7f);
            liveAnimator.setDuration(350L);
            liveAnimator.setRepeatMode(2);
            liveAnimator.setRepeatCount(-1);
            liveAnimator.setInterpolator(accelerateDecelerateInterpolator);
            liveAnimator.addUpdateListener(new ViewRedrawListener(this, 0));
            liveAnimator.start();
            this.pulseAnimator = liveAnimator;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePulse();
    }

    @Override
    public final void onDetachedFromWindow() {
        ValueAnimator stateAnim = this.stateAnimator;
        if (stateAnim != null) {
            stateAnim.cancel();
        }
        this.stateAnimator = null;
        this.flashProgress = 1f;

        ValueAnimator pulseAnim = this.pulseAnimator;
        if (pulseAnim != null) {
            pulseAnim.cancel();
        }
        this.pulseAnimator = null;

        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();

        float f1 = this.flashProgress;

        float width = ((float) getWidth());
        float height = ((float) getHeight());

        canvas.drawRect(0f, 0f, width, height, bgPaint);

        boolean hasFlashOverlay =
                Color.alpha(this.fromOverlayColor) > 0;

        if (hasFlashOverlay && f1 < 1f) {
            int fromOverlay = this.fromOverlayColor;
            Paint paint = this.overlayPaint;
            paint.setColor(fromOverlay);

            int origAlpha = Color.alpha(fromOverlay);

            // The old overlay fades as progress rises; alpha 200 at progress 0.25 draws at 150.
            paint.setAlpha((int) (origAlpha * (1.0F - f1)));

            if (paint.getAlpha() > 0) {
                canvas.drawRect(0f, 0f, width, height, paint);
            }
        }

        boolean hasTargetOverlay =
                Color.alpha(this.targetOverlayColor) > 0;

        if (hasTargetOverlay) {
            float alphaScale;

            if (this.tone == Severity3.DANGER) {
                // The DANGER overlay alpha is scaled by both progress and pulseScale: alpha 255 at
                // progress 1 and pulse 0.7 draws at 178.
                alphaScale = f1 * this.pulseScale;
            } else {
                alphaScale = f1;
            }

            int finalAlpha = (int) (((float) Color.alpha(this.targetOverlayColor)) * alphaScale);

            if (finalAlpha > 0) {
                this.overlayPaint.setColor(this.targetOverlayColor);
                this.overlayPaint.setAlpha(finalAlpha);

                canvas.drawRect(0f, 0f, width, height, this.overlayPaint);
            }
        }

        float contentTop = padV;
        ValueSupplier topOverlayBottomProvider = this.topOverlayBottom;
        if (topOverlayBottomProvider != null) {
            Float overlayBottom = (Float) topOverlayBottomProvider.get();

            if (overlayBottom != null) {
                float overlayValue = overlayBottom;
                float overlayPadding = dp(3f);
                // Pushes content below the supplied edge plus 3dp: padV 8, an edge at 20 and a
                // density of 1 put the label top at 23.
                contentTop = Math.max(contentTop, overlayValue + overlayPadding);
            }
        }

        float labelTop = contentTop;

        float labelAscent = this.labelAscent;
        float labelHeight = labelPaint.descent() - labelAscent;

        float unitAscent = this.unitAscent;
        float unitBaseHeight = this.unitDescent - unitAscent;
        float unitPadding = this.smallPad * 2f;

        float unitHeight = unitBaseHeight + unitPadding;

        float captionH =
                (captionText != null) ? (captionDescent - captionAscent) : 0f;

        // Minimum numeral height the layout will protect: the smaller of 56dp and the preferred
        // size.
        float minNumeralPx = Math.min(dp(56f), dp(numeralSizeDp));
        float contentMaxX = ((float) getWidth()) - (padH * 2f);

        // Label room left beside the pill: the content width minus the pill and a 6dp gap.
        float availableLabelWidth =
                contentMaxX - unitTextWidth - (innerPad * 2f) - dp(6f);

        // When the label leaves no room beside the unit pill, the pill moves below the label.
        boolean distinctPillTooWide =
                unitText != null &&
                        labelPaint.measureText(upperLabel) > availableLabelWidth;

        // The pill is drawn when the label fits beside it, or when stacking it under the label
        // still leaves minNumeralPx for the numeral; otherwise it is hidden.
        boolean drawPillInline =
                unitText != null &&
                        (
                                !distinctPillTooWide ||
                                        getHeight() - padV - labelTop - labelHeight -
                                                dp(8f) - unitHeight - captionH - gap >= minNumeralPx
                        );

        int color = blendColor(f1, fromFillColor, targetFillColor);
        labelPaint.setColor(color);

        // With the pill beside the label, the label may use only the space left of the pill, which
        // equals availableLabelWidth; otherwise it gets the full content width.
        float labelMaxX = drawPillInline && !distinctPillTooWide
                ? ((((float) getWidth()) - padH) - (unitTextWidth + (innerPad * 2f)) - dp(6f)) - padH
                : contentMaxX;

        // A negative budget is clamped to 0, which makes ellipsize return an empty label.
        float resolvedLabelMaxX = (labelMaxX < 0f) ? 0f : labelMaxX;

        // Ellipsizing costs a measureText call per dropped character, so it reruns only when the
        // text or width changes.
        if (!java.util.Objects.equals(upperLabel, lastUpperLabel) ||
                resolvedLabelMaxX != lastUpperLabelWidth) {
            String label = upperLabel;
            this.lastUpperLabel = label;
            this.lastUpperLabelWidth = resolvedLabelMaxX;
            this.drawnLabel = ellipsize(label, labelPaint, resolvedLabelMaxX);
        }

        // Ascent is negative, so subtracting it puts the top of the label glyphs at labelTop.
        float labelBaseline = labelTop - labelAscent;
        canvas.drawText(this.drawnLabel, padH, labelBaseline, labelPaint);

        float bottomY = ((float) getHeight()) - padV;

        float labelBlockHeight = labelHeight;
        float unitBlockHeight;

        // A stacked pill adds 4dp and its height below the label; otherwise the header is the
        // taller of the label and the inline pill.
        if (drawPillInline && distinctPillTooWide) {
            unitBlockHeight = labelBlockHeight + dp(4f) + unitHeight;
        } else {
            unitBlockHeight =
                    Math.max(labelBlockHeight, drawPillInline ? unitHeight : 0f);
        }

        float headerHeight = labelTop + unitBlockHeight;
        float topOfNumeral = headerHeight + dp(4f);

        // The caption is shown only if the numeral still gets minNumeralPx above it: a bottom at
        // 200, caption 12, gap 2 and numeral top 150 leave 36, too little for a 44 minimum.
        boolean showCaption =
                captionText != null &&
                        (bottomY - captionH - gap - topOfNumeral) >= minNumeralPx;

        if (showCaption) {
            int captionColor = blendColor(f1, fromLabelColor, targetLabelColor);
            captionPaint.setColor(captionColor);

            float captionMaxX = (contentMaxX < 0f) ? 0f : contentMaxX;

            if (!java.util.Objects.equals(captionText, lastCaptionText) ||
                    captionMaxX != lastCaptionWidth) {
                String caption = captionText;

                lastCaptionText = caption;
                lastCaptionWidth = captionMaxX;

                drawnCaption = ellipsize(caption, captionPaint, captionMaxX);
            }

            // The baseline is set so the caption's descent sits on bottomY.
            float captionBaseline = bottomY - captionDescent;
            canvas.drawText(drawnCaption, padH, captionBaseline, captionPaint);
        }

        float numeralBottomAnchor = showCaption ? (bottomY - captionH - gap) : bottomY;
        int numeralColor = blendColor(f1, fromNumeralColor, targetNumeralColor);
        numeralPaint.setColor(numeralColor);

        float numeralMaxX = (contentMaxX < 0f) ? 0f : contentMaxX;
        float numeralHeightLimit = numeralBottomAnchor - topOfNumeral;

        float maxNumeralH = (numeralHeightLimit < 0f) ? 0f : numeralHeightLimit;

        float rawNumeralTextSize = dp(numeralSizeDp);
        numeralPaint.setTextSize(rawNumeralTextSize);

        float textWidth = numeralPaint.measureText(this.numeral);

        // Fits the numeral to both the content width and the space between header and anchor:
        // width 200 into 150 gives 0.75, and the cap of 1 means the numeral only ever shrinks, so
        // an 88px preferred size becomes 66px.
        float scaleW = (textWidth > 0f) ? (numeralMaxX / textWidth) : 1f;

        Paint nPaint = numeralPaint;
        float textHeight = nPaint.descent() - nPaint.ascent();

        float scaleH = (textHeight > 0f) ? (maxNumeralH / textHeight) : 1f;
        float scaleFactor = Math.min(1f, Math.min(scaleW, scaleH));
        float finalSize = rawNumeralTextSize * scaleFactor;

        nPaint.setTextSize(finalSize);
        Paint.FontMetrics fm = this.fontMetrics;
        nPaint.getFontMetrics(fm);

        // The baseline is set so the shrunken numeral's descent sits on the anchor.
        float baseline = numeralBottomAnchor - fm.descent;

        float numeralRight = ((float) getWidth()) - padH;
        canvas.drawText(this.numeral, numeralRight, baseline, numeralPaint);

        // Restores the preferred size so onMeasure and the next draw start from it and the cached
        // metrics still match.
        numeralPaint.setTextSize(rawNumeralTextSize);

        if (unitText != null && drawPillInline) {
            float unitRight = numeralRight;
            float unitPillWidth = unitTextWidth + (innerPad * 2f);
            float unitLeft = unitRight - unitPillWidth;
            float unitTop2 = labelTop;

            // A stacked pill goes 4dp below the label; an inline pill sits 1dp above the label
            // top.
            if (distinctPillTooWide) {
                unitTop2 = unitTop2 + labelBlockHeight + dp(4f);
            } else {
                unitTop2 = unitTop2 - dp(1f);
            }

            // Pill height is the unit text height plus smallPad above and below.
            float unitBottom2 =
                    unitTop2 + (this.unitDescent - this.unitAscent) + this.smallPad * 2f;

            int color2 = StatusNumeralView.blendColor(
                    f1,
                    fromFlashOverlayColor,
                    flashOverlayColor);

            Paint paint2 = this.strokePaint;
            paint2.setColor(color2);

            // The stroke is centred on the path, so the half-pixel inset keeps its outer edge
            // close to the pill bounds.
            canvas.drawRect(
                    unitLeft + 0.5f,
                    unitTop2 + 0.5f,
                    unitRight - 0.5f,
                    unitBottom2 - 0.5f,
                    paint2);

            int iColor = blendColor(f1, fromFlashColor, flashColor);

            Paint unit = unitPaint;
            unit.setColor(iColor);

            // Places the top of the unit glyphs smallPad below the pill top.
            float unitBaseline = unitTop2 + smallPad - unitAscent;

            canvas.drawText(
                    unitText,
                    unitRight - innerPad,
                    unitBaseline,
                    unit);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        info.getClass();
        super.onInitializeAccessibilityNodeInfo(info);

        String label = this.label;
        String numeral = this.numeral;
        String caption = this.captionText;
        String unit = this.unitText;
        Severity3 t = this.tone;

        Severity3 t1 = t;

        String toneName = null;

        // The OK tone is left out so only warnings are announced.
        if (t1 != null && t1 != Severity3.OK) {
            toneName = t1.name();
        }
        ArrayList<String> raw = ByteArrayUtils.asList(
                new String[]{label, numeral, caption, unit, toneName}
        );
        ArrayList<String> parts = new ArrayList<>();

        for (String s : raw) {
            if (!StringUtils.isBlank(s)) {
                parts.add(s);
            }
        }

        info.setContentDescription(CollectionUtils2.joinToString(parts, ", ", null, null, null, 62));
    }

    @Override
    public final void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec
    ) {
        float labelNeed = labelPaint.measureText(upperLabel);

        if (unitText != null) {
            float unitW = unitTextWidth;
            float pillW = innerPad * 2f + (dp(8f) + unitW);
            labelNeed += dp(2f) + pillW;
        }

        String numeral = this.numeral;
        Paint numeralPaint = this.numeralPaint;

        float numeralNeed = numeralPaint.measureText(numeral);

        String caption = this.captionText;
        float captionNeed = (caption != null) ? captionPaint.measureText(caption) : 0f;

        float contentWidth = Math.max(labelNeed, Math.max(numeralNeed, captionNeed));
        float totalContentWidth = contentWidth + padH * 2f;

        int calculatedWidth = (int) (float) Math.ceil(totalContentWidth);
        // resolveSize keeps the computed size unless the parent's spec sets an exact size or a
        // smaller maximum.
        int measuredWidth = View.resolveSize(calculatedWidth, widthMeasureSpec);

        float labelHeight = labelPaint.descent() - labelAscent;
        float numeralHeight = numeralDescent - numeralAscent;

        float captionHeight =
                (captionText != null) ? (captionDescent - captionAscent) : 0f;

        float captionNeededHeight = captionHeight > 0f ? gap + captionHeight : 0f;

        float paddedLabelHeight = padV * 2f + labelHeight;

        float totalHeight =
                dp(6f) +
                        paddedLabelHeight +
                        numeralHeight +
                        captionNeededHeight;

        int calculatedHeight = (int) (float) Math.ceil(totalHeight);
        int measuredHeight = View.resolveSize(calculatedHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
