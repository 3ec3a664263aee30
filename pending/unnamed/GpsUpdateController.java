/*
 * Controls GPS updates for the application: stopUpdates detaches the current location listener
 * from the system location service, then posts a follow-up task to the main executor and writes a
 * performance log line. Both executor fields refer to the single channel built in the constructor.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import java.util.concurrent.ScheduledExecutorService;

public final class GpsUpdateController {
    public final Application application;
    public final ResultChannel executor;
    public final ResultChannel sharedExecutor;
    public final LocationHandler locationHandler;
    public volatile ConfirmListener cache;
    public GpsLocationListener listener;

    public GpsUpdateController(Application application) {
        super();
        this.application = application;

        this.executor = ParcelWriter.newChannel(0, 64, 5);
        // This is the same channel object as executor, not a second one.
        this.sharedExecutor = this.executor;
        this.locationHandler = new LocationHandler(this);
    }

    public final void stopUpdates() {
        Context context = this.application;
        GpsLocationListener locationListener = this.listener;
        // A call with no active listener does nothing, so repeated calls are harmless.
        if(locationListener == null) {
            return;
        }

        // The field is cleared before removal is attempted, so a failed removal is not retried on
        // a later call.
        this.listener = null;
        try {
            Object service = context.getSystemService("location");
            // If the service is missing or is not a LocationManager, removal is skipped but the
            // follow-up task still runs.
            LocationManager locationManager = service instanceof LocationManager ? ((LocationManager)service) : null;
            if(locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        }
        catch(Exception ex) {
            // removing the updates is best effort
        }

        // The follow-up task runs on the main thread whether or not removeUpdates succeeded.
        AppUtils2.getMainExecutor(context).execute(new GpsTask(this, 0));
        ScheduledExecutorService fileLogExecutor = FileLogger.executor;
        FileLogger.log(LogCategory.PERF, "gps: updates stopped");
    }
}
