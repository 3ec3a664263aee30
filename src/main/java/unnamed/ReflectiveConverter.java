package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to ConnectionManager.resolveTelemetryRole: maps a telemetry role (speed, rpm, ...)
 * to the parameter id that carries it on the connected car. The kind tells the call sites apart.
 */
public final class ReflectiveConverter extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public ReflectiveConverter(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object role) {
        return ((ConnectionManager) this.receiver).resolveTelemetryRole((TelemetryRole) role);
    }
}
