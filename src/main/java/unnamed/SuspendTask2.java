package unnamed;

// Build copy: kinds 0-4, 6-9 and 11 are left out (whole file in pending/leftout/unnamed). Nothing in the app
// builds them: 6 and 7 belong to the camera request scheduler copy, the others (GoPro, profile reads, watch
// sync, snapshot list, USB serial write, camera config, burn-in auto start) have no caller that constructs
// them. The app builds kinds 5 (snapshots matched to the pulls that hold them, SnapshotLoader), 10 (video
// overlay parameters) and 12 (wideband parameter loaders).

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
            case 5:
                return ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 10:
                ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((SuspendTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.label) {
            case 5:
                return new SuspendTask2((Context) this.first, (List) this.second, continuation, 5);
            case 10: {
                SuspendTask2 task = new SuspendTask2((VideoRecordingFragment) this.second, continuation, 10);
                task.first = obj;
                return task;
            }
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
            case 10:
                AppUtils.throwIfFailed(obj);
                CoroutineScope provider3 = (CoroutineScope) this.first;
                VideoRecordingFragment videoRecordingFragment = (VideoRecordingFragment) this.second;
                EcuPulseUtils.startCoroutineDeferred(provider3, null, null, new OverlayParamLoader(videoRecordingFragment, null, 0), 3);
                EcuPulseUtils.startCoroutineDeferred(provider3, null, null, new OverlayParamLoader(videoRecordingFragment, null, 10), 3);
                videoRecordingFragment.refreshPreviewState();
                return unitValue;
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
