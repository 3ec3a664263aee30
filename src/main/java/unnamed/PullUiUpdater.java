/*
 * Renders performance-screen state into a PerfFragment's views as a suspend lambda of two
 * arguments. Kind 0 takes a PerformanceState and fills the timer cells, the arm and record
 * buttons, the peak power cell and the power and torque chart. Kind 1 passes an EngineState to
 * updateRunState. invoke builds a fresh instance through create, stores the state in argument and
 * runs invokeSuspend on it at once, so each state is handled synchronously in the caller.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class PullUiUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The state value captured by create; invokeSuspend casts it according to kind.
     */
    public Object argument;
    /**
     * Kind 0 handles PerformanceState and any other value handles EngineState; create copies it to
     * each new instance.
     */
    public final int kind;
    public final PerfFragment fragment;

    public PullUiUpdater(PerfFragment fragment, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Neither branch uses this instance's own argument; each delegates to a new instance, so
        // this object acts as a factory bound to a fragment and a kind.
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                PerformanceState pullPerfState = (PerformanceState) obj;
                Continuation continuation = (Continuation) obj2;
                ((PullUiUpdater) create(pullPerfState, continuation)).invokeSuspend(unit);
                return unit;
            default:
                EngineState engineState = (EngineState) obj;
                Continuation continuation2 = (Continuation) obj2;
                ((PullUiUpdater) create(engineState, continuation2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call yields a separate instance, so two states passed in turn never overwrite each
        // other's argument.
        int i = this.kind;
        PerfFragment fragment = this.fragment;
        switch (i) {
            case 0:
                PullUiUpdater updater = new PullUiUpdater(fragment, continuation, 0);
                updater.argument = obj;
                return updater;
            default:
                PullUiUpdater updater2 = new PullUiUpdater(fragment, continuation, 1);
                updater2.argument = obj;
                return updater2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        PerfFragment fragment = this.fragment;
        Object obj2 = this.argument;
        switch (i) {
            case 0: {
                PerformanceState performanceState = (PerformanceState) obj2;
                // Rethrows if the resume value is a failure result, before any view is touched.
                AppUtils.throwIfFailed(obj);
                boolean isArmed = performanceState.timersEnabled;
                Double sixtyToOneThirty = performanceState.sixtyToOneThirtyTimeSec;
                Double quarterMile = performanceState.quarterMileTimeSec;
                Double zeroToSixty = performanceState.zeroToSixtyTimeSec;
                boolean isRecording = performanceState.isRecordingPull;
                Number currentKmh = performanceState.quarterTrapSpeedKmh;
                String trapText = null;
                // Trap speed is shown without decimals, and imperial units convert km/h by
                // 0.621371: 160 km/h becomes 99.4 and shows as "99 mph".
                if (currentKmh != null) {
                    double kmh = currentKmh.doubleValue();
                    if (fragment.useImperial) {
                        trapText = String.format("%.0f mph", Double.valueOf(kmh * 0.621371d));
                    } else {
                        trapText = String.format("%.0f km/h", Double.valueOf(kmh));
                    }
                }
                StatusNumeralView zeroToSixtyCell = fragment.cell060;
                // Each view field is checked before use; an unset view throws the
                // uninitialized-property error named after it, so this must run only after the
                // fragment has bound its views.
                if (zeroToSixtyCell == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cell060");
                    throw null;
                }
                // The 0–60 and quarter-mile cells share one severity rule: a logged time gives OK,
                // no time while armed gives CAUTION, and no time while disarmed falls back to OK.
                // The band labels switch between mph and km/h with the unit setting.
                zeroToSixtyCell.update(fragment.useImperial ? "0\u201360 MPH" : "0\u2013100 KM/H", PerfFragment.formatOptional(zeroToSixty), zeroToSixty != null ? "LAUNCH LOGGED" : isArmed ? "ARMED \u00b7 AWAITING LAUNCH" : "TAP ARM TO STAGE", zeroToSixty != null ? Severity3.OK : isArmed ? Severity3.CAUTION : Severity3.OK);
                StatusNumeralView quarterCell = fragment.cellQuarter;
                if (quarterCell == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cellQuarter");
                    throw null;
                }
                // The caption shows the trap speed when one exists and a fixed distance hint
                // otherwise; severity ignores the trap speed.
                quarterCell.update("\u00bc MILE", PerfFragment.formatOptional(quarterMile), trapText != null ? "TRAP ".concat(trapText) : "402 M \u00b7 STANDSTILL", quarterMile != null ? Severity3.OK : isArmed ? Severity3.CAUTION : Severity3.OK);
                StatusNumeralView rollCell = fragment.cell60130;
                if (rollCell == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cell60130");
                    throw null;
                }
                // The roll cell's caption depends only on whether a time was logged, not on the
                // armed state.
                rollCell.update(fragment.useImperial ? "60\u2013130 MPH" : "100\u2013200 KM/H", PerfFragment.formatOptional(sixtyToOneThirty), sixtyToOneThirty != null ? "ROLL LOGGED" : "ROLLING PULL", sixtyToOneThirty != null ? Severity3.OK : isArmed ? Severity3.CAUTION : Severity3.OK);
                TextView textView = fragment.armButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("armButton");
                    throw null;
                }
                textView.setText(isArmed ? "DISARM TIMERS" : "ARM TIMERS");
                TextView textView2 = fragment.armButton;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("armButton");
                    throw null;
                }
                // styleButton receives the same flag as the button text, so each button's look
                // tracks the armed and recording states.
                fragment.styleButton(textView2, isArmed);
                TextView textView3 = fragment.recordButton;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recordButton");
                    throw null;
                }
                textView3.setText(isRecording ? "STOP PULL RECORDING" : "START PULL RECORDING");
                TextView textView4 = fragment.recordButton;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recordButton");
                    throw null;
                }
                fragment.styleButton(textView4, isRecording);
                // A dyno sweep result takes priority: its peak whp is shown when present,
                // otherwise the state's stored peakHp, and a dash when neither exists.
                SweepResult result = performanceState.dyno;
                Number whp;
                if (result != null) {
                    whp = result.getPeak().whp;
                } else {
                    whp = performanceState.peakHp;
                }
                StatusNumeralView peakCell = fragment.virtualDynoCell;
                if (peakCell == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("peakCell");
                    throw null;
                }
                peakCell.setAccentNumerals(true);
                StatusNumeralView peakCell2 = fragment.virtualDynoCell;
                if (peakCell2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("peakCell");
                    throw null;
                }
                // Peak power is rounded to a whole number in US locale, so 287.6 shows as "288".
                String peakText = whp != null ? String.format(Locale.US, "%.0f", Double.valueOf(whp.doubleValue())) : "\u2014";
                String peakCaption;
                // Recording without a result is checked first, so the isRecording branch below
                // always has a non-null result.
                if (isRecording && result == null) {
                    peakCaption = "RECORDING \u00b7 AWAITING WOT";
                } else {
                    String methodLabel = "ACCEL";
                    if (isRecording) {
                        // Method ordinal 0 maps to ACCEL and 1 to AIRFLOW; any other ordinal
                        // reaches noWhenBranchMatched, and the lambda returns null instead of
                        // Unit.
                        int ordinal = result.method.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                Preconditions.noWhenBranchMatched();
                                return null;
                            }
                            methodLabel = "AIRFLOW";
                        }
                        peakCaption = "RECORDING \u00b7 ".concat(methodLabel);
                    } else if (result != null) {
                        int ordinal = result.method.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                Preconditions.noWhenBranchMatched();
                                return null;
                            }
                            methodLabel = "AIRFLOW";
                        }
                        // A null correction factor reads UNCORRECTED; otherwise it is shown with
                        // two decimals, so 1.034 becomes 1.03.
                        Double correctionFactor = result.correctionFactor;
                        peakCaption = CompatUtil.concatStrings(methodLabel, " \u00b7 ", correctionFactor == null ? "UNCORRECTED" : String.format(Locale.US, "SAE \u00d7%.2f", correctionFactor));
                    } else if (whp != null) {
                        // With no sweep but a saved peak, the caption joins LAST SAVED with the
                        // label of the saved method.
                        Measurement peakMethod = performanceState.peakMethod;
                        if (peakMethod != null) {
                            int ordinal = peakMethod.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    Preconditions.noWhenBranchMatched();
                                    return null;
                                }
                                methodLabel = "AIRFLOW";
                            }
                        } else {
                            methodLabel = null;
                        }
                        peakCaption = CollectionUtils2.joinToString(ByteArrayUtils.toList(new String[]{"LAST SAVED", methodLabel}), " \u00b7 ", null, null, null, 62);
                    } else {
                        // Neither a sweep nor a saved peak means nothing has been measured yet.
                        peakCaption = "NO PULL YET";
                    }
                }
                peakCell2.update("PEAK WHP", peakText, peakCaption, Severity3.OK);
                // the chart is only rebuilt when the run or the recording state changed
                if (fragment.resumed && result == fragment.lastRun && isRecording == fragment.pendingLaunch) {
                    return unit;
                }
                // Setting resumed to true arms the guard above, so from now on an identical result
                // and recording flag skip the chart work.
                fragment.lastRun = result;
                fragment.pendingLaunch = isRecording;
                fragment.resumed = true;
                // A missing result and a missing point list both become an empty list, so the size
                // check below covers both cases.
                List<SpeedPoint> list;
                if (result != null) {
                    list = result.points;
                } else {
                    list = null;
                }
                if (list == null) {
                    list = EmptyLists.INSTANCE;
                }
                // The chips are refreshed on every chart pass, including when result is null.
                fragment.updateChips(result);
                MutableStateFlow paletteFlow = ThemeHolder.paletteFlow;
                // Colors are read from the theme palette current at redraw time.
                EmberPalette currentPalette = ThemeHolder.currentPalette();
                // A curve needs at least two points; with 0 or 1 the chart is cleared, shows a
                // hint that depends on recording, and the peak note is blanked.
                if (list.size() < 2) {
                    Chart lineChart = fragment.chart;
                    if (lineChart == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chart");
                        throw null;
                    }
                    lineChart.clear();
                    Chart lineChart2 = fragment.chart;
                    if (lineChart2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chart");
                        throw null;
                    }
                    lineChart2.setNoDataText(isRecording ? "Waiting for a WOT pull in one gear" : "Record a WOT pull in one gear to plot the virtual dyno");
                    Chart lineChart3 = fragment.chart;
                    if (lineChart3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chart");
                        throw null;
                    }
                    lineChart3.setNoDataTextColor(currentPalette.textSecondary);
                    Chart lineChart4 = fragment.chart;
                    if (lineChart4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chart");
                        throw null;
                    }
                    lineChart4.invalidate();
                    TextView textView5 = fragment.chartNote;
                    if (textView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("peaksCaption");
                        throw null;
                    }
                    textView5.setText("");
                } else {
                    // Power points are plotted with rpm on the x axis.
                    ArrayList<Entry> whpEntries = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(list, 10));
                    for (SpeedPoint speedPoint : list) {
                        whpEntries.add(new Entry(speedPoint.rpm, (float) speedPoint.whp));
                    }
                    // For example, 300 whp at 6000 rpm gives about 262.6 wtq.
                    ArrayList<Entry> wtqEntries = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(list, 10));
                    for (SpeedPoint speedPoint2 : list) {
                        // torque derived from power: hp * 5252 / rpm
                        wtqEntries.add(new Entry(speedPoint2.rpm, (float) (speedPoint2.whp * 5252.0d / speedPoint2.rpm)));
                    }
                    // A linear scan for the highest whp; the strict comparison keeps the first of
                    // equal maxima, so y values 250, 300, 300 pick the first 300 point.
                    Iterator<Entry> iterator2 = whpEntries.iterator();
                    Entry peak;
                    if (iterator2.hasNext()) {
                        peak = iterator2.next();
                        if (iterator2.hasNext()) {
                            float yAxis3 = peak.getY();
                            do {
                                Entry candidate = iterator2.next();
                                float yAxis4 = candidate.getY();
                                if (Float.compare(yAxis3, yAxis4) < 0) {
                                    peak = candidate;
                                    yAxis3 = yAxis4;
                                }
                            } while (iterator2.hasNext());
                        }
                    } else {
                        peak = null;
                    }
                    Entry entry = peak;
                    // This would fail on an empty list, which cannot reach here because this
                    // branch needs at least two points.
                    entry.getClass();
                    Entry peakWhp = entry;
                    // The same first-maximum scan picks the torque peak.
                    Iterator<Entry> iterator3 = wtqEntries.iterator();
                    Entry peakWtq;
                    if (iterator3.hasNext()) {
                        peakWtq = iterator3.next();
                        if (iterator3.hasNext()) {
                            float yAxis5 = peakWtq.getY();
                            do {
                                Entry candidate2 = iterator3.next();
                                float yAxis6 = candidate2.getY();
                                if (Float.compare(yAxis5, yAxis6) < 0) {
                                    peakWtq = candidate2;
                                    yAxis5 = yAxis6;
                                }
                            } while (iterator3.hasNext());
                        }
                    } else {
                        peakWtq = null;
                    }
                    Entry entry2 = peakWtq;
                    entry2.getClass();
                    // Power is a solid accent line, and torque below is a thinner dashed line in
                    // the secondary text color, which keeps the two curves apart.
                    LineDataSet whpSet = new LineDataSet(whpEntries, "WHP");
                    whpSet.setColor(currentPalette.accent);
                    whpSet.setLineWidth(2.4f);
                    whpSet.setDrawCircles(false);
                    whpSet.setDrawValues(false);
                    whpSet.setDrawFilled(false);
                    LineDataSet wtqSet = new LineDataSet(wtqEntries, "WTQ");
                    wtqSet.setColor(currentPalette.textSecondary);
                    wtqSet.setLineWidth(1.6f);
                    wtqSet.enableDashedLine(10.0f, 6.0f, 0.0f);
                    wtqSet.setDrawCircles(false);
                    wtqSet.setDrawValues(false);
                    // Each peak is passed to createDataSet with its curve's color and added as the
                    // third and fourth sets.
                    LineDataSet peakWhpSet = fragment.createDataSet(peakWhp, currentPalette.accent);
                    LineDataSet peakWtqSet = fragment.createDataSet(entry2, currentPalette.textSecondary);
                    Chart lineChart5 = fragment.chart;
                    if (lineChart5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chart");
                        throw null;
                    }
                    // Setting new data replaces the previous curves; invalidate then triggers the
                    // redraw.
                    lineChart5.setData(new LineData(whpSet, wtqSet, peakWhpSet, peakWtqSet));
                    Chart lineChart6 = fragment.chart;
                    if (lineChart6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chart");
                        throw null;
                    }
                    lineChart6.invalidate();
                    TextView textView6 = fragment.chartNote;
                    if (textView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("peaksCaption");
                        throw null;
                    }
                    // Peaks print without decimals and rpm with grouping, for example "PEAK 300
                    // WHP @ 6,000 · 280 WTQ @ 4,200".
                    textView6.setText(String.format(Locale.US, "PEAK %.0f WHP @ %,.0f \u00b7 %.0f WTQ @ %,.0f", Float.valueOf(peakWhp.getY()), Float.valueOf(peakWhp.getX()), Float.valueOf(entry2.getY()), Float.valueOf(entry2.getX())));
                }
                return unit;
            }
            default: {
                // Kind 1 only forwards the engine state; updateRunState does all the rendering for
                // it.
                EngineState engineState = (EngineState) obj2;
                AppUtils.throwIfFailed(obj);
                fragment.updateRunState(engineState);
                return unit;
            }
        }
    }
}
