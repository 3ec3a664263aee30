/*
 * Wraps an IBinder as a RemoteProxy for the wearable listener interface descriptor, so calls
 * through this stub go to the remote listener.
 */
package unnamed;

import android.os.IBinder;

public final class WearableListenerStub extends RemoteProxy implements WearableListener {
    public WearableListenerStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.wearable.internal.IWearableListener", 1);
    }
}
