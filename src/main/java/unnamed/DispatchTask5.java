// Build copy: kinds 9 (a media muxer track add), 10 (camera video-quality size selection) and 12 (a settings lint
// text), library internals that nothing constructs, are left out; the whole class stands in pending/leftout/unnamed/DispatchTask5.java.
package unnamed;


import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ecupulse.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * Bundles many unrelated one-shot actions behind ValueSupplier.get(), selected by kind. host and
 * dispatcher are untyped, and each branch casts them to the types it needs, so the pair passed in
 * must match the kind or get() fails with ClassCastException.
 */
public final class DispatchTask5 implements ValueSupplier {
    public final int kind;
    public final Object host;
    public final Object dispatcher;

    /**
     * The argument order is host, kind, dispatcher, which differs from the field order, so callers
     * must pass kind second.
     */
    public DispatchTask5(final Object host, final int kind, final Object dispatcher) {
        this.kind = kind;
        this.host = host;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object get() {
        final int kind = this.kind;
        final int argCount = 1;
        final boolean b = false;
        switch (kind) {
            // Any kind without its own case lands here. It closes the preset editor when the UI
            // state is an EditingPreset whose name equals the dispatcher string. For any other
            // state the compared name is null, so a null string also matches and the editor
            // closes.
            default: {
                final PresetEditorModel model = (PresetEditorModel) this.host;
                final String s = (String) this.dispatcher;
                final Object value = model.uiState.getValue();
                EditingPreset editing;
                if (value instanceof EditingPreset) {
                    editing = (EditingPreset) value;
                }
                else {
                    editing = null;
                }
                if (Intrinsics.areEqual(editing != null ? editing.name : null, s)) {
                    model.closeEditor();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                final VideoRecordingFragment videoRecordingFragment = (VideoRecordingFragment) this.host;
                final ParamEntry paramEntry = (ParamEntry) this.dispatcher;
                final OverlayConfigStore overlayConfigRepo = videoRecordingFragment.overlayConfigRepo;
                // When overlayConfigRepo is still null, this branch throws
                // UninitializedPropertyAccessException instead of returning.
                if (overlayConfigRepo != null) {
                    final String pkg = paramEntry.name;
                    pkg.getClass();
                    final Iterable params = overlayConfigRepo.loadParams();
                    final ArrayList<Object> list = new ArrayList<Object>();
                    final Iterator<Object> paramIterator = params.iterator();
                    // Filters by name, not identity: every saved ParamEntry whose name equals the
                    // given entry's name is dropped, and the rest keep their order. For saved
                    // names [rpm, boost, rpm] and entry rpm, [boost] is saved.
                    while (paramIterator.hasNext()) {
                        final Object next = paramIterator.next();
                        if (!Intrinsics.areEqual(((ParamEntry) next).name, pkg)) {
                            list.add(next);
                        }
                    }
                    overlayConfigRepo.saveParams((List) list);
                    videoRecordingFragment.rebuildParamsList();
                    videoRecordingFragment.clearMissingPreset();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                throw null;
            }
            case 15: {
                final VideoRecordingFragment videoRecordingFragment2 = (VideoRecordingFragment) this.host;
                final String s = (String) this.dispatcher;
                final OverlayConfigStore overlayConfigRepo2 = videoRecordingFragment2.overlayConfigRepo;
                if (overlayConfigRepo2 != null) {
                    final SharedPreferences prefs = overlayConfigRepo2.prefs;
                    final String json;
                    JSONObject jsonObject;
                    // A missing key or a null value falls back to "{}", and any parse failure
                    // falls back to an empty object. Stored JSON that fails to parse is therefore
                    // replaced by "{}" when it is written back below.
                    try {
                        final String string = prefs.getString("overlay_user_presets_json", "{}");
                        if (string == null) {
                            json = "{}";
                        }
                        else {
                            json = string;
                        }
                        jsonObject = new JSONObject(json);
                    }
                    catch (Exception ex) {
                        jsonObject = new JSONObject();
                    }
                    // Removing a name that isn't present leaves the object unchanged, but it is
                    // still rewritten to prefs.
                    jsonObject.remove(s);
                    final String jsonText = jsonObject.toString();
                    jsonText.getClass();
                    final SharedPreferences.Editor edit = prefs.edit();
                    edit.getClass();
                    edit.putString("overlay_user_presets_json", jsonText);
                    edit.apply();
                    // If the deleted preset was the selected one, the selection is cleared before
                    // applySelectedPreset and the chip and list rebuilds run.
                    if (Intrinsics.areEqual(prefs.getString("selected_overlay_preset", (String) null), s)) {
                        overlayConfigRepo2.saveSelectedPreset((String) null);
                    }
                    videoRecordingFragment2.applySelectedPreset();
                    videoRecordingFragment2.rebuildPresetChips();
                    videoRecordingFragment2.rebuildParamsList();
                    final VideoRecordingFragment videoRecordingFragment3 = videoRecordingFragment2;
                    final FrameLayout frameLayout = videoRecordingFragment3.root;
                    if (frameLayout != null) {
                        final String message = videoRecordingFragment3.getString(R.string.preset_deleted, s);
                        message.getClass();
                        // -1 is Snackbar.LENGTH_SHORT. A null root throws
                        // UninitializedPropertyAccessException after the preference change has
                        // already been applied.
                        com.google.android.material.snackbar.Snackbar.make(frameLayout, message, -1).show();
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                throw null;
            }
            // Returns a Boolean, not Unit. It is true only when the API level is 33 or higher, the
            // camera reports a non-empty set of stream use cases, and every SurfaceConfig's use
            // case is in that set.
            case 14: {
                final StreamUseCaseChecker checker = (StreamUseCaseChecker) this.host;
                final List list = (List) this.dispatcher;
                final LogTag logTag = StreamUseCaseSupport.TAG;
                final CharacteristicsSource characteristics = checker.characteristics;
                characteristics.getClass();
                if (Build.VERSION.SDK_INT >= 33) {
                    final CameraCharacteristics.Key key = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
                    final long[] useCases = (long[]) ((CameraCharacteristicsReader) characteristics).get(key);
                    if (useCases != null && useCases.length != 0) {
                        // Example: reported use cases {0, 1, 3} with configs of ordinals 1 and 3
                        // give true; a config with ordinal 4 gives false at once. An empty config
                        // list gives true.
                        final HashSet supportedUseCases = new HashSet<Long>();
                        for (final long longValue : useCases) {
                            supportedUseCases.add(longValue);
                        }
                        final Iterator<SurfaceConfig> configIterator = list.iterator();
                        while (configIterator.hasNext()) {
                            // ConfigSink's ordinals are the platform's stream use case values (DEFAULT 0 to VIDEO_CALL 5).
                            if (!supportedUseCases.contains((long) configIterator.next().useCase.ordinal())) {
                                return b;
                            }
                        }
                        return true;
                    }
                }
                return b;
            }
            case 13: {
                final SnapshotsFragment snapshotsFragment = (SnapshotsFragment) this.host;
                final PresetEntry presetEntry = (PresetEntry) this.dispatcher;
                final SimpleDateFormat timestamp_FORMAT = SnapshotsFragment.timeFormat;
                final String presetName = presetEntry.name;
                presetName.getClass();
                final SnapshotViewModel exportJob = snapshotsFragment.viewModel();
                presetName.getClass();
                // loadPreset runs twice, once to check and once to fetch. An unavailable preset
                // only shows a toast and leaves the selection unchanged.
                if (exportJob.repository.loadPreset(presetName) == null) {
                    Toast.makeText((Context) snapshotsFragment.requireContext(), (CharSequence) (presetName + " isn't available on this ECU (channel not exposed)"), Toast.LENGTH_SHORT).show();
                }
                else {
                    final CustomPreset preset = snapshotsFragment.viewModel().repository.loadPreset(presetName);
                    if (preset != null) {
                        // The preset is saved back before setSelectedPresetName. If the second
                        // load returns null, only the selection name is set.
                        snapshotsFragment.viewModel().repository.savePreset(preset);
                    }
                    snapshotsFragment.viewModel().repository.setSelectedPresetName(presetName);
                    final ScheduledExecutorService executor = FileLogger.executor;
                    final LogCategory ui = LogCategory.UI;
                    FileLogger.log(ui, "snaps armed preset " + presetName);
                    snapshotsFragment.rebuildChips();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                final RegexWrapper regexWrapper = (RegexWrapper) this.host;
                final CharSequence charSequence = (CharSequence) this.dispatcher;
                regexWrapper.getClass();
                charSequence.getClass();
                final Matcher matcher = regexWrapper.pattern.matcher(charSequence);
                matcher.getClass();
                // The result of findMatchFrom from index 0 is returned as is. The getClass calls
                // throw NullPointerException for a null wrapper, input or matcher.
                return AppUtils2.findMatchFrom(matcher, 0, charSequence);
            }
            // Kinds 8 and 7 insert text at the formula editor's cursor: kind 8 a raw string, kind
            // 7 a channel's name.
            case 8: {
                ((FormulaEditorFragment) this.host).insertAtCursor((String) this.dispatcher);
                break;
            }
            case 7: {
                ((FormulaEditorFragment) this.host).insertAtCursor(((ChannelDescriptor) this.dispatcher).name);
                break;
            }
            case 6: {
                ConnectionManager.onConnected((ConnectionManager) this.host, (ConnectedInfo) this.dispatcher);
                break;
            }
            case 5: {
                final AtomicBoolean atomicBoolean = (AtomicBoolean) this.host;
                final LatestValueGate latestValueGate = (LatestValueGate) this.dispatcher;
                // The compareAndSet makes this body run at most once per AtomicBoolean, however
                // often or from however many threads get() is called.
                if (atomicBoolean.compareAndSet(false, true)) {
                    PendingValue pendingValue = null;
                    // Under the gate's lock, pending is cleared and set again only if an active
                    // gate holds a value. That value is taken with the current generation and the
                    // slot is emptied, so it is handed out once.
                    synchronized (latestValueGate) {
                        latestValueGate.pending = false;
                        if (latestValueGate.active && latestValueGate.value != null) {
                            pendingValue = new PendingValue(latestValueGate.generation, latestValueGate.value);
                            latestValueGate.value = null;
                            latestValueGate.pending = true;
                        }
                    }
                    if (pendingValue != null) {
                        // dispatch is called after the synchronized block ends, so the gate's
                        // monitor isn't held while it runs.
                        latestValueGate.dispatch(pendingValue);
                    }
                }
                return Unit.INSTANCE;
            }
            // Kinds 4, 3 and 2 each unregister a camera availability callback; kind 3 reaches the
            // CameraManager through the monitor instead of receiving it directly.
            case 4: {
                ((CameraManager) this.host).unregisterAvailabilityCallback((AvailabilityListener) this.dispatcher);
                break;
            }
            case 3: {
                final CameraDeviceMonitor monitor = (CameraDeviceMonitor) this.host;
                final AvailabilityListener listener = (AvailabilityListener) this.dispatcher;
                monitor.cameraManager.unregisterAvailabilityCallback(listener);
                break;
            }
            case 2: {
                ((CameraManager) this.host).unregisterAvailabilityCallback((CameraAvailabilityWatcher) this.dispatcher);
                break;
            }
            case 1: {
                final AlarmRule alarmRule = (AlarmRule) this.host;
                final AlarmSoundPlayer soundPlayer = (AlarmSoundPlayer) this.dispatcher;
                final ScheduledExecutorService executor = FileLogger.executor;
                final LogCategory alarm = LogCategory.ALARM;
                final String name = alarmRule.name;
                final AlarmSeverity severity = alarmRule.severity;
                final AlarmActions actions = alarmRule.actions;
                final boolean tone = actions.tone;
                final String soundUri = actions.soundUri;
                final boolean voice = actions.voice;
                // The announcement is logged before any sound, even for a severity that then plays
                // nothing.
                FileLogger.log(alarm, "announce '" + name + "' sev=" + severity + " tone=" + tone + " voice=" + voice);
                // Ordinal 0 plays soundUri if set, else tone(93, 400), and then, if voice is on,
                // speaks voicePhrase or the rule name when that is null. Ordinal 1 plays soundUri
                // or tone(28, 200) and never speaks. Ordinal 2 only logs. Any other ordinal calls
                // noWhenBranchMatched, and if that returns, get() returns null.
                switch (severity.ordinal()) {
                    default: {
                        PreconditionsKt__PreconditionsKt.noWhenBranchMatched();
                        return null;
                    }
                    case 2: {
                        break;
                    }
                    case 1: {
                        if (soundUri != null) {
                            soundPlayer.playSound(soundUri);
                            break;
                        }
                        if (tone) {
                            soundPlayer.playTone(28, 200);
                            break;
                        }
                        break;
                    }
                    case 0: {
                        if (soundUri != null) {
                            soundPlayer.playSound(soundUri);
                        }
                        else if (tone) {
                            soundPlayer.playTone(93, 400);
                        }
                        if (voice) {
                            String name2;
                            if ((name2 = actions.voicePhrase) == null) {
                                name2 = alarmRule.name;
                            }
                            soundPlayer.speakTts(name2);
                            break;
                        }
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            // Kind 0 forwards dispatcher as the payload to the host callback.
            case 0: {
                ((SwitchedCallback) this.host).handle((CallbackPayload) this.dispatcher);
                return Unit.INSTANCE;
            }
        }
        // Kinds that break out of the switch (2, 3, 4, 6, 7, 8) all end here and return Unit.
        return Unit.INSTANCE;
    }
}
