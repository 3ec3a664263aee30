/*
 * A parcelable carrying a version code, an optional account-accessor binder, a connection result
 * and two flags. writeToParcel writes each field under its own numbered header, fields 1 to 5 in
 * order, between the opening and closing of an object header, and CREATOR is what turns parcels
 * back into instances. equals compares the connection results first, then the account accessors
 * resolved from each side's binder.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.ConnectionResult;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountInfoParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountInfoParcel> CREATOR = new CreatorFactory(24);
    public final int versionCode;
    public final IBinder accountAccessorBinder;
    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromServiceCall;

    public AccountInfoParcel(int versionCode, IBinder accountAccessorBinder, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromServiceCall) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromServiceCall = fromServiceCall;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AccountInfoParcel)) {
                return false;
            }
            AccountInfoParcel other = (AccountInfoParcel) obj;
            // This instance's connectionResult must be non-null here, since it is dereferenced
            // before the binders are looked at.
            if (!this.connectionResult.equals(other.connectionResult)) {
                return false;
            }
            AccountAccessor accessor = null;
            IBinder binder = this.accountAccessorBinder;
            // A binder in this process yields its local AccountAccessor, and any other binder is
            // wrapped in a proxy; the same rule is applied to the other side before the two are
            // compared.
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                accessor = localInterface instanceof AccountAccessor ? (AccountAccessor) localInterface : new AccountAccessorProxy(binder);
            }
            AccountAccessor otherAccessor = null;
            IBinder otherBinder = other.accountAccessorBinder;
            if (otherBinder != null) {
                IInterface otherLocalInterface = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                otherAccessor = otherLocalInterface instanceof AccountAccessor ? (AccountAccessor) otherLocalInterface : new AccountAccessorProxy(otherBinder);
            }
            if (ParcelWriter.objectsEqual(accessor, otherAccessor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is handed to finishObjectHeader after the last field, so
        // every field write must sit between these two calls.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Int fields take a header with size 4 followed by the raw int, and the booleans are
        // written the same way as 1 or 0.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeIBinder(parcel, 2, this.accountAccessorBinder);
        ParcelWriter.writeParcelable(parcel, 3, this.connectionResult, flags);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.saveDefaultAccount ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.fromServiceCall ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
