package unnamed;

import java.util.concurrent.Executor;

/**
 * Receives the device's network type, from connectivity broadcasts (reportNetworkCapability) and
 * telephony display changes (updateNetworkType); both are delivered on its executor.
 */
public final class SignalTypeSink {
    public final Executor executor;
    public int networkType;

    public SignalTypeSink(Executor executor) {
        this.executor = executor;
    }

    public final void reportNetworkCapability(int type) {
        updateNetworkType(type);
    }

    public final synchronized void updateNetworkType(int type) {
        networkType = type;
    }
}
