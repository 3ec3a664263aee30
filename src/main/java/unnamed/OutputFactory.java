package unnamed;

import android.content.ContentValues;

/** Output options of a recording that goes to a MediaStore entry. */
public final class OutputFactory {
    /** The content values used when the caller gives none. */
    public static final ContentValues DEFAULT = new ContentValues();
    public final MediaStoreOutputOptions options;

    public OutputFactory(MediaStoreOutputOptions options) {
        this.options = options;
    }
}
