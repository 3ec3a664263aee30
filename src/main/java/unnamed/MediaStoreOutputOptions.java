/*
 * Holds the settings for recording to the media store: a file size limit, a duration limit in
 * milliseconds, a ContentResolver and ContentValues. The collection URI is always the external
 * video content URI and is not stored, so equals, hashCode and toString all use that constant, and
 * toString always prints a null location.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaStoreOutputOptions {

    public final long fileSizeLimit;
    public final long durationLimitMillis;
    public final ContentResolver contentResolver;
    public final ContentValues contentValues;
    /**
     * Arguments are stored as given; the URI local is read but not kept.
     */
    public MediaStoreOutputOptions(long j, long j2, ContentResolver contentResolver, ContentValues contentValues) {
        Uri collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        this.fileSizeLimit = j;
        this.durationLimitMillis = j2;
        this.contentResolver = contentResolver;
        this.contentValues = contentValues;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof MediaStoreOutputOptions) {
                MediaStoreOutputOptions mediaStoreOutputOptions = (MediaStoreOutputOptions) obj;
                // Equal when both limits, the resolver and the content values match; the
                // collection URI is the same constant on both sides.
                if (this.fileSizeLimit == mediaStoreOutputOptions.fileSizeLimit && this.durationLimitMillis == mediaStoreOutputOptions.durationLimitMillis && this.contentResolver.equals(mediaStoreOutputOptions.contentResolver)) {
                    Uri collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    if (collectionUri.equals(collectionUri) && this.contentValues.equals(mediaStoreOutputOptions.contentValues)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.fileSizeLimit;
        long j2 = this.durationLimitMillis;
        // -721379959 is 1000003 squared; the absent location adds nothing
        int h = (((((int) (j ^ (j >>> 32)) ^ 1000003) * 1000003 ^ (int) ((j2 >>> 32) ^ j2)) * -721379959 ^ this.contentResolver.hashCode()) * 1000003 ^ MediaStore.Video.Media.EXTERNAL_CONTENT_URI.hashCode()) * 1000003;
        // Each long is folded to an int by XOR of its high and low halves before mixing; the
        // content values are XORed in last.
        return this.contentValues.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        StringBuilder str20 = new StringBuilder("MediaStoreOutputOptionsInternal{fileSizeLimit=");
        str20.append(this.fileSizeLimit);
        str20.append(", durationLimitMillis=");
        str20.append(this.durationLimitMillis);
        str20.append(", location=");
        str20.append((Object) null);
        str20.append(", contentResolver=");
        str20.append(this.contentResolver);
        str20.append(", collectionUri=");
        str20.append(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        str20.append(", contentValues=");
        str20.append(this.contentValues);
        str20.append("}");
        return str20.toString();
    }
}
