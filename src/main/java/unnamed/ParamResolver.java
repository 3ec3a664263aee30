package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The telemetry ids the PERF screen uses when none is stored: the connection's own role mapping
 * first, else the standard id of the transport (OBD-II mode 01 PIDs, or the SSM ids P8 engine
 * speed, P9 vehicle speed, P12 mass airflow).
 */
public final class ParamResolver {
    private ParamResolver() {
    }

    public static String resolveSpeedParam(ProtocolType protocol, Object definitions, Function1 roleResolver) {
        String id = (String) roleResolver.invoke(TelemetryRole.SPEED);
        return id != null ? id : protocol.isObd() ? "OBD_0D" : "P9";
    }

    public static String resolveRpmParam(ProtocolType protocol, Object definitions, Function1 roleResolver) {
        String id = (String) roleResolver.invoke(TelemetryRole.RPM);
        return id != null ? id : protocol.isObd() ? "OBD_0C" : "P8";
    }

    /** The airflow channel of the virtual dyno's airflow estimate. */
    public static String resolveLoadParam(ProtocolType protocol, Object definitions) {
        return protocol.isObd() ? "OBD_10" : "P12";
    }
}
