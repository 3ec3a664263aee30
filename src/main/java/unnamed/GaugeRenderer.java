/*
 * Builds and updates one drive-screen cell: kind 0 shows boost pressure and kind 1 shows engine
 * RPM. Each cell appears either as a round GaugeView or as a page built from a numeral view plus a
 * chart. The constructor picks the widgets and the matching chart type. On each Reading,
 * setListener sets up scales and zones on the first frame only, maps the live value to a 0..1
 * fraction, and tracks the peak. It refreshes label and value text only when the frame asks for
 * it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.List;
import java.util.Map;

public final class GaugeRenderer implements ViewProvider {
   /**
    * False until the first frame has set scales, zones and chart limits; those use the thresholds
    * of that first frame.
    */
   public boolean initialized;
   /**
    * Holds the previous frame's recording flag, so a false-to-true change can be detected.
    */
   public boolean wasRecording;
   public final int kind;
   public final DriveFragment fragment;
   public final DriveCell cell;
   public final StatusNumeralView numeralView;
   public final ThemedView chartView;
   public final GaugeView gauge;
   public final View view;
   /**
    * Peak gauge fraction seen so far; -1 means no peak, so any real fraction in 0..1 replaces it.
    */
   public float peakFrac;

   public GaugeRenderer(DriveFragment fragment, DriveCell cell, int kind) {
      this.kind = kind;
      GaugeView gauge = null;
      View gaugeAsView = null;
      ThemeAccentLookup accents = ThemeAccent.Companion;
      // Kind 1 builds the RPM layout with a RangeBarView, and every other kind builds the boost
      // layout with a SeriesChartView; setListener casts chartView to match, pairing kind 0 with
      // its boost branch and kind 1 with its RPM branch.
      switch (kind) {
         case 1: {
            this.fragment = fragment;
            this.cell = cell;
            Boolean analog = cell.analog;
            boolean useGauge;
            // A per-cell analog setting wins; when it is null, the fragment-wide ringTach choice
            // applies.
            if (analog != null) {
               useGauge = analog;
            } else {
               useGauge = fragment.ringTach;
            }

            // The numeral text is larger, 96 instead of 76, only in landscape when no gauge is
            // shown.
            StatusNumeralView numeral = this.numeralView = fragment.createGaugeView(
               fragment.landscape && !useGauge ? 96.0F : 76.0F, false, cell
            );
            RangeBarView bar = (RangeBarView) (this.chartView = new RangeBarView(fragment.requireContext()));
            if (useGauge) {
               gauge = new GaugeView(fragment.requireContext());
               gaugeAsView = gauge;
               String accentKey = cell.okColor;
               accents.getClass();
               gauge.setAccentOverride(ThemeAccentLookup.forKey(accentKey).color);
               gauge.setShowCenterText(true);
            }

            this.gauge = gauge;
            // With a gauge, the gauge itself is the cell's view; otherwise the numeral and bar are
            // combined into a page with 6 dp spacing.
            this.view = gaugeAsView == null
               ? DriveFragment.buildGaugePage(fragment, numeral, bar, fragment.dp(6))
               : gaugeAsView;
            this.peakFrac = -1.0F;
            return;
         }
         default: {
            this.fragment = fragment;
            this.cell = cell;
            Boolean analog = cell.analog;
            boolean useGauge = analog != null ? analog.booleanValue() : fragment.ringTach;
            Map pidMap = DriveFragment.ELM_PID_MAP;
            StatusNumeralView numeral = this.numeralView = fragment.createGaugeView(58.0F, false, cell);
            SeriesChartView chart = (SeriesChartView) (this.chartView = new SeriesChartView(fragment.requireContext()));
            if (useGauge) {
               gauge = new GaugeView(fragment.requireContext());
               gaugeAsView = gauge;
               String accentKey = cell.okColor;
               accents.getClass();
               gauge.setAccentOverride(ThemeAccentLookup.forKey(accentKey).color);
               gauge.setShowCenterText(true);
               // Fixes the gauge scale to the same -10..26 range the boost fraction below is
               // computed over.
               gauge.setScaleMin(-10.0F);
               gauge.setScaleMax(26.0F);
            }

            this.gauge = gauge;
            this.view = gaugeAsView == null
               ? DriveFragment.buildGaugePage(fragment, numeral, chart, fragment.dp(24))
               : gaugeAsView;
            this.peakFrac = -1.0F;
            return;
         }
      }
   }

   @Override
   public final View getView() {
      // Both cases return the same view, whatever the kind.
      switch (this.kind) {
         case 0:
            return this.view;
         default:
            return this.view;
      }
   }

   @Override
   public final void setListener(Reading frame) {
      int kind = this.kind;
      Severity3 danger = Severity3.DANGER;
      Severity3 caution = Severity3.CAUTION;
      GaugeView gauge = this.gauge;
      ThemedView chartView = this.chartView;
      DriveFragment fragment = this.fragment;
      DriveCell cell = this.cell;
      String dash = "\u2014";
      StatusNumeralView numeral = this.numeralView;
      switch (kind) {
         case 0: {
            String labelOverride = cell.labelOverride;
            SeriesChartView chart = (SeriesChartView) chartView;
            DisplayUnits units = frame.units;
            boolean refreshText = frame.refreshText;
            RomThresholdProfile thresholds = frame.thresholds;
            BoostSample boost = frame.boost;
            Double actual = boost.actual;
            // A reset clears the peak and empties the series chart and its target band.
            if (frame.reset) {
               this.peakFrac = -1.0F;
               // Writes indices 0 to 89, so chart.series must hold at least 90 entries.
               for (int index = 0; index < 90; index++) {
                  chart.series[index] = Float.NaN;
               }
               chart.seriesStart = 0;
               chart.seriesCount = 0;
               chart.pathStale = true;
               chart.invalidate();
               chart.setBand(null, null);
            }

            Double target = boost.target;
            Double tolerance = thresholds.boostBandPsi.value;
            // The chart's vertical range and the fuel-cut danger zone are set once, from the first
            // frame's thresholds.
            if (!this.initialized) {
               chart.setMinMaxOverride(-10.0F, 26.0F);
               Double limit = thresholds.fuelCutPsi.value;
               if (gauge != null) {
                  List zones;
                  if (limit != null) {
                     double limitValue = limit;
                     Map pidMap = DriveFragment.ELM_PID_MAP;
                     fragment.getClass();
                     // boost scale runs from -10 to 26
                     float start = EcuPulseUtils.coerceInFloat((float) ((limitValue - -10.0) / 36.0), 0.0F, 1.0F);
                     zones = ListUtils.singletonList(new Zone(start, 1.0F, danger));
                  } else {
                     zones = EmptyList.INSTANCE;
                  }
                  gauge.setZones(zones);
               }
               this.initialized = true;
            }

            // Maps the boost channel's severity to the colour level used for the centre text and
            // the numeral.
            Severity3 severity = EcuPulseUtils.toColorLevel((Severity2) frame.severities.get(DataChannel.BOOST));
            float frac;
            if (actual != null) {
               double actualValue = actual.doubleValue();
               Map pidMap = DriveFragment.ELM_PID_MAP;
               fragment.getClass();
               // Example: 8 psi gives (8 + 10) / 36 = 0.5, and values outside -10..26 clamp to 0
               // or 1; a missing reading shows as 0.
               frac = EcuPulseUtils.coerceInFloat((float) ((actualValue - -10.0) / 36.0), 0.0F, 1.0F);
            } else {
               frac = 0.0F;
            }

            String psi = "PSI";
            if (gauge != null) {
               // The second argument marks whether the reading is real, so a missing value does
               // not show as a true zero.
               gauge.setProgress(frac, actual != null);
               boolean recording = frame.recording;
               // a new recording starts a fresh peak
               if (recording && !this.wasRecording) {
                  this.peakFrac = -1.0F;
               }
               this.wasRecording = recording;
               // A missing reading never raises the peak, even though its fraction is set to 0.
               if (actual != null && frac > this.peakFrac) {
                  this.peakFrac = frac;
               }
               gauge.setPeakFrac(this.peakFrac);
               if (refreshText) {
                  Number shownValue = frame.convertPressure(actual);
                  Number shownTarget = frame.convertPressure(target);
                  // Example: a target of 18 shown with label BOOST becomes "BOOST · T18"; with no
                  // target, only the label is shown.
                  gauge.setLabelText(shownTarget != null
                     ? Strings.concat(labelOverride != null ? labelOverride : "BOOST", " \u00b7 T",
                        String.format("%.0f",
                           Double.valueOf(shownTarget.doubleValue())))
                     : labelOverride == null ? "BOOST" : labelOverride);
                  gauge.setValueText(shownValue != null
                     ? String.format("%.1f",
                        Double.valueOf(shownValue.doubleValue())) : "\u2014");
                  gauge.setUnitText(units.pressureBar ? "BAR" : psi);
                  gauge.setCenterSeverity(severity);
               }
            } else {
               // The band is target ± tolerance in raw units; for example, target 18 with
               // tolerance 2 shades 16..20.
               if (target != null && tolerance != null) {
                  Float low = (float) (target - tolerance);
                  double targetValue = target;
                  chart.setBand(low, (float) (tolerance + targetValue));
               }

               // The chart receives the raw reading, while the text below uses the value converted
               // for display.
               if (actual != null) {
                  chart.addValue((float) actual.doubleValue());
               }

               if (refreshText) {
                  Double shownValue = frame.convertPressure(actual);
                  Double shownTarget = frame.convertPressure(target);
                  Number delta;
                  if (shownValue != null && shownTarget != null) {
                     delta = shownValue - shownTarget;
                  } else {
                     delta = null;
                  }

                  // Example: shown 17.4 against target 18 formats as "-0.6 VS TGT"; if either side
                  // is missing, a dash is shown.
                  String deltaText = delta != null
                     ? String.format("%+.1f VS TGT",
                        Double.valueOf(delta.doubleValue())) : "\u2014";
                  // Without an override, the label carries the pressure unit, for example "BOOST
                  // PSI" or "BOOST BAR".
                  numeral.update(labelOverride == null ? "BOOST ".concat(units.pressureBar ? "BAR" : psi) : labelOverride,
                     shownValue != null
                        ? String.format("%.1f",
                           Double.valueOf(shownValue.doubleValue())) : "\u2014",
                     deltaText,
                     severity);
                  // The unit line shows the target, such as "T 18.0", or nothing when no target is
                  // known.
                  numeral.setUnit(shownTarget != null
                     ? String.format("T %.1f",
                        Double.valueOf(shownTarget.doubleValue())) : null, caution);
               }
            }

            return;
         }
         default: {
            String labelOverride = cell.labelOverride;
            RangeBarView bar = (RangeBarView) chartView;
            DisplayUnits units = frame.units;
            boolean refreshText = frame.refreshText;
            double redlineRpm = frame.redlineRpm;
            double maxRpm = frame.maxRpm;
            // Reads RPM through the two channel keys given here, P8 and OBD_0C.
            Double rpm = frame.valueFor("P8", "OBD_0C");
            if (frame.reset) {
               this.peakFrac = -1.0F;
            }

            // On the first frame, the bar's maximum and its redline range run from redlineRpm to
            // maxRpm, and the gauge scale is set from 0 to maxRpm.
            if (!this.initialized) {
               float max = (float) maxRpm;
               bar.getClass();
               bar.maxValue = max;
               bar.invalidate();
               Float redlineStart = (float) redlineRpm;
               Float redlineEnd = max;
               bar.startValue = redlineStart;
               bar.endValue = redlineEnd;
               bar.invalidate();
               if (gauge != null) {
                  gauge.setScaleMin(0.0F);
                  gauge.setScaleMax(max);
                  Zone[] zones = new Zone[2];
                  float start = EcuPulseUtils.coerceInFloat((float) (redlineRpm / maxRpm), 0.0F, 1.0F);
                  // Example: redline 6500 with max 8000 gives a caution zone from 0.8125 to 0.96;
                  // the last 4% of the scale is always danger.
                  zones[0] = new Zone(start, 0.96F, caution);
                  zones[1] = new Zone(0.96F, 1.0F, danger);
                  gauge.setZones(ListUtils.listOf(zones));
               }
               this.initialized = true;
            }

            float frac;
            if (rpm != null) {
               // Example: 4000 rpm out of 8000 gives 0.5; readings above maxRpm clamp to 1.
               frac = EcuPulseUtils.coerceInFloat((float) (rpm.doubleValue() / maxRpm), 0.0F, 1.0F);
            } else {
               frac = 0.0F;
            }

            Severity3 ok = Severity3.OK;
            String mph = "MPH";
            String rpmLabel = "RPM";
            if (gauge != null) {
               gauge.setProgress(frac, rpm != null);
               boolean recording = frame.recording;
               // a new recording starts a fresh peak
               if (recording && !this.wasRecording) {
                  this.peakFrac = -1.0F;
               }
               this.wasRecording = recording;
               if (rpm != null && frac > this.peakFrac) {
                  this.peakFrac = frac;
               }
               gauge.setPeakFrac(this.peakFrac);
               if (refreshText) {
                  // A gear label, when one is known, is appended to the label, for example "RPM ·
                  // 3".
                  String gearText = DriveFragment.gearLabel(fragment, frame.gear());
                  gauge.setLabelText(gearText != null ? Strings.concat(labelOverride == null ? "RPM" : labelOverride, " \u00b7 ", gearText)
                     : labelOverride == null ? "RPM" : labelOverride);
                  // The value shows the rounded RPM, such as 3456.7 becoming "3457", and stays a
                  // dash when no reading exists.
                  if (rpm != null) {
                     String rpmText = Integer.valueOf(MathUtil.roundToInt(rpm.doubleValue())).toString();
                     if (rpmText != null) {
                        dash = rpmText;
                     }
                  }
                  gauge.setValueText(dash);
                  Double speed = frame.speed();
                  // The unit line shows the rounded speed with KM/H or MPH, or nothing when speed
                  // is unknown.
                  gauge.setUnitText(speed != null ? MathUtil.roundToInt(speed.doubleValue()) + " " + (units.speedMetric ? "KM/H" : mph) : null);
                  gauge.setCenterSeverity(ok);
               }
            } else {
               // Without a gauge, the bar animates from its current progress to the new RPM; a
               // missing reading animates it to 0. Cancelling first makes a running animation
               // restart from the present value.
               float shownRpm = rpm != null ? (float) rpm.doubleValue() : 0.0F;
               bar.getClass();
               bar.status = ok;
               bar.barPaint.setColor(bar.statusColor());
               ValueAnimator animator = bar.animator;
               animator.cancel();
               animator.setFloatValues(bar.progress, shownRpm);
               animator.start();
               bar.invalidate();
               if (refreshText) {
                  Double speed = frame.speed();
                  Number roundedSpeed;
                  if (speed != null) {
                     roundedSpeed = MathUtil.roundToInt(speed);
                  } else {
                     roundedSpeed = null;
                  }

                  if (labelOverride != null) {
                     rpmLabel = labelOverride;
                  }

                  if (rpm != null) {
                     String rpmText = Integer.valueOf(MathUtil.roundToInt(rpm.doubleValue())).toString();
                     if (rpmText != null) {
                        dash = rpmText;
                     }
                  }

                  // The secondary line carries the speed, and the unit slot shows the gear label,
                  // if any.
                  numeral.update(rpmLabel, dash,
                     roundedSpeed != null ? roundedSpeed.intValue() + " " + (units.speedMetric ? "KM/H" : "MPH") : null, ok);
                  numeral.setUnit(DriveFragment.gearLabel(fragment, frame.gear()), null);
               }
            }

            return;
         }
      }
   }
}
