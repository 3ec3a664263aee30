/*
 * Draws a status banner: a filled background, a small square dot and centered upper-case text,
 * colored from the theme palette by severity. show() sets or clears the message and starts or
 * stops the animators; DANGER runs an endless 1-to-0.75 pulse, and a banner that appears from
 * hidden replays a 0-to-1 fade. Both animators report through ViewAnimationListener, while onDraw
 * reads backgroundAlpha and contentAlpha into the paints. The view stays GONE until a message
 * arrives; attach restarts the pulse if needed and detach cancels both animators.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ecupulse.app.R;

import java.util.Locale;

public final class EmberBannerView extends ThemedView {
    public final int bannerHeight;
    public final ValueAnimator fadeAnimator;
    public final Paint.FontMetrics fontMetrics;
    public String text;
    public Severity3 severity;
    public float backgroundAlpha;
    public float contentAlpha;
    public final float textPadding;
    public final Paint backgroundPaint;
    public final Paint dotPaint;
    public final Paint textPaint;
    public final ValueAnimator pulseAnimator;
    public final float dotSize;
    public final float dotLeftMargin;

    public EmberBannerView(Context context) {
        super(context, null, 0);
        // Falls back to Typeface.DEFAULT when the bundled font fails to load.
        Typeface base = FontLoader.load(context, R.font.titillium_web);
        if (base == null) {
            base = Typeface.DEFAULT;
        }
        // API 28 and later set weight 900 directly; older versions go through FontCompatLoader,
        // which needs the app-wide context set or the constructor throws.
        if (Build.VERSION.SDK_INT >= 28) {
            base = FontHelper.withWeight(base, 900);
        } else {
            Typeface applyWeight = base == null ? Typeface.DEFAULT : base;
            Context context2 = AppGlobals.appContext;
            if (context2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            FontCompatLoader fontCompatLoader = FontHelper.instance;
            CollectionUtils.requireInRange(900, 1, 1000, "weight");
            base = fontCompatLoader.createWeight(context2, applyWeight, 900);
        }
        // Flag 1 is ANTI_ALIAS_FLAG; the background color is not set here but in applyColors.
        Paint bg = new Paint(1);
        bg.setStyle(Paint.Style.FILL);
        this.backgroundPaint = bg;
        this.dotPaint = PaintFactory.createFilled(1, Paint.Style.FILL);
        Paint p = new Paint(1);
        p.setTypeface(base);
        p.setTextAlign(Paint.Align.CENTER);
        // Unit 2 is COMPLEX_UNIT_SP, so the 15sp text size follows the user's font scale.
        p.setTextSize(TypedValue.applyDimension(2, 15.0f, getResources().getDisplayMetrics()));
        p.setLetterSpacing(0.1f);
        this.textPaint = p;
        this.fontMetrics = new Paint.FontMetrics();
        // Default height, which onMeasure uses unless the parent imposes an exact height.
        this.bannerHeight = getResources().getDimensionPixelSize(R.dimen.ember_banner_height);
        this.dotLeftMargin = dp(18.0f);
        this.dotSize = dp(8.0f);
        this.textPadding = dp(10.0f);
        // Starts empty with no severity, so onDraw draws nothing until show() gets a message.
        this.text = "";
        this.backgroundAlpha = 1.0f;
        this.contentAlpha = 1.0f;
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(1.0f, 0.75f);
        valueAnimatorOfFloat.setDuration(350L);
        // Repeat count -1 is INFINITE and mode 2 is REVERSE, so the value swings from 1.0 to 0.75
        // and back every 350 ms until cancelled.
        valueAnimatorOfFloat.setRepeatCount(-1);
        valueAnimatorOfFloat.setRepeatMode(2);
        valueAnimatorOfFloat.addUpdateListener(new ViewAnimationListener(this, 0));
        this.pulseAnimator = valueAnimatorOfFloat;
        // A single 150 ms decelerating run from 0 to 1, started by show() when the banner appears
        // from hidden.
        ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorOfFloat2.setDuration(150L);
        valueAnimatorOfFloat2.setInterpolator(new DecelerateInterpolator());
        valueAnimatorOfFloat2.addUpdateListener(new ViewAnimationListener(this, 1));
        this.fadeAnimator = valueAnimatorOfFloat2;
        // Hidden until the first show() call that carries a message.
        setVisibility(View.GONE);
    }

    @Override // unnamed.ThemedView
    public void onThemeChanged() {
        applyColors();
    }

    /**
     * DANGER takes the danger background with its on-text color; any other severity, null
     * included, takes the ok color with the page background as foreground. Dot and text share the
     * foreground color.
     */
    public final void applyColors() {
        MutableStateFlow themeState = ThemeHolder.instance;
        EmberPalette palette = ThemeHolder.palette();
        // Colors are read from the palette at call time, and onThemeChanged() reapplies them after
        // a theme change.
        int bgColor = this.severity == Severity3.DANGER ? palette.danger : palette.ok;
        int fgColor = this.severity == Severity3.DANGER ? palette.dangerTextOn : palette.background;
        this.backgroundPaint.setColor(bgColor);
        this.dotPaint.setColor(fgColor);
        this.textPaint.setColor(fgColor);
    }

    public final void setVoiceChip(String text) {
    }

    /**
     * A null text or severity clears the banner: severity and text reset, the pulse stops,
     * backgroundAlpha returns to 1 and the view goes GONE (visibility 8).
     */
    public final void show(String text, Severity3 severity) {
        if (text == null || severity == null) {
            this.severity = null;
            this.text = "";
            if (this.pulseAnimator.isStarted()) {
                this.pulseAnimator.cancel();
            }
            this.backgroundAlpha = 1.0f;
            if (getVisibility() != 8) {
                setVisibility(View.GONE);
                return;
            }
            return;
        }
        // Must be read before severity is overwritten; true when no message was showing or the
        // view was not VISIBLE, and it decides whether the fade replays.
        boolean wasHidden = this.severity == null || getVisibility() != 0;
        this.severity = severity;
        // Example: show("low oil", DANGER) stores "▲ LOW OIL"; other severities get the circle
        // prefix. Upper-casing uses the device's default locale.
        String prefix = this.severity == Severity3.DANGER ? "▲ " : "● ";
        String up = text.toUpperCase(Locale.getDefault());
        this.text = prefix.concat(up);
        // Colors are reapplied after severity changes so the paints match the new state before the
        // next draw.
        applyColors();
        if (getVisibility() != 0) {
            setVisibility(View.VISIBLE);
        }
        // Only DANGER pulses; the isStarted guard keeps a running pulse from restarting mid-cycle
        // when only the message changes.
        if (severity == Severity3.DANGER) {
            if (!this.pulseAnimator.isStarted()) {
                this.pulseAnimator.start();
            }
        } else {
            if (this.pulseAnimator.isStarted()) {
                this.pulseAnimator.cancel();
            }
            // Resets the background to full opacity so a non-pulsing banner is not drawn at a
            // leftover pulse value.
            this.backgroundAlpha = 1.0f;
        }
        if (wasHidden) {
            // Cancelling first and zeroing contentAlpha restarts the fade from transparent even if
            // an earlier fade was still running.
            this.fadeAnimator.cancel();
            this.contentAlpha = 0.0f;
            this.fadeAnimator.start();
        }
        invalidate();
    }

    @Override // unnamed.ThemedView, android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces full content opacity on attach, since onDetachedFromWindow cancels the fade
        // animator.
        this.contentAlpha = 1.0f;
        // Resumes the pulse that detach cancelled, but only for a visible DANGER banner.
        if (this.severity == Severity3.DANGER && getVisibility() == 0 && !this.pulseAnimator.isStarted()) {
            this.pulseAnimator.start();
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        // Both animators are cancelled so they stop driving the view while it is off the window.
        this.pulseAnimator.cancel();
        this.fadeAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (this.severity == null) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // Background opacity is the product of both alphas, clamped to 0..255; example: pulse 0.75
        // times fade 0.5 gives 255 × 0.375 = 95.
        int backgroundAlphaInt = EcuPulseUtils.coerceInInt((int) (255.0f * this.backgroundAlpha * this.contentAlpha), 0, 255);
        this.backgroundPaint.setAlpha(backgroundAlphaInt);
        canvas.drawRect(0.0f, 0.0f, w, h, this.backgroundPaint);
        // Dot and text use only contentAlpha, so they fade in but do not pulse.
        int textAlphaInt = EcuPulseUtils.coerceInInt((int) (255.0f * this.contentAlpha), 0, 255);
        float x = this.dotLeftMargin;
        // Centers the square dot vertically at the fixed left margin.
        float y = (h - this.dotSize) / 2.0f;
        this.dotPaint.setAlpha(textAlphaInt);
        canvas.drawRect(x, y, this.dotSize + x, this.dotSize + y, this.dotPaint);
        this.textPaint.setAlpha(textAlphaInt);
        this.textPaint.getFontMetrics(this.fontMetrics);
        float centerX = w / 2.0f;
        // ascent is negative and descent positive, so subtracting their average centers the glyphs
        // on h/2; example: ascent -14 and descent 4 put the baseline at h/2 + 5.
        float baselineY = (h / 2.0f) - ((this.fontMetrics.ascent + this.fontMetrics.descent) / 2.0f);
        canvas.drawText(this.text, centerX, baselineY, this.textPaint);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Room besides the text: the dot margin on both sides, the dot and a text gap; 18 + 18 + 8
        // + 10 dp = 54 dp.
        float widthPadding = this.dotLeftMargin * 2.0f + this.dotSize + this.textPadding;
        int wrappedWidth = (int) (this.textPaint.measureText(this.text) + widthPadding);
        // Integer.MIN_VALUE is AT_MOST, which caps the wrapped width at the spec size; 1073741824
        // is EXACTLY, which takes the spec size; UNSPECIFIED keeps the wrapped width.
        int i = widthSpecMode != Integer.MIN_VALUE ? widthSpecMode != 1073741824 ? wrappedWidth : widthSpecSize : Math.min(wrappedWidth, widthSpecSize);
        // Height ignores the text: only an EXACTLY spec overrides the dimension resource.
        int height = heightSpecMode == 1073741824 ? heightSpecSize : this.bannerHeight;
        setMeasuredDimension(i, height);
    }
}
