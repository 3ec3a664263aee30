package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;

/** Checks that Play Services is usable on the device and offers the fix for a problem, through GoogleApiAvailability. */
public final class AvailabilityChecker {
    public final GoogleApiAvailability api;

    public AvailabilityChecker() {
        this(GoogleApiAvailability.getInstance());
    }

    public AvailabilityChecker(GoogleApiAvailability api) {
        this.api = api;
    }

    /** 0 when Play Services at minVersion or later is usable, else its error code. */
    public int checkAvailability(Context context, int minVersion) {
        return api.isGooglePlayServicesAvailable(context, minVersion);
    }

    /** The intent that resolves errorCode, or null when there is none. */
    public Intent getErrorResolutionIntent(int errorCode, Context context, String trackingSource) {
        return api.getErrorResolutionIntent(context, errorCode, trackingSource);
    }

    /** Posts the notification that tells the user how to fix errorCode (Play Services builds its own resolution intent). */
    public void showErrorNotification(Context context, int errorCode, PendingIntent resolution) {
        api.showErrorNotification(context, errorCode);
    }
}
