package unnamed;

import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

/** A local watch listener binder with the intent filters it is registered for. */
public class ListenerRequest extends Binder implements WearableListener {
    public final IntentFilter[] intentFilters;

    public ListenerRequest(IntentFilter[] intentFilters) {
        this.intentFilters = intentFilters;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
