/*
 * Adapts a bound method reference into a one-argument function that passes each role to the bound
 * ConnectionManager's telemetry-role resolution.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A bound reference to ConnectionManager.resolveTelemetryRole (kind 6 speed, 7 rpm). */
public final class RoleResolver extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public RoleResolver(int arity, Object receiver, Class owner, String name, String signature, int flags, int adapterFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object role) {
        // A receiver that is not a ConnectionManager, or an argument that is not a TelemetryRole,
        // throws ClassCastException here.
        return ((ConnectionManager) getBoundReceiver()).resolveTelemetryRole((TelemetryRole) role);
    }
}
