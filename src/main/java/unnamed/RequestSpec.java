package unnamed;

import android.net.Uri;

/** A request for the data at a uri. */
public final class RequestSpec {
    public final Uri uri;

    public RequestSpec(Uri uri) {
        this.uri = uri;
    }
}
