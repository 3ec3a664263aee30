package unnamed;

import android.net.Uri;
import android.provider.MediaStore;

/** MediaStore addresses of the app's recordings. */
public final class MediaStoreUris {
    private MediaStoreUris() {
    }

    /** The videos of the shared external volume. */
    public static Uri videoContentUri() {
        return MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
    }
}
