/*
 * Value object for one recording: its uri, display name, date added, duration, size in bytes and
 * chapter list. equals, hashCode and toString all use the six fields.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public final class RecordingItem {
    public final Uri uri;
    public final String displayName;
    public final long dateAddedMs;
    public final long durationMs;
    public final long sizeBytes;
    public final List chapters;

    public RecordingItem(Uri uri, String displayName, long dateAddedMs, long durationMs, long sizeBytes, List chapters) {
        this.uri = uri;
        this.displayName = displayName;
        this.dateAddedMs = dateAddedMs;
        this.durationMs = durationMs;
        this.sizeBytes = sizeBytes;
        this.chapters = chapters;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RecordingItem) {
                RecordingItem recordingItem = (RecordingItem) o;
                // Fields are compared one by one, so a null uri, displayName or chapters in this
                // object throws NullPointerException.
                if (this.uri.equals(recordingItem.uri) && this.displayName.equals(recordingItem.displayName) && this.dateAddedMs == recordingItem.dateAddedMs && this.durationMs == recordingItem.durationMs && this.sizeBytes == recordingItem.sizeBytes && this.chapters.equals(recordingItem.chapters)) {
                    return true;
                }
            }

        } else {
            return true;
        }

        return false;
    }

    public int hashCode() {
        // Starts from uri.hashCode()·31 and folds in the name and the three longs with multiplier
        // 31. The chapter list's hash is added last, so the result agrees with equals.
        return StringFormatter.combineLong(StringFormatter.combineLong(StringFormatter.combineLong(HashUtils.hashCombineString(this.uri.hashCode() * 31, 31, this.displayName), 31, this.dateAddedMs), 31, this.durationMs), 31, this.sizeBytes) + this.chapters.hashCode();
    }

    public String toString() {
        return "RecordingItem(uri=" + this.uri + ", displayName=" + this.displayName + ", dateAddedMs=" + this.dateAddedMs + ", durationMs=" + this.durationMs + ", sizeBytes=" + this.sizeBytes + ", chapters=" + this.chapters + ")";
    }
}
