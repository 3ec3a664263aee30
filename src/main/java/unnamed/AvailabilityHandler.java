/*
 * Binds a handler to the constructing thread's looper. It delegates both the check and the
 * notification to AvailabilityChecker, using ServicesVersion.minimumVersion as the required
 * version and the application context throughout.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that, on message 1, checks availability and shows the error notification for
 * error codes that have a resolution.
 */
public final class AvailabilityHandler extends LooperHandler {
    public final AvailabilityChecker availability;
    public final Context appContext;

    public AvailabilityHandler(AvailabilityChecker availability, Context context) {
        // A thread without a looper falls back to the main looper instead of failing.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        // Keeping the application context avoids holding on to a shorter-lived context that was
        // passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            int minVersion = ServicesVersion.minimumVersion;
            int errorCode = availability.checkAvailability(appContext, minVersion);
            if (errorCode == 1
                    || errorCode == 2
                    || errorCode == 3
                    || errorCode == 9) {
                Intent intent =
                        availability.getErrorResolutionIntent(
                                errorCode,
                                appContext,
                                "n");
                // A null resolution intent gives a notification with no PendingIntent; otherwise
                // the immutable PendingIntent updates the extras of any matching existing one.
                availability.showErrorNotification(
                        appContext,
                        errorCode,
                        intent == null ? null : PendingIntent.getActivity(appContext, 0, intent,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }
}
