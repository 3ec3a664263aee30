package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

// Base binder proxy: writes the interface token and forwards transactions to the remote binder.
public abstract class RemoteProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;
    public final int mode;

    public RemoteProxy(IBinder binder, String descriptor, int mode) {
        this.mode = mode;
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.mode) {
            case 0:
                return this.binder;
            default:
                return this.binder;
        }
    }

    // Sends the request, checks the reply for an exception and recycles both parcels.
    public void transactParcel(Parcel data, int code) {
        try {
            // The data parcel is recycled in finally even when transact throws, so callers must
            // not touch it after this call.
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                // Rethrows an exception that the remote side wrote into the reply.
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as RemoteException leave unwrapped.
            throw rethrow(thrown);
        }

    }

    /**
     * The returned parcel already carries the interface token and is meant to be handed to
     * transactParcel, which recycles it.
     */
    public Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type lets callers write "throw rethrow(x)" so the compiler sees that path
        // end.
        throw (T) thrown;
    }
}
