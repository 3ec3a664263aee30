/*
 * Keeps one track's id, Format, lists of pending sizes, times and flags, two queues, a map of
 * extra data, a scratch buffer, an end-of-stream flag and the last timestamp, and derives a
 * timescale from the format.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

public final class TrackState {
    public final int trackId;
    public final Format format;
    public final ArrayList pendingSizes;
    public final ArrayList pendingTimesUs;
    public final ArrayList pendingFlags;
    public final ArrayDeque pendingQueue;
    public final ArrayDeque spareQueue;
    public final HashMap extraData;
    public byte[] scratchBuffer;
    public boolean sawEos;
    public long lastTimestampUs;

    public TrackState(int i, Format format) {
        this.trackId = i;
        this.format = format;
        this.pendingSizes = new ArrayList();
        this.pendingTimesUs = new ArrayList();
        this.pendingFlags = new ArrayList();
        this.pendingQueue = new ArrayDeque();
        this.spareQueue = new ArrayDeque();
        this.extraData = new HashMap();
        // Long.MIN_VALUE + 1 until a timestamp is stored.
        this.lastTimestampUs = -9223372036854775807L;
    }

    /**
     * Audio tracks use the format's sample rate, or 48000 when it is -1; every other track uses
     * 90000.
     */
    public final int getTimescale() {
        Format format = this.format;
        if (MimeTypes.isAudio(format.sampleMimeType)) {
            int i = format.sampleRate;
            return i != -1 ? i : 48000;
        }
        return 90000;
    }
}
