/*
 * Parcelable request that registers a Wearable listener together with intent filters and optional
 * host and path-prefix strings. The one-argument constructor wraps a local ListenerRequest and
 * leaves host and path prefix null. The binder constructor rebuilds the listener on the receiving
 * side: it uses the in-process implementation when the binder offers one and otherwise wraps the
 * binder in a WearableListenerStub proxy. writeToParcel sends the listener as a binder in field 2,
 * then filters, host and path prefix in fields 3 to 5, with a null listener written as a null
 * binder.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class WearableListenerRegistration extends AbstractSafeParcelable {
    public final WearableListener listener;
    public final IntentFilter[] filters;
    public final String host;
    public final String pathPrefix;
    public static final Parcelable.Creator<WearableListenerRegistration> CREATOR = new ParcelableCreator(9);

    public WearableListenerRegistration(ListenerRequest wearableListener) {
        this.listener = wearableListener;
        // Filters are taken from the request itself, so the registration and the request share the
        // same array.
        this.filters = wearableListener.intentFilters;
        this.host = null;
        this.pathPrefix = null;
    }

    public WearableListenerRegistration(IBinder iBinder, IntentFilter[] intentFilterArr, String str, String str2) {
        WearableListener wearableListener;
        if (iBinder != null) {
            // queryLocalInterface returns an object only when the binder lives in this process and
            // was attached under this descriptor; a remote binder gets null and ends up in a stub.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableListener");
            wearableListener = localInterface instanceof WearableListener ? (WearableListener) localInterface : new WearableListenerStub(iBinder);
        } else {
            wearableListener = null;
        }
        this.listener = wearableListener;
        this.filters = intentFilterArr;
        this.host = str;
        this.pathPrefix = str2;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        IInterface iInterface = this.listener;
        // asBinder turns a local listener or a stub back into its binder, so both constructor
        // paths serialize the same way.
        ParcelWriter.writeBinder(parcel, 2, iInterface == null ? null : iInterface.asBinder());
        // The write flags are passed through so each IntentFilter is written with the flags given
        // by the caller.
        ParcelWriter.writeTypedArray(parcel, 3, this.filters, i);
        ParcelWriter.writeString(parcel, 4, this.host);
        ParcelWriter.writeString(parcel, 5, this.pathPrefix);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
