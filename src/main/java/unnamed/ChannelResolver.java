package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The channels the watch shows as rpm and speed: the connection's own channel for the role, or
 * the SSM defaults P8 (engine speed) and P9 (vehicle speed) when it has none.
 */
public final class ChannelResolver {
    private ChannelResolver() {
    }

    public static String rpmChannel(Object transport, Object definitions, Function1 resolver) {
        String id = (String) resolver.invoke(TelemetryRole.RPM);
        return id != null ? id : "P8";
    }

    public static String speedChannel(Object transport, Object definitions, Function1 resolver) {
        String id = (String) resolver.invoke(TelemetryRole.SPEED);
        return id != null ? id : "P9";
    }
}
