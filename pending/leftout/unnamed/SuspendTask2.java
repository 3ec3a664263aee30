package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Pair;
import kotlin.Unit;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one of thirteen coroutine bodies, chosen by label. The types held in first and second
 * depend on label, and create casts them back to those types.
 */
public final class SuspendTask2 extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int label;
    public Object first;
    public final Object second;

    /**
     * Used by labels whose receiver argument becomes first later in create; only second (the
     * fragment) is captured here.
     */
    public SuspendTask2(BaseFragment fragment, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.second = fragment;
    }

    /**
     * This constructor and the next store the same two fields and differ only in parameter order.
     */
    public SuspendTask2(Object first, Object second, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.first = first;
        this.second = second;
    }

    public SuspendTask2(Continuation continuation, Object first, Object second, int label) {
        super(2, continuation);
        this.label = label;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label) {
            case 0:
                ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                return ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                ((SuspendTask2) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                return ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                return ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.label) {
            case 0: {
                SuspendTask2 task = new SuspendTask2((GoProPairingFragment) this.second, continuation, 0);
                task.first = obj;
                return task;
            }
            case 1:
                return new SuspendTask2((CarProfilesFragment) this.first, (Uri) this.second, continuation, 1);
            case 2:
                return new SuspendTask2((VehicleSetupFragment) this.first, (Uri) this.second, continuation, 2);
            case 3: {
                SuspendTask2 task = new SuspendTask2((WatchSyncFragment) this.second, continuation, 3);
                task.first = obj;
                return task;
            }
            case 4: {
                SuspendTask2 task = new SuspendTask2((SnapshotsFragment) this.second, continuation, 4);
                task.first = obj;
                return task;
            }
            case 5:
                return new SuspendTask2((Context) this.first, (List) this.second, continuation, 5);
            case 6:
                return new SuspendTask2(continuation, (Set) this.first, (RequestScheduler) this.second, 6);
            case 7:
                return new SuspendTask2(continuation, (RequestScheduler) this.first, (ReconnectClock) this.second, 7);
            case 8:
                return new SuspendTask2((UsbSerialTransport) this.first, (byte[]) this.second, continuation, 8);
            case 9:
                return new SuspendTask2((ConfigState) this.first, (ProcessingException) this.second, continuation, 9);
            case 10: {
                SuspendTask2 task = new SuspendTask2((VideoRecordingFragment) this.second, continuation, 10);
                task.first = obj;
                return task;
            }
            case 11:
                return new SuspendTask2((BurnInRecorder) this.first, (List) this.second, continuation, 11);
            default: {
                SuspendTask2 task = new SuspendTask2((WidebandAfrFragment) this.second, continuation, 12);
                task.first = obj;
                return task;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        Unit unitValue = Unit.INSTANCE;
        switch (i) {
            case 0:
                AppUtils.throwIfFailed(obj);
                CoroutineScope provider = (CoroutineScope) this.first;
                GoProPairingFragment goProPairingFragment = (GoProPairingFragment) this.second;
                // Both launches share the receiver scope and fragment and differ only in the
                // ContinuationWrapper6 variant.
                EcuPulseUtils.startCoroutineDeferred(provider, null, null, new ContinuationWrapper6(goProPairingFragment, null, 0), 3);
                EcuPulseUtils.startCoroutineDeferred(provider, null, null, new ContinuationWrapper6(goProPairingFragment, null, 1), 3);
                return unitValue;
            case 1:
                // Reads the picked profile as UTF-8 text, capped at 8 MiB; any failure yields null.
                AppUtils.throwIfFailed(obj);
                InputStream profileStream;
                try {
                    CarProfilesFragment carProfilesFragment = (CarProfilesFragment) this.first;
                    profileStream = carProfilesFragment.requireContext().getContentResolver().openInputStream((Uri) this.second);
                    if (profileStream == null) {
                        return null;
                    }
                } catch (Exception openError) {
                    return null;
                }
                String profileText;
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = profileStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        // The check runs before each write, so output never grows past 8388608
                        // bytes (8 * 1024 * 1024). A chunk that would cross the cap throws even if
                        // part of it fits. For example, 8388000 buffered plus 8192 read is
                        // 8396192, which fails.
                        if (output.size() + read > 8388608) {
                            throw new IllegalArgumentException("Profile exceeds the 8 MiB import limit");
                        }
                        output.write(buffer, 0, read);
                    }
                    // Decoding with a charset name replaces malformed UTF-8 sequences rather than
                    // failing.
                    profileText = output.toString("UTF-8");
                    profileText.getClass();
                } catch (Throwable readError) {
                    // An Exception from reading, including the size limit, goes to
                    // closeWithSuppressed and then ends in null. An Error is not caught by the
                    // inner handler and still propagates.
                    try {
                        throw readError;
                    } catch (Throwable rethrown) {
                        try {
                            AppUtils2.closeWithSuppressed(profileStream, readError);
                            throw rethrown;
                        } catch (Exception closeError) {
                            return null;
                        }
                    }
                }
                try {
                    // If close fails after a successful read, the method returns null and the text
                    // is lost.
                    profileStream.close();
                    return profileText;
                } catch (Exception closeError) {
                    return null;
                }
            case 2:
                // Same read as the profile case: 8 MiB cap, UTF-8, and null on any open, read or
                // close failure.
                AppUtils.throwIfFailed(obj);
                InputStream vehicleStream;
                try {
                    VehicleSetupFragment vehicleSetupFragment = (VehicleSetupFragment) this.first;
                    vehicleStream = vehicleSetupFragment.requireContext().getContentResolver().openInputStream((Uri) this.second);
                    if (vehicleStream == null) {
                        return null;
                    }
                } catch (Exception openError) {
                    return null;
                }
                String vehicleText;
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = vehicleStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        if (output.size() + read > 8388608) {
                            throw new IllegalArgumentException("Profile exceeds the 8 MiB import limit");
                        }
                        output.write(buffer, 0, read);
                    }
                    vehicleText = output.toString("UTF-8");
                    vehicleText.getClass();
                } catch (Throwable readError) {
                    try {
                        throw readError;
                    } catch (Throwable rethrown) {
                        try {
                            AppUtils2.closeWithSuppressed(vehicleStream, readError);
                            throw rethrown;
                        } catch (Exception closeError) {
                            return null;
                        }
                    }
                }
                try {
                    vehicleStream.close();
                    return vehicleText;
                } catch (Exception closeError) {
                    return null;
                }
            case 3:
                AppUtils.throwIfFailed(obj);
                CoroutineScope provider2 = (CoroutineScope) this.first;
                WatchSyncFragment watchSyncFragment = (WatchSyncFragment) this.second;
                EcuPulseUtils.startCoroutineDeferred(provider2, null, null, new LifecycleCoroutine(watchSyncFragment, null, 0), 3);
                EcuPulseUtils.startCoroutineDeferred(provider2, null, null, new LifecycleCoroutine(watchSyncFragment, null, 1), 3);
                return unitValue;
            case 4:
                AppUtils.throwIfFailed(obj);
                List list = (List) this.first;
                SnapshotsFragment snapshotsFragment = (SnapshotsFragment) this.second;
                MultiTypeAdapter multiTypeAdapter = snapshotsFragment.adapter;
                multiTypeAdapter.getClass();
                list.getClass();
                // The adapter's own list is changed in place. previousItems must be copied before
                // clear so that dispatchDiff sees the old contents. The cast assumes items is an
                // ArrayList.
                ArrayList currentItems = (ArrayList) multiTypeAdapter.items;
                List previousItems = CollectionUtils2.toList(currentItems);
                currentItems.clear();
                currentItems.addAll(list);
                ListUtils.dispatchDiff(multiTypeAdapter, previousItems, currentItems, new RetryPolicy(0));
                View view = snapshotsFragment.emptyState;
                if (view == null) {
                    InitChecks.throwUninitialized("emptyState");
                    throw null;
                }
                // GONE (8) while items exist, VISIBLE (0) only for an empty list.
                view.setVisibility(!list.isEmpty() ? 8 : 0);
                Context applicationContext = snapshotsFragment.requireContext().getApplicationContext();
                // Scoped to the view lifecycle owner, so it is tied to the fragment's view, not
                // the fragment.
                EcuPulseUtils.startCoroutineDeferred(CollectionUtils.lifecycleScope(snapshotsFragment.getViewLifecycleOwner()), null, null, new ObdSessionCoroutine(snapshotsFragment, applicationContext, list, null), 3);
                return unitValue;
            case 5:
                AppUtils.throwIfFailed(obj);
                // getExternalFilesDir may return null. new File(null, "EcuPulse") then resolves as
                // the relative path "EcuPulse".
                File externalFilesDir = ((Context) this.first).getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                File sidecarDir = new File(externalFilesDir, "EcuPulse");
                PullSidecars pullSidecars = PullSidecars.INSTANCE;
                Iterable sidecarEntries = PullSidecars.listSidecars(sidecarDir);
                ArrayList<Pair> sidecars = new ArrayList<>();
                for (Pair entry : (Iterable<Pair>) sidecarEntries) {
                    File file = (File) entry.getFirst();
                    PullMetadata metadata = (PullMetadata) entry.getSecond();
                    // Sidecars without metadata are dropped and can never match.
                    Pair pair = metadata != null ? new Pair(file, metadata) : null;
                    if (pair != null) {
                        sidecars.add(pair);
                    }
                }
                List entries = (List) this.second;
                ArrayList<Snapshot2> snapshots = new ArrayList<>();
                // Entries that are not Snapshot2 are skipped.
                for (Object entry : entries) {
                    if (entry instanceof Snapshot2) {
                        snapshots.add((Snapshot2) entry);
                    }
                }
                // Pairs each snapshot with the first sidecar whose recording window contains its timestamp.
                ArrayList matches = new ArrayList();
                for (Snapshot2 snapshot : snapshots) {
                    Object match;
                    Iterator it = sidecars.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            long timestamp = snapshot.timestampMillis;
                            PullMetadata pullMetadata = (PullMetadata) ((Pair) next).getSecond();
                            pullMetadata.getClass();
                            double duration = pullMetadata.durationSec;
                            // A start time of 0 or less counts as absent, so that sidecar is
                            // skipped.
                            Long startedAt = pullMetadata.startedAtEpochMillis > 0 ? Long.valueOf(pullMetadata.startedAtEpochMillis) : null;
                            if (startedAt != null) {
                                long longValue = startedAt.longValue();
                                // The window is inclusive at both ends. Start 1000 with duration
                                // 2.5 s matches timestamps 1000 through 3500. The abs check
                                // rejects infinite and NaN durations.
                                if (pullMetadata.valid && Math.abs(duration) <= Double.MAX_VALUE && duration >= 0.0d && timestamp >= longValue && timestamp - longValue <= duration * 1000.0d) {
                                    match = next;
                                    break;
                                }
                            }
                        } else {
                            match = null;
                            break;
                        }
                    }
                    Pair matchedPair = (Pair) match;
                    // The result is keyed by snapshot id. Snapshots without a matching sidecar are
                    // left out of the map.
                    Pair result = matchedPair != null ? new Pair(snapshot.id, new Pair((File) matchedPair.getFirst(), (PullMetadata) matchedPair.getSecond())) : null;
                    if (result != null) {
                        matches.add(result);
                    }
                }
                return CollectionUtils.toMap(matches);
            case 6:
                AppUtils.throwIfFailed(obj);
                // An empty set leaves focusMode untouched and sends no update.
                if (!((Set) this.first).isEmpty()) {
                    ConfigState configState = new ConfigState((Set) this.first, true);
                    ConfigValues configValues = ((ConfigStatus) configState.status.getValue()).isReady() ? (ConfigValues) configState.values.getValue() : null;
                    // Falls back to 1 when no focus setting is stored (-1).
                    int focusMode = 1;
                    if (configValues != null) {
                        FocusSetting focusSetting = configValues.focusSetting;
                        if (focusSetting != null && focusSetting.mode != -1) {
                            focusMode = focusSetting.mode;
                        }
                    }
                    final RequestScheduler requestScheduler = (RequestScheduler) this.second;
                    boolean changed;
                    // Compare-and-set under the lock. requestUpdate runs outside the lock and only
                    // when the value actually changed.
                    synchronized (requestScheduler.lock) {
                        changed = false;
                        if (requestScheduler.focusMode != focusMode) {
                            requestScheduler.focusMode = focusMode;
                            changed = true;
                        }
                    }
                    if (changed) {
                        requestScheduler.requestUpdate();
                    }
                }
                return unitValue;
            case 7:
                AppUtils.throwIfFailed(obj);
                final RequestScheduler scheduler = (RequestScheduler) this.first;
                long token = ((ReconnectClock) this.second).value;
                ResultFactory session = scheduler.session;
                if (session == null) {
                    scheduler.reportError(new CameraException("Camera is not active."));
                } else {
                    boolean current;
                    synchronized (scheduler.lock) {
                        // If the token differs from requestToken, the work is dropped without
                        // reporting an error.
                        current = token == scheduler.requestToken;
                    }
                    if (current) {
                        int exposureMode;
                        int afSetting;
                        boolean exposureLocked;
                        Integer exposureOverride;
                        // All four fields are read under one lock so they form a consistent
                        // snapshot.
                        synchronized (scheduler.lock) {
                            exposureMode = scheduler.exposureMode;
                            afSetting = scheduler.focusMode;
                            exposureLocked = scheduler.exposureLocked;
                            exposureOverride = scheduler.exposureOverride;
                        }
                        int aeMode = scheduler.resolveAeMode(exposureMode, exposureLocked, exposureOverride);
                        // Camera2 AF modes: setting 3 maps to CONTINUOUS_VIDEO (3); every other
                        // setting maps to CONTINUOUS_PICTURE (4).
                        int afMode = afSetting == 1 ? 4 : afSetting == 3 ? 3 : 4;
                        final Pair[] pairs = new Pair[3];
                        pairs[0] = new Pair(CaptureRequest.CONTROL_AE_MODE, EcuPulseUtils.pickSupportedMode(scheduler.camera.characteristics, aeMode));
                        CharacteristicsSource characteristicsSource = scheduler.camera.characteristics;
                        characteristicsSource.getClass();
                        // Fallback order: the requested mode if available, else 4, else AUTO (1),
                        // else OFF (0).
                        pairs[1] = new Pair(CaptureRequest.CONTROL_AF_MODE, EcuPulseUtils.getAfAvailableModes(characteristicsSource).contains(Integer.valueOf(afMode)) ? Integer.valueOf(afMode) : !EcuPulseUtils.getAfAvailableModes(characteristicsSource).contains(4) ? EcuPulseUtils.getAfAvailableModes(characteristicsSource).contains(1) ? 1 : 0 : 4);
                        CharacteristicsSource characteristicsSource2 = scheduler.camera.characteristics;
                        characteristicsSource2.getClass();
                        // AWB AUTO (1) if the camera lists it, otherwise OFF (0).
                        pairs[2] = new Pair(CaptureRequest.CONTROL_AWB_MODE, Integer.valueOf(EcuPulseUtils.getAwbAvailableModes(characteristicsSource2).contains(1) || EcuPulseUtils.getAwbAvailableModes(characteristicsSource2).contains(1) ? 1 : 0));
                        Map settings = CollectionUtils.mapOf(pairs);
                        try {
                            // Failures while building the request go to reportError instead of
                            // propagating.
                            Deferred createWithConfig = session.createWithConfig(settings, ParameterMap.DEFAULT, CommonDefaults.defaultMode);
                            List listeners;
                            synchronized (scheduler.lock) {
                                // Listeners are copied under the lock, so the completion callback
                                // iterates a fixed list.
                                listeners = CollectionUtils2.toList(scheduler.listeners);
                            }
                            CallbackRouter callbackRouter = new CallbackRouter(listeners, 13, scheduler);
                            ((CompletionJob) createWithConfig).invokeOnCompletion(callbackRouter);
                        } catch (Exception e) {
                            scheduler.reportError(e);
                        }
                    }
                }
                return unitValue;
            case 8:
                AppUtils.throwIfFailed(obj);
                UsbSerialTransport usbSerialDriver2 = (UsbSerialTransport) this.first;
                // Writes only while connected; otherwise it fails with "Not connected".
                if (usbSerialDriver2.connected) {
                    usbSerialDriver2.port.write((byte[]) this.second, 1000);
                    return unitValue;
                }
                CodeSwitcher.fail("Not connected");
                return null;
            case 9:
                AppUtils.throwIfFailed(obj);
                Item item = ((ProcessingException) this.second).item;
                // A null item throws here, before update is called.
                item.getClass();
                ((ConfigState) this.first).update(item);
                return unitValue;
            case 10:
                AppUtils.throwIfFailed(obj);
                CoroutineScope provider3 = (CoroutineScope) this.first;
                VideoRecordingFragment videoRecordingFragment = (VideoRecordingFragment) this.second;
                EcuPulseUtils.startCoroutineDeferred(provider3, null, null, new OverlayParamLoader(videoRecordingFragment, null, 0), 3);
                videoRecordingFragment.refreshPreviewState();
                return unitValue;
            case 11:
                AppUtils.throwIfFailed(obj);
                BurnInRecorder recorder = (BurnInRecorder) this.first;
                SharedPreferences sharedPreferences = recorder.application.getApplicationContext().getSharedPreferences("overlay_config", 0);
                sharedPreferences.getClass();
                Boolean started;
                // Returns true only if all of these hold: API 29 or higher, video_with_perf_run
                // set, autoStart enabled, not already recording or saving, and CAMERA permission
                // granted (0). Otherwise it returns false.
                if (Build.VERSION.SDK_INT >= 29 && sharedPreferences.getBoolean("video_with_perf_run", false)) {
                    if (recorder.ready && !recorder.isRecording() && !(recorder.stateHolder.getValue() instanceof SavingState)) {
                        if (AppUtils2.checkPermissionStatus(recorder.application, "android.permission.CAMERA") == 0) {
                            List params = EmptyList.INSTANCE;
                            String string = sharedPreferences.getString("overlay_params_json", null);
                            if (string != null) {
                                try {
                                    // A parse failure at any element discards the whole stored
                                    // array, because params is assigned only after the loop
                                    // finishes.
                                    JSONArray jsonArray = new JSONArray(string);
                                    int length = jsonArray.length();
                                    ArrayList parsed = new ArrayList(length);
                                    for (int index = 0; index < length; index++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                                        jsonObject.getClass();
                                        parsed.add(OverlayConfigStore.parseParam(jsonObject));
                                    }
                                    params = parsed;
                                } catch (Exception ignored) {
                                    // Unreadable stored params fall back to the given defaults.
                                }
                            }
                            List defaults = (List) this.second;
                            // Stored params take priority. If they are empty or unreadable, the
                            // given defaults are used; if both are empty, nothing starts.
                            if (params.isEmpty()) {
                                params = defaults;
                            }
                            if (params.isEmpty()) {
                                started = Boolean.FALSE;
                            } else {
                                ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
                                FileLogger.log(LogCategory.VIDEO, "perf-run video: starting burn-in (" + params.size() + " params)");
                                recorder.startBurnIn(params);
                                // Reports whether recording is actually running after start, so a
                                // start that did not take returns false.
                                started = recorder.isRecording();
                            }
                        } else {
                            ScheduledExecutorService scheduledExecutorService2 = FileLogger.executor;
                            FileLogger.log(LogCategory.VIDEO, "perf-run video skipped: no camera permission");
                            started = Boolean.FALSE;
                        }
                    } else {
                        started = Boolean.FALSE;
                    }
                } else {
                    started = Boolean.FALSE;
                }
                return started;
            default:
                AppUtils.throwIfFailed(obj);
                CoroutineScope provider4 = (CoroutineScope) this.first;
                WidebandAfrFragment widebandAfrFragment = (WidebandAfrFragment) this.second;
                // Launches loader variants 1, 2 and 3 in the same scope.
                EcuPulseUtils.startCoroutineDeferred(provider4, null, null, new ParamSelectionLoader(widebandAfrFragment, null, 1), 3);
                EcuPulseUtils.startCoroutineDeferred(provider4, null, null, new ParamSelectionLoader(widebandAfrFragment, null, 2), 3);
                EcuPulseUtils.startCoroutineDeferred(provider4, null, null, new ParamSelectionLoader(widebandAfrFragment, null, 3), 3);
                return unitValue;
        }
    }
}
