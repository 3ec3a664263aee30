/*
 * Adapts camera2 extension-session state events for the rest of the program. It wraps the platform
 * CameraExtensionSession in one shared ExtensionSession and forwards each event to
 * listener.callbacks. The first event of any kind runs the pending LifecycleListener, and
 * ClientApi, when present, is told the outcome with host.sessionId. Closed and configure-failed
 * events also call listener.complete(), while a configured event leaves it open.
 */
package unnamed;

import android.hardware.camera2.CameraExtensionSession;

public final class RecordingSessionCallback extends CameraExtensionSession.StateCallback {
    /**
     * May be null; each event notifies it only when it is set.
     */
    public final ClientApi closeCallback;
    public final CaptureCallback handler;
    public final ExtensionOutputs extensionConfig;
    /**
     * Holds the onReady listener until the first event removes it, so at most one event ever
     * starts it.
     */
    public final AtomicStateHolder pendingSession;
    public final SessionConfig host;
    public final SessionCompletion listener;
    /**
     * Starts null and is filled once by getOrCreateSession through compareAndSet.
     */
    public final AtomicStateHolder sessionRef;

    public RecordingSessionCallback(SessionConfig session, SessionCompletion callback, LifecycleListener onReady, CaptureCallback handler, ClientApi closeCallback, ExtensionOutputs extensionConfig) {
        super();
        // Fails at once with NullPointerException when handler is null.
        handler.getClass();
        this.host = session;
        this.listener = callback;
        this.handler = handler;
        this.closeCallback = closeCallback;
        this.extensionConfig = extensionConfig;
        this.pendingSession = AtomicRefs.atomicOf(onReady);
        this.sessionRef = AtomicRefs.atomicOf(null);
    }

    // Wraps the platform session once; concurrent callers all get the first stored wrapper.
    public final ExtensionSession getOrCreateSession(CameraExtensionSession curSession, CaptureCallback handler) {
        // Later calls return the stored wrapper even when a different curSession is passed.
        final ExtensionSession extensionSession = (ExtensionSession) this.sessionRef.value;
        if (extensionSession != null) {
            return extensionSession;
        }
        // A thread that loses the race below builds this wrapper and then drops it.
        final ExtensionSession extensionSession2 = new ExtensionSession(this.host, curSession, handler, this.extensionConfig);
        // Succeeds only while the slot is still null, so exactly one wrapper is ever stored.
        if (this.sessionRef.compareAndSetValue(null, extensionSession2)) {
            return extensionSession2;
        }
        // Another thread stored first, so its wrapper is read back and returned.
        final Object value = this.sessionRef.value;
        value.getClass();
        return (ExtensionSession) value;
    }

    @Override
    public final void onClosed(CameraExtensionSession curSession) {
        // Throws NullPointerException when the platform passes no session.
        curSession.getClass();
        this.getOrCreateSession(curSession, this.handler);
        final ExtensionSession orCreateSession = this.getOrCreateSession(curSession, this.handler);
        this.listener.getClass();
        this.listener.callbacks.onClosed(orCreateSession);
        final AtomicStateHolder pendingSession = this.pendingSession;
        pendingSession.getClass();
        // Atomic getAndSet to null lets only the first event take the listener. If onConfigured
        // already ran it, this call finds null and skips onStart.
        final LifecycleListener lifecycleListener = (LifecycleListener) AtomicStateHolder.VALUE_UPDATER.getAndSet(pendingSession, null);
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
        // Signals completion only after the callbacks and the lifecycle start have run.
        this.listener.complete();
        final ClientApi closeCallback = this.closeCallback;
        if (closeCallback != null) {
            // Reports the close under this session's id.
            closeCallback.notifyClosed(this.host.sessionId);
        }
    }

    @Override
    public final void onConfigureFailed(CameraExtensionSession curSession) {
        curSession.getClass();
        final ExtensionSession orCreateSession = this.getOrCreateSession(curSession, this.handler);
        this.listener.getClass();
        this.listener.callbacks.onConfigureFailed(orCreateSession);
        final AtomicStateHolder pendingSession = this.pendingSession;
        pendingSession.getClass();
        final LifecycleListener lifecycleListener = (LifecycleListener) AtomicStateHolder.VALUE_UPDATER.getAndSet(pendingSession, null);
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
        // A failed configuration also completes the listener, the same as a close.
        this.listener.complete();
        final ClientApi closeCallback = this.closeCallback;
        if (closeCallback != null) {
            closeCallback.notifyConfigureFailed(this.host.sessionId);
        }
    }

    @Override
    public final void onConfigured(CameraExtensionSession curSession) {
        curSession.getClass();
        final ExtensionSession orCreateSession = this.getOrCreateSession(curSession, this.handler);
        this.listener.getClass();
        this.listener.callbacks.onConfigured(orCreateSession);
        final AtomicStateHolder pendingSession = this.pendingSession;
        pendingSession.getClass();
        final LifecycleListener lifecycleListener = (LifecycleListener) AtomicStateHolder.VALUE_UPDATER.getAndSet(pendingSession, null);
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
        // Unlike onClosed and onConfigureFailed, a successful configuration does not call
        // listener.complete().
        final ClientApi closeCallback = this.closeCallback;
        if (closeCallback != null) {
            closeCallback.notifyConfigured(this.host.sessionId);
        }
    }
}
