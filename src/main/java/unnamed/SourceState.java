/*
 * Mutable progress record for one read of a RequestSpec. The start position, spec and duration are
 * fixed; the byte counters, the current Uri (first taken from the spec) and the response headers
 * (first an empty map) can be updated.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class SourceState {
    public long bytesRead;
    public long bytesWritten;
    public final long startPosition;
    public final RequestSpec dataSpec;
    public Uri uri;
    public final long durationUs;
    public Map responseHeaders;

    public SourceState(long j, RequestSpec requestSpec, long j2) {
        this.startPosition = j;
        this.dataSpec = requestSpec;
        this.uri = requestSpec.uri;
        this.durationUs = j2;
        this.responseHeaders = EmptyMaps.EMPTY;
    }
}
