/*
 * Callback taking a sample's two timestamps, its SampleFormat and MediaFormat.
 */
package unnamed;

import android.media.MediaFormat;

public interface MediaSampleSink {
    void onSample(long timestamp, long releaseTimestamp, SampleFormat format, MediaFormat mediaFormat);
}
