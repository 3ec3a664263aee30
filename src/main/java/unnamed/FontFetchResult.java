package unnamed;

import android.net.Uri;

/**
 * The answer of a downloadable-font fetch: a status (0 ok, 2 still loading, other values failed)
 * and the font it found, by its uri, with the file to map and its variation settings.
 */
public final class FontFetchResult {
    public final int statusCode;
    public final Uri uri;
    public final Uri path;
    public final String variationSettings;

    public FontFetchResult(int statusCode, Uri uri, Uri path, String variationSettings) {
        this.statusCode = statusCode;
        this.uri = uri;
        this.path = path;
        this.variationSettings = variationSettings;
    }
}
