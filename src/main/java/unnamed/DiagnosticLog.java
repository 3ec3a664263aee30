package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to a one-argument member of ConnectionManager, handed to the connectors and the
 * reconnector: kind 9 is the suspend teardownCurrent (its argument is the continuation); every
 * other kind is appLog(String).
 */
public final class DiagnosticLog extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public DiagnosticLog(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        ConnectionManager manager = (ConnectionManager) this.receiver;
        if (kind == 9) {
            return manager.teardownCurrent((Continuation) arg);
        }
        manager.appLog((String) arg);
        return Unit.INSTANCE;
    }

    /** The orchestrator's log lines (kinds other than 9). */
    public final void log(String message) {
        invoke(message);
    }

    public final void add(String message) {
        log(message);
    }

    public final void logMessage(String message) {
        invoke(message);
    }
}
