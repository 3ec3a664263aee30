/*
 * Draws a dot centred in the view and sized by its shorter side, coloured from the current theme
 * palette on every draw. setState changes the state and calls updatePulse. updatePulse runs an
 * endless 900 ms linear animator only while the state is CONNECTING and the view is attached.
 * onAttachedToWindow and onDetachedFromWindow start and cancel that animator. onDraw draws the
 * ring only while the animator exists.
 */
package com.ecupulse.app.ui.ember;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.AnimatedFloatUpdater;
import unnamed.ConnectionState;
import unnamed.EmberPalette;
import unnamed.ThemeHolder;

/**
 * Round link-state dot: the colour tells the state (ok when connected, accent while connecting or
 * stale, danger on error, faint when disconnected, primary text in demo mode). While connecting a
 * ring pulses out of the dot; pulseFraction (0..1) is the ring's progress.
 */
public final class ConnectionDotView extends View {
    /** Ordinal of the state a new dot shows before setState is called (DISCONNECTED). */
    public static final int DEFAULT_COLOR_INDEX = ConnectionState.DISCONNECTED.ordinal();

    public ConnectionState state = ConnectionState.DISCONNECTED;
    /**
     * Reset to 0 whenever pulsing stops, so a later pulse starts from the dot's edge.
     */
    public float pulseFraction;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Non-null exactly while the ring is animating; onDraw uses it as the switch for drawing the
     * ring.
     */
    public ValueAnimator pulseAnimator;

    public ConnectionDotView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring's stroke is 1.5 dp; at density 2 that is 3 px.
        ringPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 1.5f);
    }

    public final void setState(ConnectionState state) {
        // Returning early for an unchanged state keeps a running pulse from being touched and
        // avoids a needless redraw.
        if (this.state == state) {
            return;
        }
        this.state = state;
        updatePulse();
        invalidate();
    }

    public final int stateColor() {
        // The palette is looked up on every call, so a theme change shows at the next draw without
        // a new setState.
        EmberPalette palette = ThemeHolder.current();
        switch (state) {
            case CONNECTED:
                return palette.ok;
            case CONNECTING:
            case STALE:
                return palette.accent;
            case ERROR:
                return palette.danger;
            case DEMO:
                return palette.textPrimary;
            default:
                return palette.textFaint;
        }
    }

    public final void updatePulse() {
        // A detached view never pulses, even in CONNECTING; onAttachedToWindow calls this again to
        // start it.
        boolean pulse = state == ConnectionState.CONNECTING && isAttachedToWindow();
        if (!pulse) {
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
            pulseFraction = 0.0f;
            return;
        }
        // An animator that is already running is kept, so repeated calls do not restart its cycle.
        if (pulseAnimator == null) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(900L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new AnimatedFloatUpdater(this, 0));
            animator.start();
            pulseAnimator = animator;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePulse();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is cancelled here directly; reattaching recreates it through updatePulse if
        // the state is still CONNECTING.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float max = Math.min(cx, cy);
        // For a 24×24 px view: cx = cy = max = 12, so radius = 7.2. At pulseFraction 0.5 the
        // ring's radius is 7.2 + 4.8·0.5 = 9.6 and its alpha is (int)(127.5) = 127, so the ring
        // fades out as it reaches the view's edge.
        float radius = max * 0.6f;
        int color = stateColor();
        dotPaint.setColor(color);
        canvas.drawCircle(cx, cy, radius, dotPaint);
        if (pulseAnimator != null) {
            ringPaint.setColor(color);
            ringPaint.setAlpha((int) (255 * (1.0f - pulseFraction)));
            canvas.drawCircle(cx, cy, radius + (max - radius) * pulseFraction, ringPaint);
        }
    }
}
