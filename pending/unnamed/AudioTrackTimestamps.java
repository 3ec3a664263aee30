/*
 * Tracks polling state for timestamps of one AudioTrack: it wraps the track in an
 * AudioTimestampWrapper, reads its sample rate once, and keeps frame-position and time fields.
 * setState stores a state code and sets how often to poll. State 0 also clears the position
 * tracking, and the constructor calls it first.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioTimestampPoller.AudioTimestampWrapper;

import android.media.AudioTrack;

public final class AudioTrackTimestamps {
    public final AudioTimestampWrapper audioTimestamp;
    public final MultiAdapter clock;
    public final int sampleRate;
    public int state;
    public long positionFrames;
    public long lastPositionFrames;
    public long intervalUs;
    public long lastTimeUs;
    public long resetTimeUs;

    public AudioTrackTimestamps(AudioTrack audioTrack, MultiAdapter clock) {
        this.audioTimestamp = new AudioTimestampWrapper(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.clock = clock;
        this.setState(0);
    }

    /**
     * State 0 resets and polls every 10 ms, 1 polls every 10 ms, 2 and 3 every 10 s, and 4 every
     * 500 ms. Any other code goes to Checks.fail.
     */
    public final void setState(int state) {
        this.state = state;
        if (state != 0) {
            if (state != 1) {
                if (state != 2 && state != 3) {
                    if (state == 4) {
                        this.intervalUs = 500000;
                        return;
                    }
                    Checks.fail();
                    return;
                }
                this.intervalUs = 10000000;
                return;
            }
            this.intervalUs = 10000;
            return;
        }
        this.positionFrames = 0;
        this.lastPositionFrames = -1;
        this.lastTimeUs = -9223372036854775807L;
        // The reset time is in microseconds because System.nanoTime is divided by 1000.
        this.resetTimeUs = System.nanoTime() / 1000L;
        this.intervalUs = 10000;
    }
}
