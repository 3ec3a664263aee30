package unnamed;

import android.os.IBinder;

/** Reaches an account accessor that lives in another process through its binder. */
public final class AccountAccessorProxy implements AccountAccessor {
    public final IBinder remote;

    public AccountAccessorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
