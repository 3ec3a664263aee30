/*
 * Applies each value emitted by the fragment's flows to the video-recording screen's views and
 * background jobs, all through the single fragment reference it holds. The recording-state branch
 * does the most work: it toggles the REC badge, starts or cancels the elapsed-time coroutine in
 * cameraJob, writes the footer, moves the record button between idle and summary states, rebinds
 * the camera preview when allowed, and dims the source control while recording. Each lateinit view
 * is checked before use, and an unset one throws UninitializedPropertyAccessException naming that
 * property.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import kotlin.Pair;
import kotlin.Unit;
import android.view.View;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One collector serving several fragment flows; kind picks the branch: 0 recording state, 1 theme,
 * 2 config reload, 3 status text, 4 overlay sample, any other value the perf overlay mirror. Every
 * branch returns Unit.INSTANCE.
 */
public final class RecordingUiUpdater implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * kind is set once at construction and switched on for every value, so each instance must
     * collect only the value type its branch casts p0 to.
     */
    public final int kind;
    public final VideoRecordingFragment fragment;

    public RecordingUiUpdater(VideoRecordingFragment videoRecordingFragment, int i) {
        this.kind = i;
        this.fragment = videoRecordingFragment;
    }

    /**
     * Every branch finishes synchronously and returns Unit without suspending, so the continuation
     * is never used.
     */
    @Override
    public final Object emit(Object p0, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        VideoRecordingFragment videoRecordingFragment = this.fragment;
        // z becomes true only when the fragment reports recording after the state update, and then
        // it dims the source control.
        boolean z = false;
        switch (this.kind) {
            case 0:
                VideoRecordingState eCUState = (VideoRecordingState) p0;
                // Only VideoRecording counts as recording. The REC chip is VISIBLE (0) only then
                // and GONE (8) otherwise.
                boolean z2 = eCUState instanceof VideoRecording;
                View view = videoRecordingFragment.recBadge;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recBadge");
                    throw null;
                }
                view.setVisibility(z2 ? 0 : 8);
                if (z2) {
                    // Starting a recording cancels statusJob, the job the SAVED branch below
                    // launches, so it does not outlive the state it was started for.
                    Job jobHandle = videoRecordingFragment.statusJob;
                    if (jobHandle != null) {
                        jobHandle.cancel(null);
                    }
                    // The timer restarts from the state's own startTime rather than the current
                    // clock, so when the same recording state is emitted again the count still
                    // runs from the original start.
                    long j = ((VideoRecording) eCUState).startTime;
                    // Any earlier timer is cancelled first, so this branch never leaves two
                    // elapsed-time jobs running side by side.
                    Job jobHandle2 = videoRecordingFragment.cameraJob;
                    if (jobHandle2 != null) {
                        jobHandle2.cancel(null);
                    }
                    // The job is launched in the view lifecycle owner's scope, so it is cancelled
                    // when the fragment's view is destroyed.
                    videoRecordingFragment.cameraJob = EcuPulseUtils.startCoroutineDeferred(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(videoRecordingFragment.getViewLifecycleOwner()), null, null, new ElapsedTimerJob(videoRecordingFragment, j, null), 3);
                    TextView textView = videoRecordingFragment.statusFooter;
                    if (textView != null) {
                        OverlayConfigStore configStore = videoRecordingFragment.overlayConfigRepo;
                        if (configStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                            throw null;
                        }
                        // The footer shows the no-audio warning only when the
                        // record_audio_with_video preference (default true) is on and RECORD_AUDIO
                        // reports a status other than 0; otherwise it shows the normal recording
                        // string.
                        String m2 = (configStore.prefs.getBoolean("record_audio_with_video", true) && AppUtils2.checkPermissionStatus(videoRecordingFragment.requireContext(), "android.permission.RECORD_AUDIO") != 0) ? "RECORDING · NO MICROPHONE AUDIO" : videoRecordingFragment.getString(R.string.video_recording);
                        textView.setText(m2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
                        throw null;
                    }
                } else {
                    // Any state other than recording first calls showConnectionState and stops the
                    // timer; the saving, saved and failure branches below may then overwrite the
                    // footer.
                    videoRecordingFragment.showConnectionState();
                    Job jobHandle3 = videoRecordingFragment.cameraJob;
                    if (jobHandle3 != null) {
                        jobHandle3.cancel(null);
                    }
                    // cameraJob is cleared to null, not just cancelled, so the next recording
                    // start finds no stale job.
                    videoRecordingFragment.cameraJob = null;
                    RecordButtonView recordButtonView = videoRecordingFragment.recordButton;
                    if (recordButtonView != null) {
                        // The button goes back to idle for every state other than recording before
                        // any change tied to one state.
                        recordButtonView.applyState(IdleState.IDLE);
                        // While goProActive is true, the saving, saved and failure updates are all
                        // skipped.
                        if (!videoRecordingFragment.goProActive) {
                            if (Intrinsics.areEqual(eCUState, SavingState.INSTANCE)) {
                                RecordButtonView recordButtonView2 = videoRecordingFragment.recordButton;
                                if (recordButtonView2 != null) {
                                    recordButtonView2.applyState(IdleState.IDLE);
                                    TextView textView2 = videoRecordingFragment.statusFooter;
                                    if (textView2 != null) {
                                        StringFormatter.setText(textView2, R.string.lint_ui_saving_video_5ef46d);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("recordButton");
                                    throw null;
                                }
                            } else if (Intrinsics.areEqual(eCUState, SavedState.INSTANCE)) {
                                RecordButtonView recordButtonView3 = videoRecordingFragment.recordButton;
                                if (recordButtonView3 != null) {
                                    // On a saved state, the button shows a SAVED summary, and
                                    // statusJob is replaced with a new OverlayParamLoader
                                    // coroutine in the view lifecycle scope.
                                    recordButtonView3.applyState(new SummaryState("SAVED"));
                                    Job jobHandle4 = videoRecordingFragment.statusJob;
                                    if (jobHandle4 != null) {
                                        jobHandle4.cancel(null);
                                    }
                                    videoRecordingFragment.statusJob = EcuPulseUtils.startCoroutineDeferred(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(videoRecordingFragment.getViewLifecycleOwner()), null, null, new OverlayParamLoader(videoRecordingFragment, null, 8), 3);
                                    TextView textView3 = videoRecordingFragment.statusFooter;
                                    if (textView3 != null) {
                                        textView3.setText(videoRecordingFragment.getString(R.string.video_saved));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("recordButton");
                                    throw null;
                                }
                            } else if (eCUState instanceof VideoFailed) {
                                RecordButtonView recordButtonView4 = videoRecordingFragment.recordButton;
                                if (recordButtonView4 != null) {
                                    recordButtonView4.applyState(IdleState.IDLE);
                                    TextView textView4 = videoRecordingFragment.statusFooter;
                                    if (textView4 != null) {
                                        textView4.setText(((VideoFailed) eCUState).message);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("recordButton");
                                    throw null;
                                }
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recordButton");
                        throw null;
                    }
                }
                // The preview is rebound to the recorder only when goProActive is false, the UI is
                // ready, the state is not saving and the CAMERA status is 0.
                if (!videoRecordingFragment.goProActive && videoRecordingFragment.isUiReady() && !(eCUState instanceof SavingState) && AppUtils2.checkPermissionStatus(videoRecordingFragment.requireContext(), "android.permission.CAMERA") == 0) {
                    BurnInRecorder recorder = videoRecordingFragment.getRecorder();
                    CameraPreviewView previewView = videoRecordingFragment.previewView;
                    if (previewView != null) {
                        recorder.bindLifecycle(previewView);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("previewView");
                        throw null;
                    }
                }
                // Dimming follows the fragment's isRecording() rather than this emission's state:
                // alpha is 0.4 while recording and 1.0 otherwise.
                if (videoRecordingFragment.isRecording()) {
                    z = true;
                } else {
                    videoRecordingFragment.showConnectionState();
                }
                View view2 = videoRecordingFragment.sourceControl;
                if (view2 != null) {
                    view2.setAlpha(z ? 0.4f : 1.0f);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sourceControl");
                throw null;
            case 1:
                // The emitted value is ignored; the theme is read again as a whole.
                videoRecordingFragment.applyTheme();
                return unit;
            case 2:
                // A new OverlayConfigStore built from the current context replaces the old one
                // before the selected preset is applied and the chips and parameter list are
                // rebuilt.
                videoRecordingFragment.overlayConfigRepo = new OverlayConfigStore(videoRecordingFragment.requireContext());
                videoRecordingFragment.applySelectedPreset();
                videoRecordingFragment.rebuildPresetChips();
                videoRecordingFragment.rebuildParamsList();
                return unit;
            case 3:
                String str = (String) p0;
                // A null status leaves the previous footer text in place.
                if (str != null) {
                    TextView textView5 = videoRecordingFragment.statusFooter;
                    if (textView5 != null) {
                        textView5.setText(str);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
                        throw null;
                    }
                }
                return unit;
            case 4:
                TelemetrySnapshot sampleSnapshot = (TelemetrySnapshot) p0;
                OverlayConfigStore overlayConfigStore = videoRecordingFragment.overlayConfigRepo;
                if (overlayConfigStore != null) {
                    // The parameter list is reloaded from the store for every sample; an empty
                    // list hides the overlay scrim and skips formatting.
                    List params = overlayConfigStore.loadParams();
                    if (params.isEmpty()) {
                        View view3 = videoRecordingFragment.overlayScrim;
                        if (view3 != null) {
                            view3.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("overlayScrim");
                            throw null;
                        }
                    } else {
                        View view4 = videoRecordingFragment.overlayScrim;
                        if (view4 != null) {
                            view4.setVisibility(View.VISIBLE);
                            // formatLines gets the parameter list, the display units and two
                            // lookups over the same snapshot, modes 0 and 1, and returns the two
                            // overlay lines as a Pair.
                            Pair lines = OverlayText.formatLines(params, videoRecordingFragment.displayUnits, new StringLookupFunction(sampleSnapshot, 0), new StringLookupFunction(sampleSnapshot, 1));
                            String str2 = (String) lines.getFirst();
                            String str3 = (String) lines.getSecond();
                            TextView textView6 = videoRecordingFragment.overlayLine1;
                            if (textView6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("overlayLine1");
                                throw null;
                            }
                            textView6.setText(str2);
                            TextView textView7 = videoRecordingFragment.overlayLine2;
                            if (textView7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("overlayLine2");
                                throw null;
                            }
                            textView7.setText(str3);
                            TextView textView8 = videoRecordingFragment.overlayLine2;
                            if (textView8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("overlayLine2");
                                throw null;
                            }
                            // The second overlay line is GONE when its text is empty and VISIBLE
                            // otherwise.
                            textView8.setVisibility(str3.length() == 0 ? 8 : 0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("overlayScrim");
                            throw null;
                        }
                    }
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                throw null;
            default:
                PerfOverlayState perfState = (PerfOverlayState) p0;
                // A null perf state hides the mirror.
                if (perfState == null) {
                    TextView view5 = videoRecordingFragment.perfOverlayMirror;
                    if (view5 != null) {
                        view5.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("perfOverlayMirror");
                        throw null;
                    }
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    String str4 = null;
                    // The time text prefers elapsedSeconds, then seconds derived from startedAt (a
                    // startedAt 10,000 ms before now gives formatSeconds(10.0)), and with neither
                    // it falls back to the label.
                    Number number = perfState.elapsedSeconds;
                    if (number != null) {
                        str4 = UiUtils.formatSeconds(number.doubleValue());
                    } else {
                        Number number2 = perfState.startedAt;
                        if (number2 != null) {
                            str4 = UiUtils.formatSeconds((currentTimeMillis - number2.longValue()) / 1000.0d);
                        }
                    }
                    if (str4 == null) {
                        str4 = perfState.label;
                    }
                    String str5 = perfState.message;
                    // The message shows only while the current wall-clock millis are below
                    // messageUntil.
                    if (str5 == null || currentTimeMillis >= perfState.messageUntil) {
                        str5 = null;
                    }
                    Number number3 = perfState.gear;
                    String str6 = null;
                    // A gear shows as G plus its number only when positive; gear 3 gives "G3",
                    // while 0 or null adds nothing.
                    if (number3 != null && number3.intValue() > 0) {
                        str6 = CompatUtil.concatInt("G", number3.intValue());
                    }
                    // Nulls are dropped, so only the parts present are joined with three spaces;
                    // if all three are missing, the mirror is hidden.
                    ArrayList m4 = ByteArrayUtils.filterNotNull(new String[]{str4, str5, str6});
                    if (m4.isEmpty()) {
                        TextView view6 = videoRecordingFragment.perfOverlayMirror;
                        if (view6 != null) {
                            view6.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("perfOverlayMirror");
                            throw null;
                        }
                    } else {
                        TextView view7 = videoRecordingFragment.perfOverlayMirror;
                        if (view7 != null) {
                            view7.setText(ListUtils.joinToString(m4, "   ", null, null, null, 62));
                            View view8 = videoRecordingFragment.perfOverlayMirror;
                            if (view8 != null) {
                                view8.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("perfOverlayMirror");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("perfOverlayMirror");
                            throw null;
                        }
                    }
                }
                return unit;
        }
    }
}
