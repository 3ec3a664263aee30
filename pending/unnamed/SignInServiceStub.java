/*
 * A Binder stub whose behaviour is picked by the type field. Type 0 decodes sign-in callback
 * transactions itself, and every other type hands the call to onCustomTransact. Every type first
 * routes codes above 0xFFFFFF, the top of the user transaction range, to the base Binder handler.
 * Every lower code must carry the matching interface token before its payload is read. Of the
 * decoded codes, only code 8 leads to further work: it posts a task to the service's handler.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.ConnectionResult;

public abstract class SignInServiceStub extends Binder implements IInterface {
    /**
     * 0 selects the built-in sign-in dispatch, and any other value selects onCustomTransact.
     */
    public final int type;

    /**
     * Leaves type at 0 and does not call attachInterface, so no descriptor is registered by this
     * constructor.
     */
    public SignInServiceStub() {
        super();
        this.type = 0;
    }

    /**
     * attachInterface registers this object under descriptor str, so queryLocalInterface in the
     * same process can return it directly.
     */
    public SignInServiceStub(String str, int type) {
        super();
        this.type = type;
        this.attachInterface(this, str);
    }

    @Override
    public final IBinder asBinder() {
        // Every type, including 2, returns this binder itself.
        switch (this.type) {
            case 2:
            default:
                return this;
        }
    }

    @Override
    public final boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        boolean bl2 = true;
        switch (this.type) {
            case 0: {
                // If the base Binder does not handle a system code, control still reaches the
                // switch below, which matches none of its cases and returns false.
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) return bl2;
                } else {
                    // enforceInterface reads the descriptor the proxy wrote first and throws
                    // SecurityException on a mismatch, which also moves the read position to the
                    // payload.
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                // Type 0 requires this object to be a SignInServiceImpl, because the cast is
                // unconditional.
                SignInServiceImpl service = (SignInServiceImpl) this;
                switch (n) {
                    case 3: {
                        ConnectionResult info = (ConnectionResult) ParcelHelper.readParcelable(parcel, ConnectionResult.CREATOR);
                        ApiResult apiResult = (ApiResult) ParcelHelper.readParcelable(parcel, ApiResult.CREATOR);
                        ParcelHelper.finishRead(parcel);
                        break;
                    }
                    case 4: {
                        Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                        ParcelHelper.finishRead(parcel);
                        break;
                    }
                    case 6: {
                        Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                        ParcelHelper.finishRead(parcel);
                        break;
                    }
                    case 7: {
                        Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelHelper.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                        ParcelHelper.finishRead(parcel);
                        break;
                    }
                    // The reply is posted as an ActivityTask tagged 8 to the service's handler, so
                    // it runs on that handler's thread and not on the binder thread.
                    case 8: {
                        SignInReply reply = (SignInReply) ParcelHelper.readParcelable(parcel, SignInReply.CREATOR);
                        ParcelHelper.finishRead(parcel);
                        ActivityTask task = new ActivityTask(service, reply, 8, false);
                        service.handler.post(task);
                        break;
                    }
                    case 9: {
                        StatusResult statusResult = (StatusResult) ParcelHelper.readParcelable(parcel, StatusResult.CREATOR);
                        ParcelHelper.finishRead(parcel);
                        break;
                    }
                    // Unknown codes return false without writing a reply, which Binder reports to
                    // the caller as an unhandled transaction.
                    default:
                        return false;
                }
                // Each decoded case (3, 4, 6, 7, 8, 9) reaches this, and the header lets the
                // caller's readException return normally.
                parcel2.writeNoException();
                return bl2;
            }
            case 1:
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) return bl2;
                } else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                // Types 1 and above share this path, and the result is whatever onCustomTransact
                // reports.
                bl2 = this.onCustomTransact(n, parcel, parcel2);
                return bl2;
            default:
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) return bl2;
                } else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                bl2 = this.onCustomTransact(n, parcel, parcel2);
                return bl2;
        }
    }

    /**
     * By default every code is reported as unhandled, and subclasses used with a non-zero type may
     * override this to decode their own codes.
     */
    public boolean onCustomTransact(int n, Parcel parcel, Parcel parcel2) {
        return false;
    }
}
