/*
 * Collects several flows on behalf of PerfFragment and turns each value into UI or view-model
 * updates. Run events fill the run ladder, and strings show as long toasts. Palette and Unit
 * signals trigger refreshes. Telemetry snapshots drive the 0-to-target, quarter-mile and roll
 * timers, the pull sweep and the published performance state. Run timing events update the run
 * status cell while the run engine is active, starting or stopped.
 */
package unnamed;

import android.view.View;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.Locale;

/**
 * The opcode picks which stream this handler serves, and each case casts the value to that
 * stream's type. A value of another type throws ClassCastException. Every case returns Unit.INSTANCE.
 */
public final class RunEventHandler implements FlowCollector {
    public final int opcode;
    public final PerfFragment owner;

    public RunEventHandler(PerfFragment perfFragment, int i) {
        this.opcode = i;
        this.owner = perfFragment;
    }

    @Override
    public final Object emit(Object value, Continuation frame) {
        RunRecorder runRecorder;
        String result;
        RunResultEntry entry;
        String label;
        String timeText;
        BenchmarkResult benchmarkResult;
        String benchmarkLabel;
        String benchmarkText;
        int i = this.opcode;
        PerfFragment owner = this.owner;
        switch (i) {
            case 0:
                RunEvent event = (RunEvent) value;
                // A launch clears the ladder so the new run's splits start from an empty list.
                if (event instanceof LaunchDetected) {
                    ViewGroup viewGroup = owner.runLadderContainer;
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    } else {
                        // An unset lateinit view throws here instead of failing silently.
                        Intrinsics.throwUninitializedPropertyAccessException("runLadderContainer");
                        throw null;
                    }
                } else if (event instanceof SplitCrossed) {
                    entry = ((SplitCrossed) event).split;
                    label = entry.label;
                    Number number = entry.trueSeconds;
                    if (number != null) {
                        double seconds = number.doubleValue();
                        // Negative times are shown as 0. Locale.US keeps a dot separator, so 4.567
                        // becomes "4.57".
                        if (seconds < 0.0d) {
                            seconds = 0.0d;
                        }
                        Locale locale = Locale.US;
                        result = String.format(locale, "%.2f", Double.valueOf(seconds));
                        owner.addRunRow(label, result);
                    } else {
                        // A split with no measured time still gets a row, with a dash as its
                        // value.
                        result = "—";
                        owner.addRunRow(label, result);
                    }
                } else if (event instanceof BenchmarkEvent) {
                    benchmarkResult = ((BenchmarkEvent) event).result;
                    benchmarkLabel = benchmarkResult.label;
                    Number number = benchmarkResult.trueSeconds;
                    if (number != null) {
                        double seconds = number.doubleValue();
                        if (seconds < 0.0d) {
                            seconds = 0.0d;
                        }
                        Locale locale = Locale.US;
                        benchmarkText = String.format(locale, "%.2f", Double.valueOf(seconds));
                        owner.addRunRow(benchmarkLabel, benchmarkText);
                    } else {
                        benchmarkText = "—";
                        owner.addRunRow(benchmarkLabel, benchmarkText);
                    }
                } else if (event instanceof WarningEvent) {
                    // Warnings use the message as the label and "!" as the value.
                    owner.addRunRow(((WarningEvent) event).message, "!");
                } else if (event instanceof FalseStartEvent) {
                    // A false start wipes the ladder and leaves one row saying the run was
                    // re-armed.
                    ViewGroup ladder = owner.runLadderContainer;
                    if (ladder != null) {
                        ladder.removeAllViews();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("runLadderContainer");
                        throw null;
                    }
                    owner.addRunRow("FALSE START", "RE-ARMED");
                }
                return Unit.INSTANCE;
            case 1:
                String message = (String) value;
                // requireContext throws if the fragment is not attached when the message arrives.
                Toast.makeText(owner.requireContext(), message, Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
            case 2:
                EmberPalette emberPalette = (EmberPalette) value;
                // The emitted palette is not read; refreshTheme takes the colours itself.
                owner.refreshTheme();
                return Unit.INSTANCE;
            case 3:
                TelemetrySnapshot snapshot = (TelemetrySnapshot) value;
                PerformanceViewModel viewModel = owner.getViewModel();
                snapshot.getClass();
                // May be null when the sampler has no sample for the speed parameter. Timing and
                // lastTime updates then depend on that.
                EcuSample sample = viewModel.sampler.sampleFor(snapshot, viewModel.speedParamId);
                Number rawSpeed = snapshot.getValue(viewModel.speedParamId);
                Double speedKmh = null;
                if (rawSpeed != null) {
                    double rawValue = rawSpeed.doubleValue();
                    String unit = (String) snapshot.units.get(viewModel.speedParamId);
                    // A speed with no unit recorded is treated as km/h already.
                    if (unit == null) {
                        unit = "km/h";
                    }
                    double converted = WireAndUnitUtil.convertValue(rawValue, unit, "km/h");
                    Double checked = converted;
                    // NaN, infinite or negative results become null. Math.abs(NaN) <= MAX_VALUE is
                    // false, so NaN is caught by the first test.
                    if (!(Math.abs(converted) <= Double.MAX_VALUE) || !(converted >= 0.0d)) {
                        checked = null;
                    }
                    speedKmh = checked;
                }
                Double rpm = snapshot.getValue(viewModel.rpmParamId);
                // 100 km/h gives 27.78 m/s and 62.14 mph. All three stay null when the speed is
                // unknown.
                Double speedMs = speedKmh == null ? null : Double.valueOf(speedKmh.doubleValue() / 3.6d);
                Double speedMph = speedKmh == null ? null : Double.valueOf(speedKmh.doubleValue() * 0.621371d);
                Long lastTime = viewModel.lastTime;
                Long sampleTime = sample == null ? null : sample.timeMs;
                double dt = 0.0d;
                if (lastTime != null && sampleTime != null) {
                    // Milliseconds between this sample and the previous one, in seconds. 12000 to
                    // 12100 ms gives 0.1. It stays 0 if either time is missing.
                    dt = (sampleTime.longValue() - lastTime.longValue()) / 1000.0d;
                }
                // A gap over 1.5 s or a non-increasing timestamp resets the timers
                boolean gap = sample != null && lastTime != null && (dt > 1.5d || dt <= 0.0d);
                if (gap) {
                    viewModel.resetIfGap();
                }
                // Timers advance only on a normal step with a known speed, and only after
                // timersStarted is set.
                if (!gap && dt > 0.0d && sampleTime != null && speedMs != null && speedMph != null && viewModel.timersStarted) {
                    long now = sampleTime.longValue();
                    double metersPerSecond = speedMs.doubleValue();
                    double displaySpeed = speedMph.doubleValue();
                    boolean imperial = viewModel.imperial;
                    if (!imperial) {
                        displaySpeed = speedKmh.doubleValue();
                    }
                    // Targets are in the display unit: 60/130 mph or 100/200 km/h. Launch is
                    // detected at 1 mph or 1.6 km/h, and the roll start is dropped below 55 mph or
                    // 90 km/h.
                    double lowTarget = imperial ? 60.0d : 100.0d;
                    double highTarget = imperial ? 130.0d : 200.0d;
                    double launchThreshold = imperial ? 1.0d : 1.6d;
                    double rollResetThreshold = imperial ? 55.0d : 90.0d;
                    // Falling below the launch speed drops the start, and the first sample at or
                    // above it sets a new one. With a start at 10000 ms and 100 km/h reached at
                    // 14250 ms, the time is 4.25 s. Once done, this timer is no longer touched
                    // here.
                    if (!viewModel.zeroToSixtyDone) {
                        if (displaySpeed < launchThreshold) {
                            viewModel.zeroToSixtyStart = null;
                        }
                        if (displaySpeed >= launchThreshold && viewModel.zeroToSixtyStart == null) {
                            viewModel.zeroToSixtyStart = sampleTime;
                        }
                        Long launchStart = viewModel.zeroToSixtyStart;
                        if (launchStart != null && displaySpeed >= lowTarget) {
                            viewModel.zeroToSixtyDone = true;
                            viewModel.zeroToSixtyTime = (now - launchStart.longValue()) / 1000.0d;
                        }
                    }
                    if (!viewModel.quarterDone) {
                        // While still standing below 0.5 m/s, the distance is zeroed. The first
                        // sample at or above 0.5 m/s starts the clock.
                        if (metersPerSecond < 0.5d && viewModel.quarterStart == null) {
                            viewModel.quarterDistance = 0.0d;
                        }
                        if (metersPerSecond >= 0.5d && viewModel.quarterStart == null) {
                            viewModel.quarterStart = sampleTime;
                            viewModel.quarterDistance = 0.0d;
                        }
                        Long quarterStart = viewModel.quarterStart;
                        if (quarterStart != null) {
                            // Adds speed × dt each step, so 30 m/s over 0.1 s adds 3 m.
                            double distance = viewModel.quarterDistance + metersPerSecond * dt;
                            viewModel.quarterDistance = distance;
                            // 402.336 m is a quarter mile
                            if (distance >= 402.336d && !viewModel.quarterDone) {
                                viewModel.quarterDone = true;
                                viewModel.quarterTime = (now - quarterStart.longValue()) / 1000.0d;
                                // Trap speed is stored in km/h whatever the display unit.
                                viewModel.quarterTrapSpeed = speedKmh;
                            }
                        }
                    }
                    if (!viewModel.sixtyToOneThirtyDone) {
                        // Between the roll-reset speed and the low target, an existing start is
                        // kept. A dip from 105 to 95 km/h does not restart the timing, but falling
                        // below 90 km/h does.
                        if (displaySpeed < rollResetThreshold) {
                            viewModel.sixtyToOneThirtyStart = null;
                        }
                        if (displaySpeed >= lowTarget && viewModel.sixtyToOneThirtyStart == null) {
                            viewModel.sixtyToOneThirtyStart = sampleTime;
                        }
                        Long rollStart = viewModel.sixtyToOneThirtyStart;
                        // 100 km/h at 20000 ms and 200 km/h at 31500 ms gives 11.5 s.
                        if (rollStart != null && displaySpeed >= highTarget) {
                            viewModel.sixtyToOneThirtyDone = true;
                            viewModel.sixtyToOneThirtyTime = (now - rollStart.longValue()) / 1000.0d;
                        }
                    }
                }
                // Pull detection runs only while recording. When it reports a pull, the value
                // extracted from load and throttle is stored in rpmValue.
                if (viewModel.recordingActive && viewModel.pullDetector.detect(snapshot, viewModel.rpmParamId, viewModel.speedParamId, viewModel.gearKey, viewModel.iatParamId)) {
                    Number extracted = BaseState.extractValue(snapshot, viewModel.loadParamId, viewModel.throttleParamId);
                    if (extracted != null) {
                        viewModel.rpmValue = extracted.doubleValue();
                    }
                    ListBuffer listBuffer = (ListBuffer) viewModel.pullDetector.queue;
                    Sample latest = (Sample) listBuffer.latest();
                    Long latestTime = latest == null ? null : latest.timestampMs;
                    if (latestTime != null) {
                        long latestMillis = latestTime.longValue();
                        Long lastSampleTime = viewModel.lastRpmSampleTime;
                        // Throttles the sweep to once per 500 ms of sample time. It is also
                        // recomputed on the first sample or when time runs backwards. Last 10000
                        // and latest 10400 skips; 10500 recomputes.
                        if (lastSampleTime == null || latestMillis - lastSampleTime.longValue() >= 500 || latestMillis < lastSampleTime.longValue()) {
                            viewModel.lastRpmSampleTime = latestTime;
                            viewModel.sweepResult = viewModel.computeSweep();
                        }
                    }
                }
                if (sample != null) {
                    // Updated after timing so the next snapshot's dt is measured from this sample.
                    // Snapshots without a sample leave it unchanged.
                    viewModel.lastTime = sample.timeMs;
                }
                // The display value is null when speed is unknown. The text then shows "--" with
                // an empty unit label.
                Double displayValue = (speedKmh == null || speedMph == null) ? null : viewModel.imperial ? speedMph : speedKmh;
                String unitLabel = viewModel.imperial ? "mph" : "km/h";
                MutableStateFlow stateFlow = viewModel.state;
                // Publishes a copy of the current state: unknown speed reads as 0, missing rpm as
                // 0 with "--", and the timer results and sweep are carried over.
                stateFlow.setValue(PerformanceState.copyWith((PerformanceState) stateFlow.getValue(), speedKmh == null ? 0.0d : speedKmh.doubleValue(), displayValue != null ? String.format("%.1f", Double.valueOf(displayValue.doubleValue())) : "--", displayValue == null ? "" : unitLabel, rpm != null ? rpm.doubleValue() : 0.0d, rpm != null ? String.format("%.0f", Double.valueOf(rpm.doubleValue())) : "--", viewModel.zeroToSixtyTime, viewModel.quarterTime, viewModel.quarterTrapSpeed, viewModel.sixtyToOneThirtyTime, null, null, viewModel.sweepResult, viewModel.recordingActive, false, !viewModel.imperial, 9728));
                return Unit.INSTANCE;
            case 4:
                Unit unitValue = (Unit) value;
                // The Unit carries no data; it only triggers a data refresh.
                owner.refreshData();
                return Unit.INSTANCE;
            default:
                // Every opcode other than 0–4 is treated as the run timing stream. A null value is
                // ignored.
                RunTimingEvent run = (RunTimingEvent) value;
                if (run == null) {
                    return Unit.INSTANCE;
                }
                runRecorder = owner.runEngine;
                if (runRecorder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("runEngine");
                    throw null;
                }
                EngineState engineState = (EngineState) runRecorder.getState().getValue();
                // Idle or other engine states leave the status cell untouched.
                if (engineState instanceof RunActive ? true : engineState instanceof StartingState ? true : engineState instanceof StoppedState) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Number elapsed = run.elapsedSeconds;
                    // Without an explicit elapsed time, it falls back to wall clock minus the
                    // start. A start at 1000 ms with now at 3500 ms gives 2.5 s.
                    if (elapsed == null) {
                        Number startedAt = run.startedAtMillis;
                        if (startedAt != null) {
                            elapsed = Double.valueOf((currentTimeMillis - startedAt.longValue()) / 1000.0d);
                        } else {
                            elapsed = null;
                        }
                    }
                    String notice = run.notice;
                    // A notice shows only until noticeUntilMillis. After that, the phase is shown,
                    // or "RUNNING" if there is no phase.
                    String statusText = (notice == null || currentTimeMillis >= run.noticeUntilMillis) ? null : notice;
                    if (statusText == null) {
                        statusText = run.phase;
                        if (statusText == null) {
                            statusText = "RUNNING";
                        }
                    }
                    StatusNumeralView statusNumeralView = owner.runStatusCell;
                    if (statusNumeralView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("runStatusCell");
                        throw null;
                    }
                    if (elapsed != null) {
                        double elapsedValue = elapsed.doubleValue();
                        if (elapsedValue < 0.0d) {
                            elapsedValue = 0.0d;
                        }
                        Locale locale = Locale.US;
                        timeText = String.format(locale, "%.2f", Double.valueOf(elapsedValue));
                    } else {
                        timeText = "0.00";
                    }
                    String gearText = null;
                    Number gear = run.gear;
                    if (gear != null) {
                        // Gear 0 or below is hidden; a positive gear is prefixed with "G".
                        if (gear.intValue() <= 0) {
                            gear = null;
                        }
                        if (gear != null) {
                            gearText = TextConcat.concat("G", gear.intValue());
                        }
                    }
                    // Status and gear are joined with " · ", dropping nulls. An unknown elapsed
                    // time shows "0.00" with CAUTION severity.
                    statusNumeralView.update("RUN", timeText, CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{statusText, gearText}), " \u00b7 ", "", "", -1, "...", null), elapsed != null ? Severity3.OK : Severity3.CAUTION);
                }
                return Unit.INSTANCE;
        }
    }
}
