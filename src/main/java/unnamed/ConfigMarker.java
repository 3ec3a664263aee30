package unnamed;

import android.os.IInterface;

/**
 * The account accessor interface ("com.google.android.gms.common.internal.IAccountAccessor") that a sign-in
 * response hands over as a binder: a local one is used as it is, a remote one through AccountAccessorProxy.
 */
public interface ConfigMarker extends IInterface {
}
