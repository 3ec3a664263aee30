/*
 * A danger-coloured button that needs a press held inside its bounds before it acts, with a
 * left-to-right fill that shows the progress. A touch down starts a hold: it records
 * pressStartTime, posts holdRunnable 2000 ms later and runs a 2000 ms animator. Lifting the
 * finger, cancelling, a second pointer, moving outside, or losing window focus all end the hold
 * through cancelHold, which fades the fill back out. pulseConfirm fills the bar, fires the click
 * and onConfirmed, then plays a 700 ms pulse. A plain or accessibility click opens a confirmation
 * dialog instead, and detaching tears down the dialog, the pending task and every animator.
 */
package unnamed;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;

import com.ecupulse.app.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Locale;

public final class HoldToConfirmButton extends ThemedView {

  /**
   * fillPaint paints the progress rectangle. outlinePaint is the label colour used over the filled
   * part, and strokePaint draws the 1 dp border.
   */
  public final Paint fillPaint;
  public final Paint outlinePaint;
  public final Paint strokePaint;

  public final Paint textPaint;

  /**
   * upperLabel is the text that is drawn and measured. Only setLabel keeps it in step with label.
   */
  public @NotNull
  String label = "";
  public @NotNull
  String upperLabel = "";

  /**
   * Measured from upperLabel in setLabel. onMeasure adds 16 dp on each side of it.
   */
  public float textWidth;

  public float textX;
  public float textY;

  /**
   * Fraction of the width that is filled. For example, 0.5 on a 200 px wide view fills 100 px.
   */
  public float pressProgress;
  /**
   * Scaled to 0–255 and clamped when the fill is drawn.
   */
  public float fillAlpha;

  public @NotNull
  String confirmationMessage = "Confirm this action.";

  /**
   * Non-null while a hold is in progress. It blocks a second hold from starting and tells
   * cancelHold whether a fade-out is needed.
   */
  public Long pressStartTime;

  public @Nullable ValueAnimator pressAnimator;
  public @Nullable ValueAnimator fadeAnimator;
  public @Nullable ValueAnimator pulseAnimator;

  public @Nullable androidx.appcompat.app.AlertDialog confirmDialog;

  /**
   * Posted 2000 ms after a touch down and removed on every cancel path, so it runs only if the
   * hold lasted the full time.
   */
  public @NotNull final DispatchTask3 holdRunnable;

  public HoldToConfirmButton(final @NotNull Context context) {
    super(context, null, 0);


    Typeface baseFont = FontLoader.getFont(context, R.font.titillium_web);
    // FontLoader may return null, so fall back to the default typeface before applying weight 700.
    if (baseFont == null) baseFont = Typeface.DEFAULT;
    final Typeface font;
    if (Build.VERSION.SDK_INT >= 28) {
      font = FontHelper.withWeight(baseFont, 700);
    } else {
      // Older platforms build the bold weight through the compat implementation
      androidx.core.util.Preconditions.checkArgumentInRange(700, 1, 1000, "weight");
      font = FontHelper.loader.createWeight(AppGlobals.appContext, baseFont == null ? Typeface.DEFAULT : baseFont, 700);
    }

    final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(dp(1.0f));
    this.strokePaint = strokePaint;

    final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint = fillPaint;

    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTypeface(font);
    textPaint.setTextSize(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics())
    );
    textPaint.setLetterSpacing(0.1f);
    textPaint.setTextAlign(Paint.Align.CENTER);
    this.textPaint = textPaint;

    // Copied only after textPaint is fully set up, so it shares the typeface, size, spacing and
    // centre alignment. Its colour is replaced in updateColors.
    this.outlinePaint = new Paint(textPaint);

    fillAlpha = 1.0f;

    holdRunnable = new DispatchTask3(6, this);

    setClickable(true);
    setFocusable(true);

    // Colours are applied once here and again on every theme change.
    updateColors();
  }

  @Override
  public final void onThemeChanged() {
    updateColors();
  }

  public final void updateColors() {
    final EmberPalette palette = ThemeHolder.currentPalette();

    strokePaint.setColor(palette.danger);
    fillPaint.setColor(palette.danger);
    textPaint.setColor(palette.danger);
    outlinePaint.setColor(palette.dangerTextOn);
  }

  public final String getConfirmationMessage() {
    return confirmationMessage;
  }

  public final String getLabel() {
    return label;
  }

  public final ValueSupplier getOnConfirmed() {
    return onConfirmed;
  }

  public final void setLabel(final @NotNull String value) {

    // An unchanged label returns early, which skips remeasuring and relayout.
    if (Intrinsics.areEqual(label, value)) return;

    label = value;

    // Locale.US keeps the uppercase result independent of the device locale.
    upperLabel = value.toUpperCase(Locale.US);

    textWidth = textPaint.measureText(upperLabel);

    // The measured width depends on textWidth, so a layout pass is needed as well as a redraw.
    requestLayout();

    invalidate();
  }

  public final void setConfirmationMessage(final @NotNull String value) {
    confirmationMessage = value;
  }

  public final void setOnConfirmed(final @Nullable ValueSupplier callback) {
    onConfirmed = callback;
  }

  public @Nullable ValueSupplier onConfirmed;

  @Override
  public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    textX = w / 2.0f;

    final FontMetrics metrics = textPaint.getFontMetrics();

    // Vertically centre the text baseline
    float textY = h / 2.0f;
    // Ascent is negative and descent positive. With ascent −12 and descent 4, the baseline is h/2
    // + 4, which centres the glyph box vertically.
    textY -= (metrics.descent + metrics.ascent) / 2.0f;
    this.textY = textY;
  }

  @Override
  public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    // For example, textWidth 100 px and dp(16) = 32 px at density 2 give 100 + 64 = 164 px. The
    // height is a fixed 48 dp.
    final int width = MathUtil.roundToInt(textWidth + dp(16.0f) * 2);
    final int height = MathUtil.roundToInt(dp(48.0f));
    setMeasuredDimension(
        View.resolveSize(width, widthMeasureSpec),
        View.resolveSize(height, heightMeasureSpec)
    );
  }

  @Override
  public final boolean onTouchEvent(final @NotNull MotionEvent event) {
    // A disabled button returns false, so the event is not consumed.
    if (!isEnabled()) return false;

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        setPressed(true);

        final ViewParent parent = getParent();
        // Stops a scrolling parent from taking over the gesture partway through a hold.
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);

        // A new hold starts only when no pulse is running and no hold is in progress
        final ValueAnimator pulseAnimator = this.pulseAnimator;
        // A touch during the pulse or an existing hold is still consumed, but it does not restart
        // the progress.
        if (pulseAnimator != null && pulseAnimator.isRunning()) return true;

        if (pressStartTime != null) return true;

        final ValueAnimator fadeAnimator = this.fadeAnimator;
        // Stops a fade left over from the previous release, so it cannot overwrite the progress
        // reset below.
        if (fadeAnimator != null) fadeAnimator.cancel();

        fillAlpha = 1.0f;
        pressProgress = 0.0f;

        pressStartTime = SystemClock.elapsedRealtime();

        final DispatchTask3 runnable = holdRunnable;
        // Removing the task first guarantees at most one pending task.
        removeCallbacks(runnable);
        postDelayed(runnable, 2000L);

        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Same 2000 ms as the posted delay, so the fill reaches the end when the hold completes.
        animator.setDuration(2000L);
        animator.addUpdateListener(new HoldAnimatorUpdateListener(
            this,
            1
        ));
        animator.start();
        pressAnimator = animator;

        return true;
      }
      case MotionEvent.ACTION_CANCEL:
        setPressed(false);
        final ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(false);

        cancelHold();
        return true;
      case MotionEvent.ACTION_UP:
        setPressed(false);
        {
          final ViewParent p2 = getParent();
          if (p2 != null) p2.requestDisallowInterceptTouchEvent(false);
        }

        // Lifting the finger always cancels. Any confirmation must already have come from the
        // posted task running before the release.
        cancelHold();
        return true;
      default:
        return super.onTouchEvent(event);
      // A second finger aborts the hold.
      case MotionEvent.ACTION_POINTER_DOWN:
        setPressed(false);
        cancelHold();
        return true;
      case MotionEvent.ACTION_MOVE: {
        final float w = getWidth(), x = event.getX();
        final float h = getHeight(), y = event.getY();
        // The bounds check is inclusive of the edges. Sliding outside cancels the hold but keeps
        // consuming the gesture.
        if (0.0f <= x && x <= w && 0.0f <= y && y <= h) return true;
        setPressed(false);
        cancelHold();
        return true;
      }

    }
  }

  public final void cancelHold() {
    // Captured before clearing, so only an active hold fades out; repeated calls do nothing
    // visible.
    final boolean held = pressStartTime != null;
    pressStartTime = null;

    removeCallbacks(holdRunnable);
    {
      final ValueAnimator animator = pressAnimator;
      if (animator != null) animator.cancel();
    }
    if (held) fadeOut();
  }

  public final void fadeOut() {
    final ValueAnimator fadeAnimator = this.fadeAnimator;
    if (fadeAnimator != null) fadeAnimator.cancel();

    // Animates from wherever the progress stopped down to zero over 150 ms, decelerating. A
    // release at 0.6 fades from 0.6.
    final ValueAnimator animator = ValueAnimator.ofFloat(pressProgress, 0.0f);
    animator.setDuration(150L);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(
        new HoldAnimatorUpdateListener(this, 0)
    );
    animator.start();
    this.fadeAnimator = animator;
  }

  public final void pulseConfirm() {
    // Shows the bar full immediately, before the pulse starts.
    pressProgress = 1.0f;
    invalidate();

    // Calls the superclass directly, so click listeners run without this class's performClick
    // opening the dialog.
    super.performClick();

    if (onConfirmed != null) onConfirmed.get();

    final ValueAnimator pulseAnimator = this.pulseAnimator;
    if (pulseAnimator != null) pulseAnimator.cancel();

    // Dips from 1.0 to 0.3 and back to 1.0 over 700 ms. While this runs, new touch downs cannot
    // start a hold.
    final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
    animator.setDuration(700L);

    final ActionFlag state = new ActionFlag();

    animator.addUpdateListener(
        new HoldAnimatorUpdateListener(this, 2)
    );
    animator.addListener(
        new AnimationCallbacks(state, this, 0)
    );

    animator.start();
    this.pulseAnimator = animator;
  }

  @Override
  public final boolean performAccessibilityAction(final int action, final Bundle args) {
    // An accessibility click goes through performClick, so those users get the dialog instead of
    // having to hold.
    if (action == AccessibilityNodeInfo.ACTION_CLICK && isEnabled())
      return performClick();
    return super.performAccessibilityAction(action, args);
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(final @NotNull AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);

    info.setClassName("android.widget.Button");

    CharSequence desc = getContentDescription();
    // A description the caller has set takes precedence over the generated one.
    if (desc != null && desc.length() != 0)
      return;

    info.setContentDescription(label + ". Activate to review confirmation.");
  }

  @Override
  public final boolean performClick() {
    super.performClick();

    // The superclass click has already run at this point. The dialog is shown only while enabled
    // and attached to a window.
    if (!isEnabled() || !isAttachedToWindow()) return false;

    final androidx.appcompat.app.AlertDialog currentDialog = confirmDialog;
    // A dialog that is already showing is not opened a second time.
    if (currentDialog != null && currentDialog.isShowing()) return true;

    cancelHold();

    // "HOLD TO RESET" gives the title "RESET". A label of exactly "HOLD TO " becomes blank and
    // falls back to "Confirm action". The prefix match is case-sensitive.
    String title = StringsKt.removePrefix(label, "HOLD TO ");
    if (StringsKt.isBlank(title)) title = "Confirm action";

    final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getContext())
        .setTitle(title)
        .setMessage(confirmationMessage)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(
            "CONFIRM",
            new DialogClickHandler(2, this)
        )
        .create();
    dialog.setOnDismissListener(
        new EditorDismissListener(this)
    );
    dialog.show();
    // Kept so that later clicks and detaching can find the dialog.
    confirmDialog = dialog;
    return true;
  }

  @Override
  public final void onDraw(final @NotNull Canvas canvas) {
    final float width = getWidth(), height = getHeight();

    final float fillEndX = width * pressProgress;

    if (fillEndX > 0.0f) {
      int alpha = MathUtil.roundToInt(fillAlpha * 255f);
      // Clamped so that a fillAlpha outside 0–1 cannot produce an invalid alpha.
      alpha = RangesKt.coerceIn(alpha, 0, 255);

      final Paint paint = fillPaint;
      paint.setAlpha(alpha);
      canvas.drawRect(0, 0.0f, fillEndX, height, paint);
    }

    final Paint paint = strokePaint;
    // Insets the border by half the stroke so it is not clipped. A 2 px stroke is inset 1 px.
    final float half = paint.getStrokeWidth() / 2.0f;
    canvas.drawRect(half, half, width - half, height - half, paint);

    // The label is drawn twice: one paint over the filled part, the other over the rest
    if (fillEndX > 0.0f) {
      // The filled part gets the contrasting colour, clipped to end exactly at fillEndX.
      final int clipBeforeOutline = canvas.save();
      canvas.clipRect(0.0f, 0, fillEndX, height);
      try {
        canvas.drawText(upperLabel, textX, textY, outlinePaint);
      } finally {
        canvas.restoreToCount(clipBeforeOutline);
      }
    }

    // The rest is drawn in the danger colour. At full progress fillEndX equals the width, so this
    // pass is skipped.
    if (fillEndX < width) {
      final int clipBeforeText = canvas.save();
      canvas.clipRect(fillEndX, 0.0f, width, height);
      try {
        canvas.drawText(upperLabel, textX, textY, textPaint);
      } finally {
        canvas.restoreToCount(clipBeforeText);
      }
    }
  }

  @Override
  public final void onWindowFocusChanged(final boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    // Losing window focus is treated like a release.
    if (!hasWindowFocus) {
      setPressed(false);
      cancelHold();
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    // The hold is cleared without fadeOut, because every animator is cancelled below anyway.
    pressStartTime = null;
    removeCallbacks(holdRunnable);

    final androidx.appcompat.app.AlertDialog dialog = confirmDialog;
    if (dialog != null) dialog.dismiss();
    confirmDialog = null;

    {
      final ValueAnimator animator = pressAnimator;
      if (animator != null) animator.cancel();
    }

    {
      final ValueAnimator animator = fadeAnimator;
      if (animator != null) animator.cancel();
    }

    {
      final ValueAnimator animator = pulseAnimator;
      if (animator != null) animator.cancel();
    }
    super.onDetachedFromWindow();
  }
}
