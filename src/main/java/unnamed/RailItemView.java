/*
 * A rail navigation item that draws a 22 dp icon stacked above an uppercase label, centred in its
 * padding. When selected, it adds an accent bar along the start or top edge, chosen by edge.
 * setItem sets the text, selection and icon. onSizeChanged works out the icon bounds and text
 * baseline that onDraw uses. onMeasure keeps the view at least the touch-target size, and each
 * theme change recolours it through updateColors.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.ecupulse.app.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Locale;

public final class RailItemView extends ThemedView {
  public @NotNull final Paint textPaint;
  public @NotNull final Paint barPaint;
  public @NotNull String text;
  public final Rect iconBounds;
  public Drawable icon;
  /**
   * A mutated copy, so tinting it does not change other users of the same drawable's state.
   */
  public Drawable tintedIcon;
  public float textX;
  public float textY;
  public boolean selected;
  public @NotNull EdgeSide edge = EdgeSide.LEFT;
  public final float iconSize = dp(22f);
  public final float labelGap = dp(4f);

  /**
   * Thickness of the selection bar, read from a dimension resource. activeBarInset shortens the
   * top bar at each end, and verticalInset shortens the side bar.
   */
  public final float activeBarThickness = getResources().getDimension(R.dimen.ember_rail_active_bar);
  public final float activeBarInset = dp(8f);

  public final float verticalInset = dp(4f);

  public final float touchSize = getResources().getDimension(R.dimen.ember_touch_drive);

  public RailItemView(final @NotNull Context context) {
    super(context, null, 0);
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(getResources().getDimension(R.dimen.ember_label_size_small));
    textPaint.setLetterSpacing(0.25f);

    final Typeface baseTypeface = FontLoader.getFont(context, R.font.titillium_web);
    final Typeface typeface;
    if (Build.VERSION.SDK_INT >= 28) {
      typeface = FontHelper.withWeight(baseTypeface, 700);
    } else {
      // Older platforms build the bold weight through the compat implementation
      androidx.core.util.Preconditions.checkArgumentInRange(700, 1, 1000, "weight");
      // Only this older path substitutes the default typeface when none was loaded. The newer path
      // passes baseTypeface as it is.
      typeface = FontHelper.loader.createWeight(AppGlobals.appContext, baseTypeface == null ? Typeface.DEFAULT : baseTypeface, 700);
    }
    textPaint.setTypeface(typeface);

    this.textPaint = textPaint;

    this.barPaint = PaintFactory.newPaint(Paint.ANTI_ALIAS_FLAG, Paint.Style.FILL);

    text = "";

    final Rect iconBounds = new Rect();
    this.iconBounds = iconBounds;

    updateColors();
  }

  @Override
  public final void onThemeChanged() {
    updateColors();
  }

  public final void updateColors() {
    final EmberPalette palette = ThemeHolder.currentPalette();

    // Icon and label use the accent colour when selected and the secondary text colour otherwise.
    // The bar always uses the accent colour.
    final int color = selected
        ? palette.accent
        : palette.textSecondary;

    if (tintedIcon != null) tintedIcon.setTint(color);

    textPaint.setColor(color);

    barPaint.setColor(palette.accent);
  }

  public final void setItem(final @NotNull String label, final @Nullable Drawable icon, final boolean selected) {
    // The drawn text is uppercased with Locale.ROOT, while the content description keeps the
    // original case.
    text = label.toUpperCase(Locale.ROOT);
    this.selected = selected;

    setContentDescription(label);
    setSelected(selected);

    // The icon is replaced only for a different instance. The same instance keeps its tinted copy
    // and bounds.
    if (icon != this.icon) {
      this.icon = icon;
      this.tintedIcon = icon != null ? icon.mutate() : null;

      // Uses the bounds from the last layout. Before the first onSizeChanged the rect is empty.
      if (tintedIcon != null) tintedIcon.setBounds(iconBounds);
    }

    updateColors();
    requestLayout();
    invalidate();
  }

  public final @NotNull EdgeSide getEdge() {
    return edge;
  }

  public final void setEdge(final @NotNull EdgeSide edge) {
    if (this.edge == edge) return;
    this.edge = edge;
    invalidate();
  }

  @Override
  public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A zero or negative size leaves the previous bounds and text position untouched.
    if (w <= 0 || h <= 0) return;

    // Icon and label are stacked and centred together inside the padding
    final int contentWidth = w - getPaddingLeft() - getPaddingRight();
    final int contentHeight = h - getPaddingTop() - getPaddingBottom();
    final FontMetrics metrics = textPaint.getFontMetrics();
    final float textHeight = metrics.descent - metrics.ascent;
    final float contentHeightSum = iconSize + labelGap + textHeight;
    // For example, a content height of 56 with icon 22, gap 4 and text 14 gives a stack of 40, so
    // the stack starts 8 below the top padding.
    final float contentTop = getPaddingTop() + (contentHeight - contentHeightSum) / 2.0f;
    final float iconLeft = getPaddingLeft() + (contentWidth - iconSize) / 2.0f;
    final float iconTop = contentTop;
    final float iconRight = iconLeft + iconSize;
    final float iconBottom = iconTop + iconSize;

    iconBounds.set(
        MathUtil.roundToInt(iconLeft),
        MathUtil.roundToInt(iconTop),
        MathUtil.roundToInt(iconRight),
        MathUtil.roundToInt(iconBottom)
    );
    if (tintedIcon != null) tintedIcon.setBounds(iconBounds);

    textX = getPaddingLeft() + contentWidth / 2.0f;
    // Ascent is negative, so subtracting it puts the top of the text exactly labelGap below the
    // icon.
    textY = contentTop + iconSize + labelGap - metrics.ascent;
  }

  @Override
  public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final int touchSize = MathUtil.roundToInt(this.touchSize);
    // The label width plus 20 dp, but never narrower than the touch size. The height is always the
    // touch size.
    final int textWidth = MathUtil.roundToInt(textPaint.measureText(text) + dp(20f));
    final int width = Math.max(touchSize, textWidth);
    final int height = touchSize;
    setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
  }

  @Override
  public final void onDraw(final Canvas canvas) {
    if (selected) {
      // First edge: vertical bar along the start; second edge: horizontal bar along the top
      switch (edge.ordinal()) {
        case 0 -> canvas.drawRect(0.0f, verticalInset, activeBarThickness, getHeight() - verticalInset, barPaint);
        case 1 -> {
          final float end = getWidth() - activeBarInset;
          canvas.drawRect(activeBarInset, 0.0f, end, activeBarThickness, barPaint);
        }
        default -> {
          throw new NoWhenBranchMatchedException();
        }
      }
    }
    {
      final Drawable tinted = tintedIcon;
      if (tinted != null) tinted.draw(canvas);
    }
    // An empty label skips the text draw, leaving only the icon and bar.
    if (text.length() > 0) canvas.drawText(text, textX, textY, textPaint);
  }

}
