package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ecupulse.app.R;

import java.util.Locale;

/**
 * The live-recording toggle: a rectangular button that shows the recording
 * state as a square dot plus a label.
 *
 * The rect grows to fit its text; when the view is narrower than the text,
 * the label is shortened and then ellipsized with `TextUtils.ellipsize`.
 *
 * Animation: a 150ms `DecelerateInterpolator` color fade between states,
 * plus a repeating blink of the dot while recording, both driven by
 * `ValueAnimator`.
 */
public final class RecordButtonView extends ThemedView {
	/**
	 * Field initializers have already run when this body starts, so the dp sizes and paints exist.
	 * The order below matters: `stateText` fills `contentText`, `updatePaint` sets the typeface
	 * and metrics that `updateWidth` measures with, and `updateColors` sets the targets copied
	 * below.
	 */
	public RecordButtonView(Context context) {
		super(context, null, 0);
		Typeface mono = FontLoader.load(context, R.font.chivo_mono);
		Typeface title = FontLoader.load(context, R.font.titillium_web);
		// A null font load falls back to the platform monospace or default face; weight 700
		// applies either way.
		boldMonoTypeface = Typeface.create(mono == null ? Typeface.MONOSPACE : mono, 700, false);
		boldTitleTypeface = Typeface.create(title == null ? Typeface.DEFAULT : title, 700, false);
		contentText = stateText(state);
		updateColors();
		updatePaint();
		updateWidth();
		// A fresh view must not fade in from transparent on first draw —
		// seed the current colors to the target directly rather than
		// animating from 0 (only a STATE change via `applyState` animates).
		currentBackgroundColor = targetBackgroundColor;
		currentBorderColor = targetBorderColor;
		currentTextColor = targetTextColor;
	}

	public final float horizontalPadding = dpToPx(16.0F);
	public final float dotSize = dpToPx(8.0F);
	public final float textGap = dpToPx(7.0F);
	public final float strokeWidth = dpToPx(1.0F);
	public final float minHeight = dpToPx(56.0F);
	public final Typeface boldMonoTypeface;
	public final Typeface boldTitleTypeface;
	public String recordingKind;
	public BaseState state = IdleState.IDLE;
	public String contentText = "REC";
	public String displayText = "REC";

	public float textAscent;
	public float textDescent;
	public float textWidth;
	public float lastMeasuredWidth;

	public int targetBackgroundColor;
	public int targetBorderColor;
	public int targetTextColor;
	public int currentBackgroundColor;
	public int currentBorderColor;
	public int currentTextColor;

	public ValueAnimator enterAnimator;
	/**
	 * 1 means the color fade is finished, so `onDraw` shows the target colors unblended.
	 */
	public float animationProgress = 1f;

	public AnimationType animationType = AnimationType.NONE;
	/**
	 * Runs from 0 to 1 under the repeating animator; 1 is the resting value.
	 */
	public float animationAlpha = 1f;
	public ValueAnimator breatheAnimator;

	public final DecelerateInterpolator enterInterpolator = new DecelerateInterpolator();
	public final AccelerateDecelerateInterpolator breatheInterpolator = new AccelerateDecelerateInterpolator();

	// Each update listener is built once here and reused for every animation.
	public final ValueAnimator.AnimatorUpdateListener enterUpdateListener = animation -> {
		animationProgress = ((Float) animation.getAnimatedValue()).floatValue();
		invalidate();
	};

	public final ValueAnimator.AnimatorUpdateListener breatheUpdateListener = animation -> {
		animationAlpha = ((Float) animation.getAnimatedValue()).floatValue();
		invalidate();
	};

	// Three separate Paints, only re-colored on every draw — one each for
	// the fill, the rect stroke, and the dot square, since consecutive
	// draws in `onDraw` switch among all three.
	public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
		{
			setStyle(Paint.Style.FILL);
		}
	};

	/**
	 * Field initializers run in source order, so `strokeWidth` must stay declared above this Paint
	 * or the stroke width read here would be 0.
	 */
	public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
		{
			setStyle(Paint.Style.STROKE);
			setStrokeWidth(strokeWidth);
		}
	};

	public final Paint dotPaint = PaintFactory.newPaint(Paint.ANTI_ALIAS_FLAG, Paint.Style.FILL);
	public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG) {
		{
			setStyle(Paint.Style.FILL);
			setTextAlign(Paint.Align.LEFT);
		}
	};

	public final String getRecordingKind() {
		return recordingKind;
	}

	/** Set the recordable kind; the current state is re-applied to refresh the CTA/a11y text. */
	public final void setRecordingKind(String kind) {
		recordingKind = kind;
		applyState(state);
	}

	/**
	 * Only a change of state class (idle, recording, summary) fades colors, swaps the typeface and
	 * relayouts. A same-class update, such as a new elapsed time, only refreshes the text and the
	 * description.
	 */
	public final void applyState(BaseState nextState) {
		String description;
		if (nextState instanceof IdleState) {
			description = recordingKind != null ? "Start " + recordingKind : "Record, start recording";
		} else if (nextState instanceof RecordingState) {
			RecordingState recording = (RecordingState) nextState;
			description = (recordingKind != null
					? "Stop " + recordingKind + ", recording " + recording.elapsed
					: "Recording " + recording.elapsed + ", tap to stop")
					+ (recording.foregroundOnly ? ". Keep the app open: background logging unavailable" : "");
		} else if (nextState instanceof SummaryState) {
			description = "Saved, " + ((SummaryState) nextState).summary;
		} else {
			WhenBranches.noMatch();
			return;
		}
		// Content description always updates, so each new elapsed time
		// reaches TalkBack, not just the canvas.
		setContentDescription(description);

		BaseState previousState = state;
		// Compared by class only, so two `RecordingState` values with different elapsed times count as
		// the same visual state.
		boolean sameVisualState = nextState instanceof IdleState;
		if (!Intrinsics.areEqual(previousState, IdleState.IDLE)) {
			if (previousState instanceof RecordingState) {
				sameVisualState = nextState instanceof RecordingState;
			} else if (previousState instanceof SummaryState) {
				sameVisualState = nextState instanceof SummaryState;
			} else {
				WhenBranches.noMatch();
				return;
			}
		}
		state = nextState;
		final String text = stateText(nextState);
		final boolean sameText = Intrinsics.areEqual(text, contentText);

		if (!sameVisualState) {
			// Freeze the currently-blended colors as the new fade's start point
			// before `updateColors` overwrites the targets — avoids a flicker
			// if a second state change arrives mid-fade.
			currentBackgroundColor = blendColor(animationProgress, currentBackgroundColor, targetBackgroundColor);
			currentBorderColor = blendColor(animationProgress, currentBorderColor, targetBorderColor);
			currentTextColor = blendColor(animationProgress, currentTextColor, targetTextColor);

			contentText = text;
			updateColors();
			updatePaint();
			updateWidth();

			if (enterAnimator != null) {
				enterAnimator.cancel();
			}
			// Detached views skip the fade and jump to the target colors, since no frame would
			// show it.
			if (!isAttachedToWindow()) {
				animationProgress = 1f;
			} else {
				animationProgress = 0f;
				enterAnimator = ValueAnimator.ofFloat(0f, 1f);
				enterAnimator.setDuration(150);
				enterAnimator.setInterpolator(enterInterpolator);
				enterAnimator.addUpdateListener(enterUpdateListener);
				enterAnimator.start();
			}

			if (state instanceof RecordingState) {
				animationType = AnimationType.BLINK;
			} else {
				animationType = AnimationType.NONE;
			}

			if (breatheAnimator != null) {
				breatheAnimator.cancel();
			}
			breatheAnimator = null;

			if (animationType == AnimationType.NONE) {
				// Nothing animates the alpha for NONE, so reset it to the
				// resting value here — otherwise `animationAlpha` stays stuck
				// at whatever value a previous blinking state left it at.
				animationAlpha = 1f;
			} else if (isAttachedToWindow()) {
				startBreathe();
			}

			// Always relayout here, because the typeface, letter spacing and text may all have
			// changed.
			requestLayout();
		} else if (!sameText) {
			contentText = text;
			// Relayout only when the full label's width moved by more than 0.5px. `updateWidth`
			// has already refit `displayText` either way.
			if (updateWidth()) {
				requestLayout();
			}
		}
		// Redraw even when nothing else changed, since the blink or fade reads fields set above.
		invalidate();
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restart the repeating animation that was stopped on detach.
		if (animationType != AnimationType.NONE) {
			startBreathe();
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		if (enterAnimator != null) {
			enterAnimator.cancel();
		}
		enterAnimator = null;
		animationProgress = 1f;
		if (breatheAnimator != null) {
			breatheAnimator.cancel();
		}
		breatheAnimator = null;
		super.onDetachedFromWindow();
	}

	@Override
	public final void onThemeChanged() {
		updateColors();
		// A theme switch snaps to the new palette with no fade.
		currentBackgroundColor = targetBackgroundColor;
		currentBorderColor = targetBorderColor;
		currentTextColor = targetTextColor;
		animationProgress = 1f;
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The available label width depends on `getWidth`, so the ellipsized text is refit on
		// every size change.
		updateDisplayText();
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// `lastMeasuredWidth` is the full label's width (never ellipsized —
		// `updateWidth` measures `contentText`, not `displayText`) plus the
		// dot and gap, so the view grows to fit its text.
		int desiredWidth = (int) (float) Math.ceil(horizontalPadding * 2.0F + lastMeasuredWidth);
		// At least 56dp tall, or the text height plus 10dp above and below if that is larger.
		int desiredHeight = (int) (float) Math.ceil(Math.max(minHeight, dpToPx(20.0F) + (textDescent - textAscent)));
		setMeasuredDimension(View.resolveSize(desiredWidth, widthMeasureSpec), View.resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();

		int backgroundColor = blendColor(animationProgress, currentBackgroundColor, targetBackgroundColor);
		int borderColor = blendColor(animationProgress, currentBorderColor, targetBorderColor);
		int textColor = blendColor(animationProgress, currentTextColor, targetTextColor);

		// Idle and summary backgrounds are fully transparent, so the fill is skipped for them.
		if (Color.alpha(backgroundColor) > 0) {
			fillPaint.setColor(backgroundColor);
			canvas.drawRect(0f, 0f, width, height, fillPaint);
		}

		if (Color.alpha(borderColor) > 0) {
			if (animationType == AnimationType.BREATHE) {
				// The border alpha swings between 55% and 100% of its value. With alpha 255 and
				// `animationAlpha` 0 it becomes 140.
				float faded = Color.alpha(borderColor) * (0.55F + animationAlpha * 0.45F);
				borderColor = Color.argb(EcuPulseUtils.coerceIn(MathUtil.roundToInt(faded), 0, 255), Color.red(borderColor), Color.green(borderColor), Color.blue(borderColor));
			}
			strokePaint.setColor(borderColor);
			// A stroke is centered on the rect edge, so insetting by half its width keeps it
			// inside the view.
			float s = strokeWidth / 2f;
			canvas.drawRect(s, s, width - s, height - s, strokePaint);
		}

		// Center the dot and text as one block, but never start closer than
		// `horizontalPadding` to the left edge, so the dot stays on-screen
		// when `textWidth` exceeds the view's own width.
		float contentStart = Math.max(horizontalPadding, (width - textWidth) / 2f);
		float centerY = height / 2f;

		int drawnTextColor = textColor;
		if (animationType == AnimationType.BLINK) {
			// Only the dot blinks, between 25% and 100% alpha: 255 becomes 64 at the low point.
			// The label keeps `textColor`.
			drawnTextColor = Color.argb(EcuPulseUtils.coerceIn(MathUtil.roundToInt(Color.alpha(textColor) * (0.25F + animationAlpha * 0.75F)), 0, 255), Color.red(textColor), Color.green(textColor),
					Color.blue(textColor));
		}

		dotPaint.setColor(drawnTextColor);
		float dotTop = centerY - dotSize / 2f;
		canvas.drawRect(contentStart, dotTop, contentStart + dotSize, dotTop + dotSize, dotPaint);

		textPaint.setColor(textColor);
		// Ascent is negative, so this centers the ascent-to-descent box on `centerY`. With ascent
		// -12 and descent 4, the baseline is `centerY + 4`.
		canvas.drawText(displayText, contentStart + dotSize + textGap, centerY - (textAscent + textDescent) / 2f, textPaint);
	}

	public final String stateText(BaseState state) {
		if (Intrinsics.areEqual(state, IdleState.IDLE)) {
			// `Locale.ROOT` keeps the uppercase label the same on every device locale.
			return recordingKind != null ? "START " + recordingKind.toUpperCase(Locale.ROOT) : "REC";
		} else if (state instanceof RecordingState) {
			if (recordingKind != null) {
				// While foreground-only, "KEEP OPEN" replaces the elapsed time in the label.
				return "STOP " + recordingKind.toUpperCase(Locale.ROOT) + " · " + (((RecordingState) state).foregroundOnly ? "KEEP OPEN" : ((RecordingState) state).elapsed);
			}
			return ((RecordingState) state).foregroundOnly ? "REC · KEEP OPEN" : "REC " + ((RecordingState) state).elapsed;
		} else if (state instanceof SummaryState) {
			return ((SummaryState) state).summary;
		} else {
			WhenBranches.noMatch();
		}
		return null;
	}

	/**
	 * Reads `this.state`, so the new state must be assigned before this call, as `applyState`
	 * does.
	 */
	public final void updateColors() {
		EmberPalette p = ThemeHolder.palette();
		BaseState state = this.state;
		if (Intrinsics.areEqual(state, IdleState.IDLE)) {
			targetBackgroundColor = Color.TRANSPARENT;
			targetBorderColor = p.textSecondary;
			targetTextColor = p.textPrimary;
		} else if (state instanceof RecordingState) {
			targetBackgroundColor = p.danger;
			targetBorderColor = Color.TRANSPARENT;
			targetTextColor = p.dangerTextOn;
		} else if (state instanceof SummaryState) {
			targetBackgroundColor = Color.TRANSPARENT;
			targetBorderColor = p.ok;
			targetTextColor = p.ok;
		} else {
			WhenBranches.noMatch();
		}
	}

	/**
	 * Both faces use 12sp; the idle face gets wider letter spacing. The ascent and descent stored
	 * here drive both `onMeasure` and `onDraw`.
	 */
	public final void updatePaint() {
		if (state instanceof IdleState) {
			textPaint.setTypeface(boldTitleTypeface);
			textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()));
			textPaint.setLetterSpacing(0.08f);
		} else {
			textPaint.setTypeface(boldMonoTypeface);
			textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()));
			textPaint.setLetterSpacing(0.06f);
		}
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		textAscent = metrics.ascent;
		textDescent = metrics.descent;
	}

	public final void updateDisplayText() {
		// At density 2 with a 200px width: 200 - 64 = 136 for content, then 136 - 16 - 14 = 106px
		// for the label.
		float contentWidth = getWidth() - 2f * horizontalPadding;
		float availableWidth = contentWidth - dotSize - textGap;
		// Width is 0 before the first layout, so a negative result is clamped to 0.
		if (availableWidth < 0) {
			availableWidth = 0;
		}

		// Too wide for the view: fall back to a shorter label before ellipsizing.
		String fitted;
		if (textPaint.measureText(contentText) <= availableWidth) {
			fitted = contentText;
		} else if (state instanceof SummaryState) {
			fitted = "SAVED";
		} else if (state instanceof RecordingState) {
			fitted = recordingKind != null ? "STOP " + recordingKind.toUpperCase(Locale.ROOT) : contentText;
		} else {
			fitted = contentText;
		}

		displayText = TextUtils.ellipsize(fitted, textPaint, availableWidth, TextUtils.TruncateAt.END).toString();
		float textW = textPaint.measureText(displayText);
		// Includes the dot and gap, so `onDraw` centers the whole block.
		textWidth = textW + (dotSize + textGap);
	}

	public final boolean updateWidth() {
		// Measures the full `contentText`, not the ellipsized label, so the requested width always
		// fits the whole text.
		float w = dotSize + textGap + textPaint.measureText(contentText);
		boolean changed = Math.abs(w - lastMeasuredWidth) > 0.5f;
		lastMeasuredWidth = w;
		updateDisplayText();
		return changed;
	}

	public final void startBreathe() {
		if (breatheAnimator != null) {
			breatheAnimator.cancel();
		}
		if (animationType == AnimationType.NONE) {
			return;
		}

		// Duration of one direction; the animator reverses, so a full cycle
		// is 1500ms for BREATHE and 1000ms for BLINK.
		breatheAnimator = ValueAnimator.ofFloat(0f, 1f);
		breatheAnimator.setDuration(animationType == AnimationType.BREATHE ? 750 : 500);
		breatheAnimator.setRepeatMode(ValueAnimator.REVERSE);
		breatheAnimator.setRepeatCount(ValueAnimator.INFINITE);
		breatheAnimator.setInterpolator(breatheInterpolator);
		breatheAnimator.addUpdateListener(breatheUpdateListener);
		breatheAnimator.start();
	}

	// Blends two colors; a fully transparent end takes the other end's RGB,
	// so fading to or from transparent does not pass through black.
	public static int blendColor(float progress, int from, int to) {
		// Progress outside 0..1 returns the nearer end color unchanged.
		if (progress <= 0f) {
			return from;
		}
		if (progress >= 1f) {
			return to;
		}
		int fromAlpha = Color.alpha(from);
		int toAlpha = Color.alpha(to);
		// Example: from transparent to opaque 0xFFFF0000 at progress 0.25 gives alpha 64 with red
		// 255, not a dark red.
		int fromRed = fromAlpha == 0 ? Color.red(to) : Color.red(from);
		int fromGreen = fromAlpha == 0 ? Color.green(to) : Color.green(from);
		int fromBlue = fromAlpha == 0 ? Color.blue(to) : Color.blue(from);
		int toRed = toAlpha == 0 ? Color.red(from) : Color.red(to);
		int toGreen = toAlpha == 0 ? Color.green(from) : Color.green(to);
		int toBlue = toAlpha == 0 ? Color.blue(from) : Color.blue(to);
		return Color.argb(
				blendChannel(progress, fromAlpha, toAlpha),
				blendChannel(progress, fromRed, toRed),
				blendChannel(progress, fromGreen, toGreen),
				blendChannel(progress, fromBlue, toBlue));
	}

	public static int blendChannel(float progress, int from, int to) {
		// The clamp keeps every channel within 0..255.
		return EcuPulseUtils.coerceIn(MathUtil.roundToInt(from + progress * (to - from)), 0, 255);
	}
}
