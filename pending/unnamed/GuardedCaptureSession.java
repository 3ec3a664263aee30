/*
 * Wraps a SessionConfig and forwards camera capture calls to it, gated by the closed flag and a
 * private lock. Once closed, request builders come back null. Submit, burst, repeating and start
 * calls instead return false and call onClosed on the supplied logger or callbacks, without
 * reaching the wrapped session. Each gated method reads the flag and makes the forwarded call
 * inside one synchronized block, so code holding the same lock cannot run between the check and
 * the call. getId, getProperty, finish, abort and setMode forward directly and take neither the
 * lock nor the flag into account.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.InputConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegates to the wrapped session until {@link #closed} is set; after that,
 * requests are refused and the given callbacks are told right away.
 */
public final class GuardedCaptureSession implements CaptureSession {
    /**
     * Wrapped session that every forwarded call lands on; its id field doubles as this wrapper's
     * id.
     */
    public final SessionConfig session;
    /**
     * Monitor held across each flag check together with the call it guards.
     */
    public final Object lock;
    /**
     * Read only while holding lock in the gated methods; while it is false, every gated call
     * passes through to the wrapped session.
     */
    public boolean closed;

    public GuardedCaptureSession(SessionConfig session) {
        this.session = session;
        this.lock = new Object();
    }

    @Override
    public final String getId() {
        return this.session.id;
    }

    @Override
    public final Object getProperty(ClassReference key) {
        return this.session.getProperty(key);
    }

    @Override
    public final CaptureRequest.Builder createRequest(
            int i) throws CameraAccessException {
        CaptureRequest.Builder builder;
        synchronized (this.lock) {
            // When closed this yields null rather than throwing and notifies nobody, so callers of
            // both builder methods must handle a null builder.
            builder = this.closed ? null : this.session.createRequest(i);
        }
        return builder;
    }

    @Override
    public final CaptureRequest.Builder createReprocessRequest(
            TotalCaptureResult totalCaptureResult) throws CameraAccessException {
        CaptureRequest.Builder builder;
        synchronized (this.lock) {
            builder = this.closed ? null : this.session.createReprocessRequest(totalCaptureResult);
        }
        return builder;
    }

    @Override
    public final boolean submitRequest(
            CaptureRequestData request) throws CameraAccessException {
        boolean submitted;
        synchronized (this.lock) {
            if (this.closed) {
                // The request's own logger hears of the refusal, and false tells the caller that
                // nothing was forwarded.
                request.logger.onClosed();
                submitted = false;
            } else {
                submitted = this.session.submitRequest(request);
            }
        }
        return submitted;
    }

    @Override
    public final boolean setRepeating(
            ArrayList arrayList, ResultCallbacks callbacks) {
        synchronized (this.lock) {
            // When closed, callbacks must really be a TelemetryLogger because it is cast before
            // onClosed. startCapture, startReprocessing and setRepeatingBurst use the same cast,
            // while captureBurst calls onClosed on ResultCallbacks directly.
            if (this.closed) {
                ((TelemetryLogger) callbacks).onClosed();
                return false;
            }
            return this.session.setRepeating(arrayList, callbacks);
        }
    }

    @Override
    public final boolean submitReprocess(
            ReprocessRequestData request) {
        boolean submitted;
        synchronized (this.lock) {
            if (this.closed) {
                request.logger.onClosed();
                submitted = false;
            } else {
                submitted = this.session.submitReprocess(request);
            }
        }
        return submitted;
    }

    @Override
    public final boolean captureBurst(List list,
                                ResultCallbacks callbacks) {
        synchronized (this.lock) {
            if (this.closed) {
                callbacks.onClosed();
                return false;
            }
            return this.session.captureBurst(list, callbacks);
        }
    }

    @Override
    public final boolean startCapture(
            InputConfigData inputConfig,
            ArrayList outputs,
            ResultCallbacks callbacks) {
        synchronized (this.lock) {
            if (this.closed) {
                ((TelemetryLogger) callbacks).onClosed();
                return false;
            }
            return this.session.startCapture(inputConfig, outputs, callbacks);
        }
    }

    @Override
    public final boolean startReprocessing(
            InputConfiguration configuration,
            ArrayList arrayList,
            ResultCallbacks callbacks) {
        synchronized (this.lock) {
            if (this.closed) {
                ((TelemetryLogger) callbacks).onClosed();
                return false;
            }
            return this.session.startReprocessing(configuration, arrayList, callbacks);
        }
    }

    @Override
    public final boolean setRepeatingBurst(
            ArrayList arrayList, ResultCallbacks callbacks) {
        synchronized (this.lock) {
            if (this.closed) {
                ((TelemetryLogger) callbacks).onClosed();
                return false;
            }
            return this.session.setRepeatingBurst(arrayList, callbacks);
        }
    }

    @Override
    public final void finish() {
        this.session.finish();
    }

    @Override
    public final void abort() {
        this.session.abort();
    }

    @Override
    public final void setMode(int i) throws CameraAccessException {
        this.session.setMode(i);
    }
}
