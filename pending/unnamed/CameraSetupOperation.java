/*
 * Runs one of two camera2 jobs as a coroutine body, chosen by the variant fixed at construction,
 * and no path in it ever suspends. invoke builds a fresh copy through create and runs
 * invokeSuspend at once, so each run sees the same camera id, holder and variant. Both branches
 * take the callback from the holder; variant 0 also reads the holder's entry pair, and the other
 * branch reads its camera manager proxy. Each failure is sorted by exception type into a callback
 * report, a silent null, or a rethrow, and the default branch only fetches a setup object after
 * the support check returns TRUE.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;

/**
 * Variant 0 builds a SessionResult from the holder's camera entries. Any other variant returns a
 * SessionHandle for the camera's CameraDeviceSetup when supported. Handled failures are reported
 * through the callback and yield null.
 */
public final class CameraSetupOperation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Never changes after construction and is passed to every copy made by create; 0 selects the
     * entry-list branch and every other value the setup branch.
     */
    public final int variant;
    public final String cameraId;
    public final ServiceStopper cameraHolder;

    /**
     * The parameter order (id, holder, continuation, variant) differs from the field order, so
     * callers must pass the id first and the variant last.
     */
    public CameraSetupOperation(String str, ServiceStopper serviceStopper, Continuation continuation, int variant) {
        // The arity 2 matches the two arguments invoke receives.
        super(2, continuation);
        this.variant = variant;
        this.cameraHolder = serviceStopper;
        this.cameraId = str;
    }

    @Override // unnamed.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        // The scope is cast but create ignores it, so only the continuation and the stored fields
        // shape the new run.
        CoroutineScope provider = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Unit is passed as the resumed result because this is a fresh start with no prior value.
        return ((CameraSetupOperation) create(provider, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets a fresh instance carrying the same camera id, holder and variant.
        return new CameraSetupOperation(this.cameraId, this.cameraHolder, continuation, this.variant);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        String str = this.cameraId;
        ServiceStopper serviceStopper = this.cameraHolder;
        switch (this.variant) {
            case 0: {
                AppUtils.throwIfFailed(result);
                Assertions2.check(str);
                CaptureCallback callback = serviceStopper.callback;
                try {
                    // The pair and either entry may fail here; any failure before the final return
                    // discards the partly built list and goes to the outer catch.
                    CameraEntryPair pair = (CameraEntryPair) serviceStopper.entries.getValue();
                    ArrayList arrayList = new ArrayList();
                    CameraEntry first = pair.first;
                    if (first != null) {
                        // A pair with only second set yields a list of one; a pair with neither
                        // set yields an empty list, which is still wrapped and returned.
                        arrayList.add(new SessionResult(first.value, str));
                    }
                    CameraEntry second = pair.second;
                    if (second != null) {
                        // A second entry that throws UnsupportedOperationException is dropped and
                        // the first is still returned. The first entry has no such guard, so its
                        // failure reaches the outer catch.
                        try {
                            arrayList.add(new SessionResult(second.value, str));
                        } catch (UnsupportedOperationException unused) {
                        }
                    }
                    return new SessionResult(arrayList);
                } catch (Exception e) {
                    // The CameraAccessException reason maps to a callback code and is reported
                    // with true. The mapping is 1→3, 2→6, 3→0, 4→1, 5→2 and anything else→11.
                    if (e instanceof CameraAccessException) {
                        e.getMessage();
                        int reason = ((CameraAccessException) e).getReason();
                        // Starting at 0 makes reason 3 need no branch: reason 3 passes the tests
                        // against 1 and 2, fails the one against 3, and leaves i at 0.
                        int i = 0;
                        if (reason != 1) {
                            if (reason != 2) {
                                if (reason != 3) {
                                    if (reason != 4) {
                                        if (reason != 5) {
                                            e.toString();
                                            i = 11;
                                        } else {
                                            i = 2;
                                        }
                                    } else {
                                        i = 1;
                                    }
                                }
                            } else {
                                i = 6;
                            }
                        } else {
                            i = 3;
                        }
                        // Every handled case returns null, so a caller cannot tell a reported
                        // failure from a silent IllegalStateException by the return value alone.
                        callback.reportError(true, str, i);
                        return null;
                    }
                    // Argument, security, unsupported-operation and null-pointer failures are
                    // reported with false and code 9.
                    if ((e instanceof IllegalArgumentException) || (e instanceof SecurityException) || (e instanceof UnsupportedOperationException) || (e instanceof NullPointerException)) {
                        e.getMessage();
                        callback.reportError(false, str, 9);
                        return null;
                    }
                    // IllegalStateException yields null with no report.
                    if ((e instanceof IllegalStateException)) {
                        return null;
                    }
                    // Any other exception propagates unchanged.
                    throw rethrow(e);
                }
            }
            default: {
                AppUtils.throwIfFailed(result);
                CameraManagerProxy cameraManagerProxy = serviceStopper.cameraManager;
                CaptureCallback captureCallback = serviceStopper.callback;
                Boolean supported;
                try {
                    // The result is boxed into Boolean so that the catch can assign null and one
                    // areEqual test later covers null, false and true.
                    supported = ((CameraManager) cameraManagerProxy.get()).isCameraDeviceSetupSupported(str);
                } catch (Exception e2) {
                    if (e2 instanceof CameraAccessException) {
                        e2.getMessage();
                        int reason2 = ((CameraAccessException) e2).getReason();
                        if (reason2 != 1 && reason2 != 2 && reason2 != 3 && reason2 != 4 && reason2 != 5) {
                            e2.toString();
                        }
                        // This uses the same reason-to-code mapping as variant 0.
                        int i2 = reason2 != 1 ? reason2 != 2 ? reason2 != 3 ? reason2 != 4 ? reason2 != 5 ? 11 : 2 : 1 : 0 : 6 : 3;
                        captureCallback.reportError(true, str, i2);
                    } else if ((e2 instanceof IllegalArgumentException) || (e2 instanceof SecurityException) || (e2 instanceof UnsupportedOperationException) || (e2 instanceof NullPointerException)) {
                        e2.getMessage();
                        captureCallback.reportError(false, str, 9);
                    } else if (!(e2 instanceof IllegalStateException)) {
                        // Only exceptions outside the handled types leave here; an
                        // IllegalStateException skips every branch and reaches the null assignment
                        // with no report.
                        throw rethrow(e2);
                    }
                    // After a reported or ignored failure, supported stays null and the next check
                    // returns null.
                    supported = null;
                }
                // Both null and false stop here without a report.
                if (!Intrinsics.areEqual(supported, Boolean.TRUE)) {
                    return null;
                }
                Assertions2.check(str);
                try {
                    // The manager is taken from the proxy again, and this call has its own catch
                    // that uses the same classification as the support check, except that each
                    // handled case returns at once.
                    CameraDevice.CameraDeviceSetup cameraDeviceSetup = ((CameraManager) cameraManagerProxy.get()).getCameraDeviceSetup(str);
                    // A null setup object returns null without a report.
                    if (cameraDeviceSetup == null) {
                        return null;
                    }
                    // The handle gets the setup object, the camera id and the same callback used
                    // for the reports in this method.
                    return new SessionHandle(cameraDeviceSetup, str, captureCallback);
                } catch (Exception e3) {
                    if (e3 instanceof CameraAccessException) {
                        e3.getMessage();
                        int reason3 = ((CameraAccessException) e3).getReason();
                        if (reason3 != 1 && reason3 != 2 && reason3 != 3 && reason3 != 4 && reason3 != 5) {
                            e3.toString();
                        }
                        // Same mapping inline; for reason 4 the first three tests hold and the
                        // fourth fails, giving 1.
                        captureCallback.reportError(true, str, reason3 != 1 ? reason3 != 2 ? reason3 != 3 ? reason3 != 4 ? reason3 != 5 ? 11 : 2 : 1 : 0 : 6 : 3);
                        return null;
                    }
                    if ((e3 instanceof IllegalArgumentException) || (e3 instanceof SecurityException) || (e3 instanceof UnsupportedOperationException) || (e3 instanceof NullPointerException)) {
                        e3.getMessage();
                        captureCallback.reportError(false, str, 9);
                        return null;
                    }
                    if ((e3 instanceof IllegalStateException)) {
                        return null;
                    }
                    // Reached only for exception types that none of the checks above match.
                    throw rethrow(e3);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the given Throwable is thrown as it is, checked
        // or not; the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
