/*
 * One object serves one of three uses, chosen by the constructor. It can act as a capture-result
 * adapter that forwards to a delegate or falls back to defaults. It can act as a holder that build
 * turns into a TimelinePeriodId. It can also act as a byte-stream reassembler and clock mapper.
 * feed keeps unconsumed bytes in buffer between calls and returns each complete "ar" reply.
 * toRemoteTime keeps the last local and remote times in source and buffer, and uses lastBulkTimeMs
 * as a floor that event times must exceed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The three fields hold different types depending on the constructor: a CaptureResultSource and CaptureTags for the capture-result
 * methods, a ValueSupplier and a byte[] for feed, Longs for toRemoteTime. Each method casts to the type it
 * expects, so mixing uses throws ClassCastException.
 */
public final class OpenportParser implements CaptureResultSource {
    public Object buffer;
    /**
     * In feed, this is the time of the last non-empty read. In c, it is a fallback timestamp where
     * -1 means none. In toRemoteTime, it is the local time of the last rejected sample.
     */
    public long lastBulkTimeMs;
    public Object source;

    public OpenportParser(CaptureResultSource delegate, CaptureTags tags, long timestamp) {
        this.source = delegate;
        this.buffer = tags;
        this.lastBulkTimeMs = timestamp;
    }

    /**
     * Mode 1 prepares feed: an empty pending buffer and a MonotonicClock as the time source. Any other mode
     * prepares build: MediaTimeline.EMPTY as source and no buffer.
     */
    public OpenportParser(int mode) {
        switch (mode) {
            case 1:
                {
                    MonotonicClock clock = new MonotonicClock();
                    this.source = clock;
                    this.buffer = new byte[0];
                    return;
                }
            default:
                this.lastBulkTimeMs = 0L;
                this.source = MediaTimeline.EMPTY;
                this.buffer = null;
                return;
        }
    }

    /**
     * Leaves every field null and lastBulkTimeMs at 0. The capture methods then return defaults,
     * and c returns 0 rather than failing, because 0 is not -1.
     */
    public OpenportParser() {}

    @Override
    public CaptureTags a() {
        return (CaptureTags) this.buffer;
    }

    @Override
    public int b() {
        CaptureResultSource delegate = (CaptureResultSource) this.source;
        if (delegate != null) {
            return delegate.b();
        }
        return 1;
    }

    @Override
    public long c() {
        CaptureResultSource delegate = (CaptureResultSource) this.source;
        if (delegate != null) {
            return delegate.c();
        }
        long timestamp = this.lastBulkTimeMs;
        if (timestamp != -1L) {
            return timestamp;
        }
        Logger4.throwIllegalState("No timestamp is available.");
        return 0L;
    }

    @Override
    public CaptureAfState d() {
        CaptureResultSource delegate = (CaptureResultSource) this.source;
        if (delegate != null) {
            return delegate.d();
        }
        return CaptureAfState.UNKNOWN;
    }

    public TimelinePeriodId build() {
        // With a non-empty timeline and a uid set, the uid must be a period of that timeline. An
        // empty timeline skips the check.
        if (!((MediaTimeline) this.source).isEmpty()) {
            Object uid = this.buffer;
            if (uid != null) {
                androidx.core.util.Preconditions.checkArgument(((MediaTimeline) this.source).getIndexOfPeriod(uid) != -1);
            }
        }
        return new TimelinePeriodId(this);
    }

    // Splits buffered input into "ar" replies: a lowercase letter after "ar" starts a text line ending in '\n',
    // '3'..'6' starts a binary frame whose fourth byte holds the payload length.
    public final ArrayList<byte[]> feed(byte[] data, int bytesRead) throws java.io.IOException {
        // Only the first bytesRead bytes of data are used. The count must be between 0 and
        // data.length.
        if (bytesRead < 0 || bytesRead > data.length) {
            Requirements.fail("Failed requirement.");
            return null;
        }

        long now = ((Number) ((ValueSupplier) this.source).get()).longValue();
        final byte[] previous = (byte[]) this.buffer;
        // The timeout applies only while a partial packet is pending. If the last read was at 1000
        // ms, a call at 3000 passes and a call at 3001 fails, because the gap of 2001 is too long.
        // A clock that goes backwards also fails.
        if (previous.length != 0) {
            long gap = now - this.lastBulkTimeMs;
            if (0L > gap || gap >= 2001) {
                Logger4.throwIoException("Openport partial packet timed out");
                return null;
            }
        }

        // Empty reads don't refresh the time, so polling with no new data still lets a stale
        // partial packet time out.
        if (bytesRead > 0) {
            this.lastBulkTimeMs = now;
        }

        // The 65536-byte cap applies to the pending bytes plus the new ones, and it is checked
        // before they are appended.
        if (previous.length + bytesRead > 65536) {
            Logger4.throwIoException("Openport input buffer exceeded");
            return null;
        }

        this.buffer = kotlin.collections.ArraysKt.plus(previous, Arrays.copyOf(data, bytesRead));
        final byte[] pending = (byte[]) this.buffer;

        ArrayList<byte[]> results = new ArrayList<>();
        int pos = 0;

        loop:
        while (pos < pending.length) {
            // Bytes before an 'a' that starts "ar" are skipped and dropped from the buffer when
            // scanning ends.
            if (pending[pos] != 97) {
                pos++;
                continue;
            }

            // An "a" or "ar" at the very end stops the scan, so the bytes stay pending until more
            // data arrives.
            if (pending.length - pos < 2) break loop;

            if (pending[pos + 1] != 114) {
                pos++;
                continue;
            }

            if (pending.length - pos < 3) break loop;

            int modeByte = pending[pos + 2] & 0xFF;

            if (97 <= modeByte && modeByte < 123) {
                int scan = pos + 3;
                while (scan < pending.length && pending[scan] != 10) {
                    scan++;
                }

                // The length limit is checked before the newline is found. A line that runs past
                // 4096 bytes without a newline fails at once instead of waiting for more input.
                if (scan - pos > 4096) {
                    Logger4.throwIoException("Openport reply line exceeded");
                    return null;
                }

                if (scan == pending.length) break loop;

                // The length includes the newline. For "ara\n" at position 0, scan is 3 and
                // lineLen is 4.
                int lineLen = scan - pos + 1;
                if (pending.length - pos < lineLen) break loop;

                results.add(Arrays.copyOfRange(pending, pos, pos + lineLen));
                pos += lineLen;
            } else if (51 <= modeByte && modeByte < 55) {
                if (pending.length - pos < 4) break loop;

                // The fourth byte counts payload bytes after the four-byte header. For "ar3", then
                // 0x02, then two bytes, datalen is 6.
                int datalen = (pending[pos + 3] & 0xFF) + 4;
                if (pending.length - pos < datalen) break loop;

                results.add(Arrays.copyOfRange(pending, pos, pos + datalen));
                pos += datalen;
            } else {
                // Any other byte after "ar" skips only the 'a', so scanning resumes at the 'r'.
                pos++;
            }
        }

        // Everything from the first unconsumed byte on stays pending, including an incomplete
        // reply.
        this.buffer = Arrays.copyOfRange(pending, pos, pending.length);

        return results;
    }

    @Override
    public CaptureAeState g() {
        CaptureResultSource delegate = (CaptureResultSource) this.source;
        if (delegate != null) {
            return delegate.g();
        }
        return CaptureAeState.UNKNOWN;
    }

    @Override
    public CaptureAwbState h() {
        CaptureResultSource delegate = (CaptureResultSource) this.source;
        if (delegate != null) {
            return delegate.h();
        }
        return CaptureAwbState.UNKNOWN;
    }

    // Maps a local event time onto the remote clock; returns null when the two clocks drift apart.
    public Long toRemoteTime(long eventTime, long localTime, long remoteTime) {
        // The remote time must be in [0, 2^61), and the local time must be positive. Otherwise the
        // call returns null and leaves all state unchanged.
        if (localTime > 0L && 0L <= remoteTime && remoteTime < 2305843009213693952L) {
            Long previousLocal = (Long) this.source;
            Long previousRemote = (Long) this.buffer;
            // The new pair is stored before any check, so the next call compares against it even
            // if this sample is rejected.
            this.source = localTime;
            this.buffer = remoteTime;
            if (previousLocal != null && previousRemote != null) {
                Object drift;
                try {
                    // Drift is the local elapsed time minus the remote elapsed time. An overflow
                    // in subtractExact becomes a Result failure and is treated as rejection.
                    drift = Math.subtractExact(localTime - previousLocal.longValue(), remoteTime - previousRemote.longValue());
                } catch (Throwable e) {
                    drift = kotlin.ResultKt.createFailure(e);
                }
                Long driftValue = (Long) (drift instanceof kotlin.Result.Failure ? null : drift);
                // A rejected sample moves the floor to localTime, so no event at or before this
                // moment can be mapped later.
                if (remoteTime < previousRemote || driftValue == null) {
                    this.lastBulkTimeMs = localTime;
                    return null;
                }
                long upperBound = 50L;
                // Every value mod 1 is 0, so the difference is 0 and upperBound stays 50. Accepted
                // drift is therefore -50 to 50 inclusive.
                if (-50L < 50L) {
                    long endMod = 50L % 1L;
                    long endRem = endMod < 0L ? endMod + 1L : endMod;
                    long startMod = -50L % 1L;
                    long difference = (endRem - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
                    upperBound = 50L - (difference < 0L ? difference + 1L : difference);
                }
                long driftMs = driftValue;
                // For example, local time advancing by 1000 while remote time advances by 940
                // gives a drift of 60, which is rejected.
                if (-50L > driftMs || driftMs > upperBound) {
                    this.lastBulkTimeMs = localTime;
                    return null;
                }
            }
            if (eventTime > 0L && eventTime > this.lastBulkTimeMs && eventTime <= localTime) {
                long age = localTime - eventTime;
                // The event must be at most 500 older than localTime, and no older than remoteTime
                // so the result is not negative. For local 10000, event 9800 and remote 5000, the
                // result is 4800.
                if (age <= 500L && age <= remoteTime) {
                    return remoteTime - age;
                }
            }
        }
        return null;
    }
}
