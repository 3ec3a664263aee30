/*
 * Handles clicks for the performance screen, with the action fixed at construction choosing the
 * behaviour. 0 starts a run after connection and permission checks, or launches RunFinalizer for a
 * run in progress. 1 disables the add button and launches a PerfCollector. 2 clears stored slip
 * entries. 3 toggles the timers and 4 starts them. 5 toggles pull recording and, on stop, saves
 * and logs the results. Any other value forwards the click to the video switch. State changes are
 * published by copying the view model's current PerformanceState into its MutableStateFlow.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final PerfFragment fragment;

    public ControlClickListener(PerfFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        PerfFragment fragment = this.fragment;
        // Each case reads fragment fields that stay null until set up. A null one ends in
        // throwUninitializedPropertyAccessException rather than a silent skip.
        switch (action) {
            case 0:
                Set perms = fragment.permissions;
                RunRecorder recorder = fragment.runEngine;
                EngineState engineState;
                if (recorder != null) {
                    // The decision uses the recorder state flow's value at click time; a later
                    // state change does not affect this click.
                    engineState = ((EngineState) recorder.getState().getValue());
                    // Idle or saved: a new run may begin, but only when connected and once
                    // permissions have been dealt with.
                    if (engineState instanceof RunIdle || engineState instanceof SavedRun) {
                        ActiveProfileState connState;
                        ConnectionManager manager = fragment.connectionManager;
                        if (manager != null) {
                            connState = manager.getConnectionState();
                            // Only DeviceConnected and ConnectedEcu count as connected. Any other
                            // connection state shows the toast below and starts nothing.
                            if (connState instanceof DeviceConnected || connState instanceof ConnectedEcu) {
                                // missing gathers permissions that are neither granted nor already
                                // in perms, the fragment's record of what has been asked for.
                                // Every requested name is added to perms below, so a permission
                                // the user denies is not asked for again on a later click, and
                                // that click goes straight to onRunClicked.
                                ArrayList missing = new ArrayList();

                                // A status of 0 is PackageManager.PERMISSION_GRANTED. Coarse
                                // location is added only together with a missing fine location; it
                                // is not checked on its own.
                                if (AppUtils2.checkPermissionStatus(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0 &&
                                    !perms.contains("android.permission.ACCESS_FINE_LOCATION")) {
                                    missing.add("android.permission.ACCESS_FINE_LOCATION");
                                    missing.add("android.permission.ACCESS_COARSE_LOCATION");
                                }

                                Context appCtx = fragment.requireContext().getApplicationContext();
                                SharedPreferences prefs = appCtx.getSharedPreferences(
                                        "overlay_config",
                                        Context.MODE_PRIVATE);
                                prefs.getClass();
                                // Camera and audio are checked only on API 29 or later and only
                                // while the overlay_config preference video_with_perf_run is on,
                                // which defaults to off.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                        prefs.getBoolean("video_with_perf_run", false)) {
                                    String camPerm = "android.permission.CAMERA";
                                    // Audio is requested only while record_audio_with_video is
                                    // true, and that preference defaults to true.
                                    String audioPerm = prefs.getBoolean("record_audio_with_video", true) ? "android.permission.RECORD_AUDIO" : null;
                                    ArrayList videoPerms = ByteArrayUtils.toArrayList(new String[]{camPerm, audioPerm});
                                    int len = videoPerms.size();
                                    int i = 0;
                                    while (true) {
                                        if (i >= len)
                                            break;
                                        Object item = videoPerms.get(i++);
                                        String perm = (String) item;
                                        if (AppUtils2.checkPermissionStatus(fragment.requireContext(), perm) != 0 &&
                                            !perms.contains(perm))
                                            missing.add(perm);
                                    }
                                }

                                // When anything is missing the run does not start on this click.
                                // The names are recorded in perms, the run button is disabled and
                                // the permission prompt is launched. With nothing missing the run
                                // starts at once.
                                if (!missing.isEmpty()) {
                                    CollectionUtils2.addAllMissing(perms, missing);
                                    TextView runBtn = fragment.runButton;
                                    if (runBtn != null) {
                                        runBtn.setEnabled(false);
                                        String[] permsArray = new String[0];
                                        // toArray with an empty String[] returns a new String[]
                                        // sized to the list, the type passed to the launcher.
                                        Object[] output = missing.toArray(permsArray);
                                        permsArray = (String[]) output;
                                        fragment.permissionLauncher.launch(permsArray);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("runButton");
                                        throw null;
                                    }
                                } else {
                                    fragment.onRunClicked();
                                }
                            } else {
                                Context ctx = fragment.requireContext();
                                CharSequence toasText = "CONNECT A CAR FIRST";
                                Toast
                                        .makeText(ctx, toasText, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                            throw null;
                        }
                    } else if (engineState instanceof StoppedState || engineState instanceof StartingState) {
                        RunRecorder engineRef = fragment.runEngine;
                        if (engineRef != null) {
                            EcuPulseUtils.startCoroutineDeferred(
                                    engineRef.scope,
                                    null,
                                    null,
                                    new RunFinalizer(engineRef, 0),
                                    3);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("runEngine");
                            throw null;
                        }
                    } else if (engineState instanceof RunActive) {
                        RunRecorder errRef = fragment.runEngine;
                        if (errRef != null) {
                            EcuPulseUtils.startCoroutineDeferred(
                                    errRef.scope,
                                    null,
                                    null,
                                    new RunFinalizer(errRef, 3),
                                    3);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("runEngine");
                            throw null;
                        }
                    } else if (!(engineState instanceof RunFinishing)) {
                        Preconditions.unreachable();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("runEngine");
                    throw null;
                }
                break;
            case 1:
                // The add button is disabled before the PerfCollector coroutine launches, so taps
                // are ignored while it stays disabled.
                TextView addBtn = fragment.addSlipParamButton;
                if (addBtn != null) {
                    addBtn.setEnabled(false);
                    EcuPulseUtils.startCoroutineDeferred(
                            CollectionUtils.scopeOf(fragment.getViewLifecycleOwner()),
                            null,
                            null,
                            new PerfCollector(fragment, null, 15),
                            3);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("addSlipParamButton");
                    throw null;
                }
                break;
            case 2:
                PrefsStore store = fragment.slipRepo;
                if (store != null) {
                    // Removing slip_entries_json clears every stored slip entry at once. apply()
                    // updates the in-memory preferences before returning, so later reads of these
                    // preferences by the calls below already see the key gone, though the disk
                    // write finishes later.
                    SharedPreferences.Editor editor = store.prefs.edit();
                    editor.getClass();
                    String key = "slip_entries_json";
                    editor.remove(key);
                    editor.apply();
                    fragment.rebuildSlipParams();
                    ConnectionManager manager = fragment.connectionManager;
                    if (manager != null) {
                        manager.refreshActiveParameters();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("slipRepo");
                    throw null;
                }
                break;
            case 3:
                // startTimers runs only when turning the timers on while timersStarted is false,
                // and timersStarted then follows the new setting. Example: enabled false and
                // timersStarted false give startTimers, timersStarted true and a state built with
                // next true. The next click gives next false and no start.
                PerformanceViewModel viewModel = fragment.getViewModel();
                PerformanceState perf = (PerformanceState) fragment.getViewModel().state.getValue();
                boolean enabled = perf.timersEnabled;
                boolean next = !enabled;
                if (!enabled && !viewModel.timersStarted)
                    viewModel.startTimers();
                viewModel.timersStarted = next;
                MutableStateFlow stform = viewModel.mutableState;
                // The copy starts from mutableState's current value, not from perf, which was read
                // through the view model's state property.
                stform.setValue(PerformanceState.copyWith(
                        (PerformanceState) stform.getValue(), 0.0, null, null, 0.0,
                        null, null, null, null, null, null, null, null,
                        false, next, false, 24575));
                break;
            case 4:
                // Starts the timers without touching timersStarted or the published state, unlike
                // case 3.
                fragment.getViewModel().startTimers();
                break;
            case 5:
                PerformanceViewModel viewModel2 = fragment.getViewModel();
                PerformanceState perf2 = ((PerformanceState) fragment.getViewModel().state.getValue());
                // pulling comes from the published state, while recording comes from the view
                // model's own flag; the branches below test the combinations separately.
                boolean pulling = perf2.isRecordingPull;

                MutableStateFlow stform2 = viewModel2.mutableState;
                boolean recording = viewModel2.recordingActive;
                boolean toggled = !pulling;
                // Both flags off means a fresh pull: the frame buffer, its head and all three
                // stored sweeps are cleared before recordingActive becomes true.
                if (!pulling && !recording) {
                    // new recording begins
                    ListBuffer frames = (ListBuffer) viewModel2.sessionBuffer.buffer;
                    frames.clear();
                    viewModel2.sessionBuffer.head = null;
                    viewModel2.pendingSweep = null;
                    viewModel2.sweepResult = null;
                    viewModel2.bestSweep = null;
                }
                viewModel2.recordingActive = toggled;
                // recording stops
                if (pulling && recording) {
                    // Both flags on means a pull is ending, so computeSweep's result replaces
                    // sweepResult.
                    SweepResult computed = viewModel2.computeSweep();
                    viewModel2.sweepResult = computed;
                }
                // finishedSweep survives only when a pull just ended; otherwise peak power and
                // method keep their current values. Example: a finished sweep whose max point has
                // whp 245.6 sets peakHp to 245.6, while a start click leaves peakHp unchanged.
                SweepResult finishedSweep = viewModel2.sweepResult;
                if (!pulling || !recording)
                    finishedSweep = null;

                PerformanceState perf3 = (PerformanceState) stform2.getValue();
                SweepResult sweep = viewModel2.sweepResult;
                Double hp = finishedSweep != null ? Double.valueOf(finishedSweep.maxPoint().whp) : ((PerformanceState) stform2.getValue()).peakHp;
                Measurement method = (finishedSweep != null) ? finishedSweep.method : ((PerformanceState) stform2.getValue()).peakMethod;

                // The published state carries toggled and sweep; after a fresh start sweep is
                // null, because sweepResult was just cleared.
                stform2.setValue(PerformanceState.copyWith(
                                perf3, 0.0, null, null, 0.0,
                                null, null, null, null, null, hp,
                                method, sweep, toggled, false, false, 25087));

                ScheduledExecutorService exec = FileLogger.executor;
                StringBuilder log = new StringBuilder("Perf pull recording=");
                log.append(toggled);
                LogCategory ui = LogCategory.UI;
                // Every toggle is logged under LogCategory.UI with the new flag, for example "Perf
                // pull recording=true".
                FileLogger.log(ui, log.toString());

                // Only stopping a pull (pulling was true) saves the last-run results and logs a
                // dyno summary. The state is read again through getViewModel().state after the
                // update above.
                if (pulling) {
                    PerformanceState reslt = (PerformanceState) fragment.getViewModel().state.getValue();
                    PerformanceConfigStore prod = fragment.configRepo;
                    if (prod != null) {
                        // A null configRepo throws here, after the new state has already been
                        // published and logged.
                        prod.saveLastRunResults(reslt.zeroToSixtyTimeSec, reslt.quarterMileTimeSec, reslt.sixtyToOneThirtyTimeSec, reslt.peakHp, reslt.peakMethod);
                        String reslb;
                        if (reslt.dyno != null) {
                            SweepResult dyno = reslt.dyno;
                            // Locale.US keeps the decimal point a dot whatever the device locale,
                            // so log lines share one format. Example: whp 245.6 prints as 246
                            // through %.0f, and a correction factor of 1.0234 prints as 1.023.
                            Locale locale = Locale.US;
                            String fmt = "%s peak %.0f WHP @ %d, %d samples, sweep %d-%d ms, SAE %s, speed %s gear %s scale %s";
                            Object[] args = new Object[10];
                            args[0] = dyno.method;
                            Double whp = dyno.maxPoint().whp;
                            args[1] = whp;
                            args[2] = dyno.maxPoint().rpm;
                            args[3] = dyno.sampleCount;
                            args[4] = dyno.sweepStartMs;
                            args[5] = dyno.sweepEndMs;
                            String saeCf;
                            if (dyno.correctionFactor != null) {
                                Object cfObj = dyno.correctionFactor;
                                Number cfNum = (Number) cfObj;
                                double cfVal = cfNum.doubleValue();
                                Object[] cfArgs0 = new Object[1];
                                cfArgs0[0] = Double.valueOf(cfVal);
                                String fmt2 = "%.3f";
                                String formatted = String.format(locale, fmt2, cfArgs0);
                                saeCf = formatted;
                            } else {
                                // A missing correction factor prints as none; a missing speed
                                // source, gear or speed scale prints as -.
                                saeCf = "none";
                            }
                            args[6] = saeCf;
                            Object prepField;
                            if (dyno.speedSource != null) {
                                Object source = dyno.speedSource;
                                prepField = source;
                            } else{
                                prepField = "-";
                            }
                            Object speedFieldObj = prepField;
                            args[7] = speedFieldObj;
                            Object prepGear;
                            if (dyno.gear != null) {
                                Object gear = dyno.gear;
                                prepGear = gear;
                            } else{
                                prepGear = "-";
                            }
                            Object gearFieldObj = prepGear;
                            args[8] = gearFieldObj;
                            String scaleField;
                            if (dyno.speedScale != null) {
                                Object ssObj = dyno.speedScale;
                                Number ssNum = (Number) ssObj;
                                double ssVal = ssNum.doubleValue();
                                Object[] finalisedASpeed = new Object[1];
                                finalisedASpeed[0] = Double.valueOf(ssVal);
                                scaleField = String.format(locale, "%.3f", finalisedASpeed);
                            } else {
                                scaleField = "-";
                            }
                            args[9] = scaleField;
                            reslb = String.format(locale, fmt, args);
                        } else {
                            // With no dyno result the log records that no qualifying sweep was
                            // found, and the result cells are still refreshed.
                            reslb = "no qualifying WOT sweep";
                        }
                        FileLogger.log(ui, "Perf dyno: " + reslb);
                        fragment.updateResultCells();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("configRepo");
                        throw null;
                    }
                }
                break;
            default:
                EmberSwitch videoSwitch = fragment.runVideoToggle;
                // Any other action forwards the click only while the video switch is enabled, so a
                // disabled switch is never toggled through this path.
                if (videoSwitch != null) {
                    if (videoSwitch.isEnabled())
                        videoSwitch.performClick();
                } else{
                    Intrinsics.throwUninitializedPropertyAccessException("runVideoToggle");
                    throw null;
                }
                break;
        }
    }
}
