/*
 * Queues ECU requests against a transport and chooses the request mode. enqueueRequest adds a
 * CompletableDeferred to pending under lock, bumps sequence, and launches a coroutine task
 * carrying that stamp. failPending drains pending and fails each waiting deferred with one error.
 * resolveMode combines the primary preference, the reconnecting flag and an optional override.
 * currentMode then hands that result, with the transport characteristics, to pickSupportedMode.
 * Pending and the mode fields are touched under lock in the shown code. reset and a new
 * ResultFactory both end by enqueueing a fresh request.
 */
package unnamed;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableDeferredKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class RequestScheduler implements ResettableSink, SetCallback {

    public final CameraContext transport;
    public final EcuLink settings;
    public final MainThreadScope scope;
    public final Object lock;
    public final ArrayList<CompletableDeferred> pending;

    /**
     * Passed to resolveMode as forceLegacy, so while true the mode can become 5.
     */
    public boolean reconnecting;
    public Integer overrideMode;
    public ResultFactory listener;
    public long sequence;
    public int primaryMode;
    public int secondaryMode;

    public RequestScheduler(CameraContext transport, EcuLink settings, MainThreadScope scope) {
        if (transport == null) {
            throw new NullPointerException("transport");
        }
        if (scope == null) {
            throw new NullPointerException("scope");
        }
        this.transport = transport;
        this.settings = settings;
        this.scope = scope;
        this.lock = new Object();
        this.pending = new ArrayList<>();
        // These defaults are restored by reset.
        this.primaryMode = 2;
        this.secondaryMode = 1;
    }

    @Override
    public final void accept(Set set) {
        Set snapshot = ListUtils.toSet(set);
        EcuPulseUtils.startCoroutineDeferred(this.scope.scope, null, null, new SuspendTask2(null, snapshot, this, 6), 3);
    }

    @Override
    public final void accept(ResultFactory callback) {
        this.listener = callback;
        // Each newly supplied listener triggers a fresh request straight away.
        enqueueRequest();
    }

    public final void failPending(Exception error) {
        Iterable pend;
        // The deferreds are collected and pending is emptied while lock is held. Completion
        // happens only after lock is released, so completion callbacks never run under lock.
        synchronized (this.lock) {
            pend = ListUtils.toList(this.pending);
            this.pending.clear();
        }
        Iterator<CompletableDeferred> it = pend.iterator();
        while (it.hasNext()) {
            it.next().completeExceptionally(error);
        }
    }

    // An explicit override wins; otherwise the mode follows the preference and, for 0, the link's dialect.
    public final int resolveMode(int preferred, boolean forceLegacy, Integer override) {
        int mode;
        if (override != null) {
            mode = override.intValue();
        } else if (preferred == 0) {
            int dialect = this.settings.code;
            switch (dialect) {
                case 2:
                    mode = 1;
                    break;
                case 3:
                default:
                    mode = 2;
                    break;
            }
        } else if (preferred != 1) {
            mode = 1;
        } else {
            mode = 3;
        }
        // When extended mode is supported, forceLegacy returns 5 even over an explicit override.
        if (forceLegacy) {
            CharacteristicsSource chars = this.transport.characteristics;
            if (EcuPulseUtils.isExtendedModeSupported(chars)) {
                return 5;
            }
        }
        return mode;
    }

    public final int currentMode() {
        int mode;
        synchronized (this.lock) {
            CharacteristicsSource chars = this.transport.characteristics;
            // The three inputs are read together under lock, so a concurrent reset cannot mix old
            // and new values.
            int resolved = resolveMode(this.primaryMode, this.reconnecting, this.overrideMode);
            mode = EcuPulseUtils.pickSupportedMode(chars, resolved);
        }
        return mode;
    }

    public final CompletableDeferred enqueueRequest() {
        // Created with no parent Job, so it is not cancelled along with any enclosing coroutine.
        CompletableDeferred entry = CompletableDeferredKt.CompletableDeferred((Job) null);
        ReconnectClock stamp = new ReconnectClock();
        synchronized (this.lock) {
            this.pending.add(entry);
            // The stamp is taken under the same lock as the add, so stamps increase in the order
            // entries join pending.
            this.sequence++;
            stamp.value = this.sequence;
        }
        // Launched outside lock; the deferred is returned to the caller at once, before the task
        // runs.
        EcuPulseUtils.startCoroutineDeferred(this.scope.scope, null, null, new SuspendTask2(null, this, stamp, 7), 3);
        return entry;
    }

    @Override
    public final void reset() {
        // Clears the reconnecting flag and the override, and restores the constructor's mode
        // defaults.
        synchronized (this.lock) {
            this.reconnecting = false;
            this.overrideMode = null;
            this.primaryMode = 2;
            this.secondaryMode = 1;
        }
        enqueueRequest();
    }
}
