/*
 * Listens for telephony display-info changes and reduces each override network type to one of two
 * codes, which it pushes to a SignalTypeSink.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final SignalTypeSink sink;

    public DisplayInfoCallback(SignalTypeSink signalTypeSink) {
        this.sink = signalTypeSink;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        // The override type is used rather than the radio's network type, because 5G
        // non-standalone shows up only as an override on an LTE connection.
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // NR override types (3, 4, 5) report as 10, everything else as 5.
        int networkType = overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5 ? 10 : 5;
        // The sink is called on every change, even when the code equals the one sent last time.
        this.sink.updateNetworkType(networkType);
    }
}
