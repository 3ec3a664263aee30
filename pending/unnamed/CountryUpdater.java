package unnamed;

import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/**
 * Refreshes a CountryHolder's state from the current network type (DispatchTask3 opcode 11);
 * the holder is held weakly, so a dropped holder is not updated.
 */
public final class CountryUpdater {
    public final WeakReference<CountryHolder> holderRef;
    public final TelephonyManager provider;

    public CountryUpdater(CountryHolder holder, TelephonyManager provider) {
        this.holderRef = new WeakReference<>(holder);
        this.provider = provider;
    }
}
