package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Hears that the media scanner has indexed a saved file; the file's new uri is kept. */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public volatile Uri scannedUri;

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.scannedUri = uri;
    }
}
