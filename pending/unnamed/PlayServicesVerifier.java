/*
 * Decides whether the installed Google Play services package passes WearAssetStore's signature
 * checks and caches the answer in static flags. The first call reads the package info with signing
 * data, and later calls reuse gmsGenuine. Any build whose type is not "user" passes regardless of
 * the check.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlayServicesVerifier {
    public static final int FLAGS_NONE = 0;
    public static final AtomicBoolean checkStarted = new AtomicBoolean();
    public static final AtomicBoolean checkFailed = new AtomicBoolean();
    public static boolean gmsChecked = false;
    public static boolean gmsGenuine = false;

    public static boolean isGmsGenuine(Context context) {
        if (!gmsChecked) {
            try {
                FileTarget fileTarget = ContextHelper.resolve(context);
                // API 28 and later request a different flag value for the signing data than older
                // releases.
                int flags = Build.VERSION.SDK_INT >= 28 ? 134217792 : 64;
                PackageInfo packageInfo =
                        ((Context) fileTarget.appContext).getPackageManager().getPackageInfo("com.google.android.gms", flags);
                WearAssetStore.getInstance(context);
                // The package counts as genuine only when the check with false fails and the check
                // with true passes. A null package info counts as not genuine.
                if (packageInfo != null && !WearAssetStore.hasValidSignature(packageInfo, false) && WearAssetStore.hasValidSignature(packageInfo,
                        true)) {
                    gmsGenuine = true;
                } else {
                    gmsGenuine = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            } finally {
                // This is set even when the package is missing, so a NameNotFoundException leaves
                // gmsGenuine at its earlier value and the lookup is not repeated.
                gmsChecked = true;
            }
        }
        return gmsGenuine || !"user".equals(Build.TYPE);
    }
}
