package unnamed;

// Build copy: kinds 0-9 and 11 are left out (whole file in pending/leftout/unnamed). Nothing in the app builds
// them: 6 and 7 belong to the camera request scheduler copy, the others (GoPro, profile reads, watch sync,
// snapshots, USB serial write, camera config, burn-in auto start) have no caller that constructs them. The
// app builds kinds 10 (video overlay parameters) and 12 (wideband parameter loaders).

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
            case 10:
                AppUtils.throwIfFailed(obj);
                CoroutineScope provider3 = (CoroutineScope) this.first;
                VideoRecordingFragment videoRecordingFragment = (VideoRecordingFragment) this.second;
                EcuPulseUtils.startCoroutineDeferred(provider3, null, null, new OverlayParamLoader(videoRecordingFragment, null, 0), 3);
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
