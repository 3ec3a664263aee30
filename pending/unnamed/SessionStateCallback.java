/*
 * Turns camera2 capture-session state callbacks into calls on a ResultCallbacks listener, an
 * optional one-shot LifecycleListener and optional SessionOptions hooks. Each callback first gets
 * a SessionWrapper through resolveSession. On first use that method creates the wrapper, using a
 * high-speed implementation for constrained high-speed sessions, and stores it in sessionRef so
 * later callbacks reuse the same object. onConfigured, onConfigureFailed and onClosed each take
 * the lifecycle listener out of closeHandle, so its onStart runs at most once; the last two also
 * call sessionListener.finish. Hooks receive the proxy session held by SessionOptions, not the raw
 * camera session.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.os.Handler;

import java.util.List;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public final SessionConfig config;
    /**
     * Holds the LifecycleListener until the first of onConfigured, onConfigureFailed or onClosed
     * takes it out; it holds null from the start if none was given.
     */
    public final AtomicStateHolder closeHandle;
    public final Handler handler;
    public final SessionOptions stateHooks;
    public final AtomicStateHolder sessionRef;
    public final CaptureCallback outputTarget;
    public final ResultCallbacks sessionListener;

    /**
     * sessionListener, outputTarget and handler must be non-null. sessionConfig, lifecycleListener
     * and stateHooks are stored unchecked, and a null stateHooks makes every callback skip hook
     * dispatch.
     */
    public SessionStateCallback(SessionConfig sessionConfig, ResultCallbacks sessionListener, LifecycleListener lifecycleListener, CaptureCallback outputTarget, SessionOptions stateHooks, Handler handler) {
        if (sessionListener == null) {
            throw new NullPointerException();
        }
        if (outputTarget == null) {
            throw new NullPointerException();
        }
        if (handler == null) {
            throw new NullPointerException();
        }
        this.config = sessionConfig;
        this.sessionListener = sessionListener;
        this.outputTarget = outputTarget;
        this.stateHooks = stateHooks;
        this.handler = handler;
        this.closeHandle = CollectionUtils.atomicHolder(lifecycleListener);
        this.sessionRef = CollectionUtils.atomicHolder(null);
    }

    /**
     * Returns the stored wrapper when there is one. Otherwise it builds one from config and
     * handler around the given camera session and capture callback, then publishes it only if
     * sessionRef is still null. On a lost race the freshly built wrapper is dropped and the stored
     * one returned, so all callbacks share one wrapper.
     */
    public final SessionWrapper resolveSession(CameraCaptureSession cameraCaptureSession, CaptureCallback captureSession) {
        SessionWrapper existing = (SessionWrapper) this.sessionRef.value;
        if (existing != null) {
            return existing;
        }
        Handler handler = this.handler;
        SessionConfig sessionConfig = this.config;
        CaptureSessionBase created = cameraCaptureSession instanceof CameraConstrainedHighSpeedCaptureSession ? new HighSpeedCaptureSessionImpl(sessionConfig, (CameraConstrainedHighSpeedCaptureSession) cameraCaptureSession, captureSession, handler) : new CaptureSessionBase(sessionConfig, cameraCaptureSession, captureSession, handler);
        if (!this.sessionRef.compareAndSetValue(null, created)) {
            // Another callback stored its wrapper first; use that one.
            Object value = this.sessionRef.value;
            if (value != null) {
                return (SessionWrapper) value;
            }
            throw new NullPointerException();
        }
        return created;
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onActive(CameraCaptureSession session) {
        if (session == null) {
            throw new NullPointerException();
        }
        // The first call creates and stores the wrapper if needed; the second returns that same
        // stored instance, which is passed to onError.
        resolveSession(session, this.outputTarget);
        this.sessionListener.onError(resolveSession(session, this.outputTarget));
        SessionOptions sessionOptions = this.stateHooks;
        if (sessionOptions != null) {
            // getClass() here only throws NullPointerException when the session id is null, before
            // any hook runs; the other callbacks use it the same way.
            this.config.sessionId.getClass();
            // Each StateCallback in the hook list gets onActive with the proxy session from
            // SessionOptions; a null proxy is passed through here, unlike in onCaptureQueueEmpty.
            for (CameraCaptureSession.StateCallback stateCallback : (List<CameraCaptureSession.StateCallback>) ((AtomicStateHolder) sessionOptions.callbacks).value) {
                stateCallback.onActive((SessionProxy) sessionOptions.session);
            }
        }
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onCaptureQueueEmpty(CameraCaptureSession session) {
        if (session == null) {
            throw new NullPointerException();
        }
        resolveSession(session, this.outputTarget);
        this.sessionListener.onStop(resolveSession(session, this.outputTarget));
        SessionOptions sessionOptions = this.stateHooks;
        if (sessionOptions != null) {
            this.config.sessionId.getClass();
            SessionProxy sessionHandle = (SessionProxy) sessionOptions.session;
            // Unlike onActive and onReady, a null proxy throws here before any hook is called.
            if (sessionHandle == null) {
                throw new NullPointerException();
            }
            for (CameraCaptureSession.StateCallback stateCallback : (List<CameraCaptureSession.StateCallback>) ((AtomicStateHolder) sessionOptions.callbacks).value) {
                stateCallback.onCaptureQueueEmpty(sessionHandle);
            }
        }
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onClosed(CameraCaptureSession session) {
        if (session == null) {
            throw new NullPointerException();
        }
        resolveSession(session, this.outputTarget);
        this.sessionListener.onCancel(resolveSession(session, this.outputTarget));
        AtomicStateHolder atomicStateHolder = this.closeHandle;
        atomicStateHolder.getClass();
        // getAndSet leaves null behind, so whichever of onConfigured, onConfigureFailed or
        // onClosed runs first calls onStart and the others skip it.
        LifecycleListener lifecycleListener = (LifecycleListener) AtomicStateHolder.VALUE_UPDATER.getAndSet(atomicStateHolder, null);
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
        // finish runs after the onCancel and lifecycle notifications and before the closed hook.
        this.sessionListener.finish();
        SessionOptions sessionOptions = this.stateHooks;
        if (sessionOptions != null) {
            sessionOptions.notifyClosed(this.config.sessionId);
        }
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onConfigureFailed(CameraCaptureSession session) {
        if (session == null) {
            throw new NullPointerException();
        }
        // A failed configuration is reported through onProgress, followed by the same one-shot
        // onStart and finish as in onClosed.
        this.sessionListener.onProgress(resolveSession(session, this.outputTarget));
        AtomicStateHolder atomicStateHolder = this.closeHandle;
        atomicStateHolder.getClass();
        LifecycleListener lifecycleListener = (LifecycleListener) AtomicStateHolder.VALUE_UPDATER.getAndSet(atomicStateHolder, null);
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
        this.sessionListener.finish();
        SessionOptions sessionOptions = this.stateHooks;
        if (sessionOptions != null) {
            sessionOptions.notifyConfigureFailed(this.config.sessionId);
        }
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onConfigured(CameraCaptureSession session) {
        if (session == null) {
            throw new NullPointerException();
        }
        this.sessionListener.onSuccess(resolveSession(session, this.outputTarget));
        AtomicStateHolder atomicStateHolder = this.closeHandle;
        atomicStateHolder.getClass();
        // Same one-shot take as in onClosed, but onConfigured does not call
        // sessionListener.finish.
        LifecycleListener lifecycleListener = (LifecycleListener) AtomicStateHolder.VALUE_UPDATER.getAndSet(atomicStateHolder, null);
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
        SessionOptions sessionOptions = this.stateHooks;
        if (sessionOptions != null) {
            sessionOptions.notifyConfigured(this.config.sessionId);
        }
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onReady(CameraCaptureSession session) {
        if (session == null) {
            throw new NullPointerException();
        }
        resolveSession(session, this.outputTarget);
        // onReady reports through sessionListener.onStart, then forwards onReady to each hook with
        // the proxy session.
        this.sessionListener.onStart(resolveSession(session, this.outputTarget));
        SessionOptions sessionOptions = this.stateHooks;
        if (sessionOptions != null) {
            this.config.sessionId.getClass();
            for (CameraCaptureSession.StateCallback stateCallback : (List<CameraCaptureSession.StateCallback>) ((AtomicStateHolder) sessionOptions.callbacks).value) {
                stateCallback.onReady((SessionProxy) sessionOptions.session);
            }
        }
    }
}
