package unnamed;

import com.google.android.gms.common.GoogleApiAvailability;

/** The Play Services version this app is built against, the least it asks the device for. */
public final class ServicesVersion {
    public static final int minimumVersion = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private ServicesVersion() {
    }
}
