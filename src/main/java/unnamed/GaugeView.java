/*
 * Draws a round gauge whose scale sweeps 270 degrees clockwise from 135 degrees (lower left, over
 * the top, to lower right), so a 0–1 fraction maps to the angle fraction * 270 + 135. Callers push
 * state through setProgress and the setters, and onSizeChanged derives the center, radii and text
 * sizes that onDraw needs. onDraw paints in layers: danger wedges, the track, colored zones,
 * ticks, end labels, the value arc and a peak mark. It then adds either a centered readout with a
 * short needle stub or a full needle with a hub. updateColors copies the current theme palette
 * into the paints and runs again on theme and accent changes.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.ecupulse.app.R;

import java.util.List;
import java.util.Locale;

public final class GaugeView extends ThemedView {
   /**
    * Zones painted on the track; each one has start and end fractions, clamped to 0–1 when drawn,
    * and a severity that picks its color. Starts as an empty list.
    */
   public List zones;
   /**
    * Picks the color of the centered value text; only read when showCenterText is true.
    */
   public Severity3 centerSeverity;
   public String unitText;
   public String labelText;
   /**
    * When non-null, replaces the theme accent for the value arc and for the centered value text at
    * severity ordinal 0.
    */
   public Integer accentOverride;
   /**
    * When false, onDraw skips the value arc, the peak mark and the needle, so only the scale and
    * any text remain.
    */
   public boolean hasValue;
   public final float trackWidth;
   public final float valueArcWidth;
   /**
    * Half the side of the square hub drawn at the needle pivot, so the hub is dp(3) wide.
    */
   public final float hubHalfSize;
   public final float majorTickLength;
   public final float minorTickLength;
   public final Paint trackPaint;
   public final Paint zonePaint;
   public final Paint dangerFillPaint;
   public final Paint valuePaint;
   public final Paint needlePaint;
   public final Paint tickPaint;
   public final Paint hubPaint;
   public final Paint scaleTextPaint;
   public final Paint valueTextPaint;
   public final Paint labelTextPaint;
   public final Paint unitTextPaint;
   public final RectF trackRect;
   public final RectF valueRect;
   public final RectF dangerRect;
   /**
    * Fraction actually drawn; onDraw moves it toward targetFrac frame by frame.
    */
   public float displayedFrac;
   /**
    * Peak mark position as a fraction; it starts at -1, and any value outside 0–1 hides the mark.
    */
   public float peakFrac;
   /**
    * Clamped fraction from setProgress that displayedFrac eases toward.
    */
   public float targetFrac;
   public float centerX;
   public float centerY;
   /**
    * Radius of the track stroke's center line, set in onSizeChanged; the tick, value arc and
    * needle radii are all measured inward from it.
    */
   public float trackRadius;
   public float needleLength;
   /**
    * scaleMin and scaleMax only feed the two end labels, which show only when scaleMax > scaleMin;
    * the needle position comes from the fraction alone.
    */
   public float scaleMin;
   public float scaleMax;
   /**
    * Switches onDraw between the centered readout with a shortened needle and the full needle with
    * a hub.
    */
   public boolean showCenterText;
   public String valueText;

   public GaugeView(Context context) {
      super(context, null, 0);
      // Falls back to platform typefaces when a font resource yields null, so the text paints
      // still get a face.
      Typeface monoTypeface = FontLoader.load(context, R.font.chivo_mono);
      if (monoTypeface == null) {
         monoTypeface = Typeface.MONOSPACE;
      }

      Typeface textTypeface = FontLoader.load(context, R.font.titillium_web);
      if (textTypeface == null) {
         textTypeface = Typeface.DEFAULT;
      }

      this.trackWidth = this.dp(9);
      this.valueArcWidth = this.dp(5);
      this.hubHalfSize = (float)this.dp(3) / 2.0F;
      this.majorTickLength = this.dp(7);
      this.minorTickLength = this.dp(4);
      this.trackPaint = createStrokePaint(this.trackWidth);
      this.zonePaint = createStrokePaint(this.trackWidth);
      // Filled rather than stroked, because danger zones are drawn as pie wedges reaching the
      // center.
      Paint paint = new Paint(1);
      paint.setStyle(Paint.Style.FILL);
      this.dangerFillPaint = paint;
      this.valuePaint = createStrokePaint(this.valueArcWidth);
      this.needlePaint = createStrokePaint(this.dp(2));
      this.tickPaint = createStrokePaint(this.dpFloat(1.5F));
      this.hubPaint = PaintFactory.createPaint(1, Paint.Style.FILL);
      paint = new Paint(1);
      // Scale labels and the value readout share the mono face at weights 400 and 700; the label
      // and unit use the text face at 700 and 600.
      paint.setTypeface(AppGlobals.withWeight(monoTypeface, 400));
      paint.setTextAlign(Paint.Align.CENTER);
      this.scaleTextPaint = paint;
      paint = new Paint(1);
      paint.setTypeface(AppGlobals.withWeight(monoTypeface, 700));
      paint.setTextAlign(Paint.Align.CENTER);
      this.valueTextPaint = paint;
      paint = new Paint(1);
      paint.setTypeface(AppGlobals.withWeight(textTypeface, 700));
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setLetterSpacing(0.14F);
      this.labelTextPaint = paint;
      paint = new Paint(1);
      paint.setTypeface(AppGlobals.withWeight(textTypeface, 600));
      paint.setTextAlign(Paint.Align.CENTER);
      this.unitTextPaint = paint;
      this.trackRect = new RectF();
      this.valueRect = new RectF();
      this.dangerRect = new RectF();
      // Defaults: no zones, OK severity, a value present, and no peak mark, since -1 lies outside
      // 0–1.
      this.zones = EmptyLists.EMPTY;
      this.centerSeverity = Severity3.OK;
      this.hasValue = true;
      this.peakFrac = -1.0F;
      // Colors the paints from the current theme palette so the first draw has them set.
      this.updateColors();
   }

   /**
    * Antialiased stroke paint with butt caps, so arc and line ends stop at their computed angles
    * and lengths instead of reaching past them.
    */
   public static Paint createStrokePaint(float width) {
      Paint paint = new Paint(1);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeCap(Paint.Cap.BUTT);
      paint.setStrokeWidth(width);
      return paint;
   }

   /**
    * Both branches give a whole number: a non-whole value under 100 in magnitude goes through %.0f
    * in the default locale (12.4 gives "12"), and anything else through roundToInt.
    */
   public static String formatScaleValue(float value) {
      String text;
      if (!(Math.abs(value) >= 100.0F) && value != (float)((int)value)) {
         text = String.format("%.0f", value);
      } else {
         text = String.valueOf(MathUtil.roundToInt(value));
      }

      return text;
   }

   @Override
   public final void onThemeChanged() {
      this.updateColors();
   }

   /**
    * Clamps to 0–1 (1.3 becomes 1.0) and requests an animation frame; onDraw does the easing.
    */
   public final void setProgress(float fraction, boolean hasValue) {
      this.hasValue = hasValue;
      float clamped = this.targetFrac = EcuPulseUtils.coerceInFloat(fraction, 0.0F, 1.0F);
      // without a value the needle jumps instead of animating
      if (!hasValue) {
         this.displayedFrac = clamped;
      }

      this.postInvalidateOnAnimation();
   }

   /**
    * Places text dp(6) beyond the track's outer edge at the fraction's angle; subtracting (descent
    * + ascent) / 2 from y centers the glyphs vertically on that point, because ascent is negative.
    */
   public final void drawScaleLabel(Canvas canvas, float fraction, String text) {
      double angle = Math.toRadians(fraction * 270.0F + 135.0F);
      float radius = this.trackWidth / 2.0F + this.trackRadius + this.dp(6);
      double distance = (double)radius;
      float x = this.centerX + (float)(Math.cos(angle) * distance);
      float y = this.centerY + (float)(Math.sin(angle) * distance);
      Paint paint = this.scaleTextPaint;
      float ascent = paint.ascent();
      canvas.drawText(text, x, y - (paint.descent() + ascent) / 2.0F, paint);
   }

   public final Integer getAccentOverride() {
      return this.accentOverride;
   }

   public final Severity3 getCenterSeverity() {
      return this.centerSeverity;
   }

   public final String getLabelText() {
      return this.labelText;
   }

   public final float getPeakFrac() {
      return this.peakFrac;
   }

   public final float getScaleMax() {
      return this.scaleMax;
   }

   public final float getScaleMin() {
      return this.scaleMin;
   }

   public final boolean getShowCenterText() {
      return this.showCenterText;
   }

   public final String getUnitText() {
      return this.unitText;
   }

   public final String getValueText() {
      return this.valueText;
   }

   public final List<Zone> getZones() {
      return this.zones;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      float delta = this.targetFrac - this.displayedFrac;
      // ease the displayed value towards the target
      if (Math.abs(delta) > 0.001F) {
         // Moving a quarter of the remaining gap per frame, a jump from 0 to 1 draws 0.25, 0.4375,
         // 0.578 and so on, each step asking for another frame.
         this.displayedFrac = delta * 0.25F + this.displayedFrac;
         this.postInvalidateOnAnimation();
      } else {
         // Snapping once the gap is 0.001 or less ends the animation, since no further frame is
         // requested.
         this.displayedFrac = this.targetFrac;
      }

      MutableStateFlow state = ThemeHolder.state;
      EmberPalette palette = ThemeHolder.current();
      int zoneCount = this.zones.size();

      int index;
      Zone zone;
      // First pass draws only DANGER zones, as filled wedges on dangerRect, whose radius reaches
      // the track's outer edge; everything drawn afterwards lies on top of this tint.
      for(index = 0; index < zoneCount; ++index) {
         zone = (Zone)this.zones.get(index);
         if (zone.severity == Severity3.DANGER) {
            float start = EcuPulseUtils.coerceInFloat(zone.startFrac, 0.0F, 1.0F);
            float sweep = (EcuPulseUtils.coerceInFloat(zone.endFrac, 0.0F, 1.0F) - start) * 270.0F;
            // A zone whose clamped end is at or before its start gives a sweep of zero or less and
            // is skipped, here and in the second pass.
            if (sweep > 0.0F) {
               canvas.drawArc(this.dangerRect, start * 270.0F + 135.0F, sweep, true, this.dangerFillPaint);
            }
         }
      }

      // Full background track, 270 degrees from 135.
      canvas.drawArc(this.trackRect, 135.0F, 270.0F, false, this.trackPaint);
      zoneCount = this.zones.size();

      // Second pass strokes every zone over the track at the same width, so a zone replaces that
      // stretch of track color.
      for(index = 0; index < zoneCount; ++index) {
         zone = (Zone)this.zones.get(index);
         Severity3 severity = zone.severity;
         float start = EcuPulseUtils.coerceInFloat(zone.startFrac, 0.0F, 1.0F);
         float sweep = (EcuPulseUtils.coerceInFloat(zone.endFrac, 0.0F, 1.0F) - start) * 270.0F;
         if (sweep > 0.0F) {
            // Colors go by ordinal, so reordering the severity enum changes them: 0 uses ok, 1
            // accent, 2 danger, and any other ordinal throws.
            int ordinal = severity.ordinal();
            int color;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw new NoWhenBranchMatchedException();
                  }

                  color = palette.danger;
               } else {
                  color = palette.accent;
               }
            } else {
               color = palette.ok;
            }

            this.zonePaint.setColor(color);
            ordinal = severity.ordinal();
            // Ordinal 0 zones are fainter, alpha 89 of 255, than ordinals 1 and 2 at 128.
            int alpha;
            if (ordinal != 0) {
               alpha = 128;
               if (ordinal != 1 && ordinal != 2) {
                  throw new NoWhenBranchMatchedException();
               }
            } else {
               alpha = 89;
            }

            this.zonePaint.setAlpha(alpha);
            canvas.drawArc(this.trackRect, start * 270.0F + 135.0F, sweep, false, this.zonePaint);
         }
      }

      // Ticks hang inward from a point dp(1) inside the track's inner edge.
      float tickOuter = this.trackRadius - this.trackWidth / 2.0F - this.dp(1);

      // Ticks 0 to 24 split the sweep into 24 steps of 11.25 degrees; every fourth is major,
      // giving 7 major ticks 45 degrees apart.
      for(int tick = 0; tick <= 24; ++tick) {
         float fraction = (float)tick / 24.0F;
         float length;
         if (tick % 4 == 0) {
            length = this.majorTickLength;
         } else {
            length = this.minorTickLength;
         }

         double angle = Math.toRadians(fraction * 270.0F + 135.0F);
         double inner = (double)(tickOuter - length);
         double outer = (double)tickOuter;
         canvas.drawLine(this.centerX + (float)(Math.cos(angle) * inner), this.centerY + (float)(Math.sin(angle) * inner), this.centerX + (float)(Math.cos(angle) * outer), this.centerY + (float)(Math.sin(angle) * outer), this.tickPaint);
      }

      float scaleMax = this.scaleMax;
      float scaleMin = this.scaleMin;
      if (scaleMax > scaleMin) {
         drawScaleLabel(canvas, 0.0F, formatScaleValue(scaleMin));
         drawScaleLabel(canvas, 1.0F, formatScaleValue(this.scaleMax));
      }

      float frac = EcuPulseUtils.coerceInFloat(this.displayedFrac, 0.0F, 1.0F);
      // The value arc runs on valueRect from the scale start to the eased fraction; its outer edge
      // meets the ticks' outer ends, so it paints over the outer dp(5) of the ticks it passes.
      if (this.hasValue && frac > 0.0F) {
         canvas.drawArc(this.valueRect, 135.0F, frac * 270.0F, false, this.valuePaint);
      }

      float peak = this.peakFrac;
      // Peak mark is a dp(6) stroke ending at the needle tip; unlike the needle it jumps without
      // easing.
      if (this.hasValue && 0.0F <= peak && peak <= 1.0F) {
         double peakAngle = Math.toRadians(peak * 270.0F + 135.0F);
         double inner = (double)(this.needleLength - this.dp(6));
         canvas.drawLine(this.centerX + (float)(Math.cos(peakAngle) * inner), this.centerY + (float)(Math.sin(peakAngle) * inner), this.centerX + (float)(Math.cos(peakAngle) * this.needleLength), this.centerY + (float)(Math.sin(peakAngle) * this.needleLength), this.needlePaint);
      }

      double angle = Math.toRadians(frac * 270.0F + 135.0F);
      if (this.showCenterText) {
         // With the readout showing, only the outer dp(10) of the needle is drawn so it stays
         // clear of the text.
         double inner = (double)(this.needleLength - this.dp(10));
         if (this.hasValue) {
            canvas.drawLine(this.centerX + (float)(Math.cos(angle) * inner), this.centerY + (float)(Math.sin(angle) * inner), this.centerX + (float)(Math.cos(angle) * this.needleLength), this.centerY + (float)(Math.sin(angle) * this.needleLength), this.needlePaint);
         }

         MutableStateFlow centerState = ThemeHolder.state;
         EmberPalette centerPalette = ThemeHolder.current();
         // Same ordinal mapping as the zones, except ordinal 0 uses accentOverride when set and
         // the primary text color otherwise.
         int ordinal = this.centerSeverity.ordinal();
         int valueColor;
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  throw new NoWhenBranchMatchedException();
               }

               valueColor = centerPalette.danger;
            } else {
               valueColor = centerPalette.accent;
            }
         } else {
            Integer accent = this.accentOverride;
            if (accent != null) {
               valueColor = accent;
            } else {
               valueColor = centerPalette.textPrimary;
            }
         }

         String label = this.labelText;
         String unit = null;
         // A blank label counts as absent; a present one is uppercased with Locale.ROOT, so the
         // device locale can't change the letters, and sits 16% of the shorter side above center.
         if (label != null) {
            if (StringUtils.isBlank(label)) {
               label = null;
            }

            if (label != null) {
               this.labelTextPaint.setColor(centerPalette.textSecondary);
               String upperLabel = label.toUpperCase(Locale.ROOT);
               canvas.drawText(upperLabel, this.centerX, this.centerY - Math.min(this.getWidth(), this.getHeight()) * 0.16F, this.labelTextPaint);
            }
         }

         Paint valuePaint = this.valueTextPaint;
         valuePaint.setColor(valueColor);
         float ascent = valuePaint.ascent();
         // Centers the value glyphs vertically on centerY, as in drawScaleLabel.
         float baseline = this.centerY - (valuePaint.descent() + ascent) / 2.0F;
         String value = this.valueText;
         // A null value shows an em dash so the readout is never empty.
         canvas.drawText(value == null ? "—" : value, this.centerX, baseline, valuePaint);
         String unitText = this.unitText;
         // Blank units are skipped; a present unit sits 19% of the shorter side below center.
         if (unitText != null) {
            if (!StringUtils.isBlank(unitText)) {
               unit = unitText;
            }

            if (unit != null) {
               this.unitTextPaint.setColor(centerPalette.textSecondary);
               canvas.drawText(unit, this.centerX, Math.min(this.getWidth(), this.getHeight()) * 0.19F + this.centerY, this.unitTextPaint);
               return;
            }
         }
      } else if (this.hasValue) {
         float x = this.centerX;
         canvas.drawLine(x, this.centerY, (float)(Math.cos(angle) * this.needleLength) + x, this.centerY + (float)(Math.sin(angle) * this.needleLength), this.needlePaint);
         float hubX = this.centerX;
         float hub = this.hubHalfSize;
         float hubY = this.centerY;
         canvas.drawRect(hubX - hub, hubY - hub, hubX + hub, hubY + hub, this.hubPaint);
      }

   }

   @Override
   public final void onMeasure(int widthSpec, int heightSpec) {
      // Asks for a dp(120) square, which resolveSize keeps unless the parent's spec fixes or caps
      // the size.
      int size = MathUtil.roundToInt(this.dp(120));
      this.setMeasuredDimension(View.resolveSize(size, widthSpec), View.resolveSize(size, heightSpec));
   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      // Every size below comes from the shorter side, so a non-square view still gets a centered
      // round gauge.
      this.centerX = (float)width / 2.0F;
      this.centerY = (float)height / 2.0F;
      float half = (float)Math.min(width, height) / 2.0F;
      // The track's outer edge sits dp(9) inside the shorter half-side, leaving room for end
      // labels drawn dp(6) beyond that edge.
      float radius = half - this.trackWidth / 2.0F - this.dp(9);
      this.trackRadius = radius;
      // Danger wedges reach exactly to the track's outer edge.
      float dangerRadius = this.trackWidth / 2.0F + radius;
      this.trackRect.set(this.centerX - radius, this.centerY - radius, this.centerX + radius, this.centerY + radius);
      this.dangerRect.set(this.centerX - dangerRadius, this.centerY - dangerRadius, this.centerX + dangerRadius, this.centerY + dangerRadius);
      float valueRadius = this.trackRadius - this.trackWidth / 2.0F - this.dp(1) - this.valueArcWidth / 2.0F;
      this.valueRect.set(this.centerX - valueRadius, this.centerY - valueRadius, this.centerX + valueRadius, this.centerY + valueRadius);
      // The needle tip stops dp(2) inside the track's inner edge.
      this.needleLength = this.trackRadius - this.trackWidth / 2.0F - this.dp(2);
      float size = (float)Math.min(width, height);
      // The readout takes 26% of the shorter side; scale, label and unit text take 7.5%.
      this.valueTextPaint.setTextSize(0.26F * size);
      float smallTextSize = size * 0.075F;
      this.scaleTextPaint.setTextSize(smallTextSize);
      this.labelTextPaint.setTextSize(smallTextSize);
      this.unitTextPaint.setTextSize(smallTextSize);
   }

   /**
    * Reruns updateColors because valuePaint's color depends on the override.
    */
   public final void setAccentOverride(Integer accentOverride) {
      if (!Intrinsics.areEqual(accentOverride, this.accentOverride)) {
         this.accentOverride = accentOverride;
         this.updateColors();
         this.invalidate();
      }

   }

   /**
    * Setters for values shown only in the readout store the new value but redraw only while
    * showCenterText is on.
    */
   public final void setCenterSeverity(Severity3 centerSeverity) {
      if (centerSeverity != this.centerSeverity) {
         this.centerSeverity = centerSeverity;
         if (this.showCenterText) {
            this.invalidate();
         }
      }

   }

   public final void setLabelText(String labelText) {
      if (!Intrinsics.areEqual(labelText, this.labelText)) {
         this.labelText = labelText;
         if (this.showCenterText) {
            this.invalidate();
         }
      }

   }

   /**
    * Pass any value outside 0–1, such as -1, to hide the mark.
    */
   public final void setPeakFrac(float peakFrac) {
      if (peakFrac != this.peakFrac) {
         this.peakFrac = peakFrac;
         this.invalidate();
      }

   }

   /**
    * Unlike most setters, the scale bounds and zones redraw on every call, even when the value is
    * unchanged.
    */
   public final void setScaleMax(float scaleMax) {
      this.scaleMax = scaleMax;
      this.invalidate();
   }

   public final void setScaleMin(float scaleMin) {
      this.scaleMin = scaleMin;
      this.invalidate();
   }

   public final void setShowCenterText(boolean showCenterText) {
      if (showCenterText != this.showCenterText) {
         this.showCenterText = showCenterText;
         this.invalidate();
      }

   }

   public final void setUnitText(String unitText) {
      if (!Intrinsics.areEqual(unitText, this.unitText)) {
         this.unitText = unitText;
         if (this.showCenterText) {
            this.invalidate();
         }
      }

   }

   public final void setValueText(String valueText) {
      if (!Intrinsics.areEqual(valueText, this.valueText)) {
         this.valueText = valueText;
         if (this.showCenterText) {
            this.invalidate();
         }
      }

   }

   /**
    * Keeps the caller's list itself, so later changes to that list appear on the next draw.
    */
   public final void setZones(List<Zone> zones) {
      this.zones = zones;
      this.invalidate();
   }

   /**
    * Sets every paint except zonePaint and valueTextPaint, which onDraw colors per zone and per
    * severity on each frame.
    */
   public final void updateColors() {
      MutableStateFlow state = ThemeHolder.state;
      EmberPalette palette = ThemeHolder.current();
      int hairline = palette.hairline;
      int textPrimary = palette.textPrimary;
      int textSecondary = palette.textSecondary;
      this.trackPaint.setColor(hairline);
      Integer accent = this.accentOverride;
      int accentColor;
      if (accent != null) {
         accentColor = accent;
      } else {
         accentColor = ThemeHolder.accentColor();
      }

      this.valuePaint.setColor(accentColor);
      this.needlePaint.setColor(textPrimary);
      this.hubPaint.setColor(textPrimary);
      this.tickPaint.setColor(textSecondary);
      this.scaleTextPaint.setColor(textSecondary);
      this.labelTextPaint.setColor(textSecondary);
      this.unitTextPaint.setColor(textSecondary);
      // Danger wedges use the palette's danger color at alpha 38 of 255 so the track and zones
      // stay readable over them.
      int dangerFill = ThemeHolder.withAlpha(palette.danger, 38);
      this.dangerFillPaint.setColor(dangerFill);
   }
}
