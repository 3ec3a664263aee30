package unnamed;

import android.content.ContentValues;
import android.net.Uri;

/**
 * One step of saving a burn-in recording into its MediaStore entry. Kind 0 opens the entry for
 * writing and gives its OutputStream (null when the provider has none); kind 1 publishes the
 * entry by clearing is_pending, so other apps see the finished video.
 */
public final class SaveCallback implements ValueSupplier {
    public final BurnInRecorder recorder;
    public final Uri uri;
    public final int kind;

    public SaveCallback(BurnInRecorder recorder, Uri uri, int kind) {
        this.recorder = recorder;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        try {
            if (kind == 0) {
                return recorder.application.getContentResolver().openOutputStream(uri, "w");
            }
            ContentValues values = new ContentValues();
            values.put("is_pending", 0);
            return recorder.application.getContentResolver().update(uri, values, null, null);
        } catch (java.io.FileNotFoundException e) {
            return null;
        }
    }
}
