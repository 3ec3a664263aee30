/*
 * Exposes one track of a ProgressivePeriod as a stream of samples, reading from that track's
 * TrackSampleQueue in period.queues. isReady, skipData and readData all return early once the
 * period has ended, and skipData and readData call prepareTrack before using the queue. Queue
 * positions are examined inside blocks synchronized on the queue, and sample bytes are copied
 * afterwards. When a read or skip yields nothing, the period is told through onStalled.
 * maybeThrowError raises pending DRM or loading errors as unchecked throws.
 */
package unnamed;

import java.io.IOException;

public final class TrackSampleStream implements TrackStream {
    public final ProgressivePeriod period;
    public final int trackIndex;
    /**
     * When true, getReadFlags reports 4 instead of 0.
     */
    public final boolean setsReadFlag;

    public TrackSampleStream(ProgressivePeriod period, int trackIndex, boolean setsReadFlag) {
        this.period = period;
        this.trackIndex = trackIndex;
        this.setsReadFlag = setsReadFlag;
    }

    @Override
    public final boolean isReady() {
        ProgressivePeriod period = this.period;
        return !period.isEnded() && period.queues[this.trackIndex].hasNextSample(period.loadingFinished);
    }

    @Override
    public final void maybeThrowError() {
        try {
            int trackIndex = this.trackIndex;
            ProgressivePeriod period = this.period;
            TrackSampleQueue trackSampleQueue = period.queues[trackIndex];
            ComponentList componentList = trackSampleQueue.drmSession;
            // A DRM session in state 1 has failed, and its error is thrown before any loading
            // error is checked.
            if (componentList != null && componentList.getState() == 1) {
                SessionError error = trackSampleQueue.drmSession.getError();
                error.getClass();
                throw error;
            }
            LoadRunner loader = period.loader;
            int minRetryCount = period.retryPolicy.getMinimumRetryCount(period.dataType);
            IOException fatalError = (IOException) loader.fatalError;
            if (fatalError != null) {
                throw fatalError;
            }
            LoadJob task = (LoadJob) loader.currentTask;
            if (task != null) {
                // Integer.MIN_VALUE from the policy means no override, so the task's own default
                // applies. An error is thrown only after it has recurred more times than allowed;
                // with a limit of 3, the fourth failure throws.
                int retryCount = minRetryCount == Integer.MIN_VALUE ? task.defaultMinRetryCount : minRetryCount;
                IOException currentError = task.currentError;
                if (currentError != null && task.errorCount > retryCount) {
                    throw currentError;
                }
            }
        } catch (Throwable thrown) {
            // Checked IOExceptions and session errors leave through rethrowUnchecked, because this
            // method declares no checked exceptions.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final int getReadFlags() {
        if (this.setsReadFlag) {
            return 4;
        }
        return 0;
    }

    @Override
    public final int skipData(long j) {
        ProgressivePeriod period = this.period;
        int i = this.trackIndex;
        if (period.isEnded()) {
            return 0;
        }
        period.prepareTrack(i);
        TrackSampleQueue trackSampleQueue = period.queues[i];
        boolean z = period.loadingFinished;
        int skipCount;
        // Counts how many samples to skip without moving the read position; the next block makes
        // the move.
        synchronized (trackSampleQueue) {
            int relativeIndex = trackSampleQueue.getRelativeIndex(trackSampleQueue.readIndex);
            int readIndex = trackSampleQueue.readIndex;
            int writeIndex = trackSampleQueue.writeIndex;
            skipCount = 0;
            // Nothing is skipped when no sample is left past the read position or when the target
            // time is before the next sample.
            if (readIndex != writeIndex && j >= trackSampleQueue.timesUs[relativeIndex]) {
                if (j > trackSampleQueue.largestQueuedTimestampUs && z) {
                    // Past the last queued timestamp with loading finished, every remaining sample
                    // is skipped: read index 3 and write index 10 give 7.
                    skipCount = writeIndex - readIndex;
                } else {
                    // Otherwise the count comes from findSampleBefore over the remaining samples,
                    // and -1 is treated as nothing to skip.
                    skipCount = trackSampleQueue.findSampleBefore(relativeIndex, writeIndex - readIndex, j, true);
                    if (skipCount == -1) {
                        skipCount = 0;
                    }
                }
            }
        }
        synchronized (trackSampleQueue) {
            // Rechecks under the lock that the count keeps readIndex within writeIndex before
            // advancing it.
            Checks.checkArgument(skipCount >= 0 && trackSampleQueue.readIndex + skipCount <= trackSampleQueue.writeIndex);
            trackSampleQueue.readIndex += skipCount;
        }
        if (skipCount == 0) {
            // A skip of zero samples tells the period that this track made no progress.
            period.onStalled(i);
        }
        return skipCount;
    }

    /**
     * Returns -5 after handing a format to formatCarrier, -4 after filling sampleBuffer with a
     * sample or the end of stream, and -3 when nothing can be read yet. Bit 2 of i forces a format
     * read, bit 1 peeks without consuming, and bit 4 skips copying sample bytes.
     */
    @Override
    public final int readData(FormatCarrier formatCarrier, SampleBuffer sampleBuffer, int i) {
        ProgressivePeriod period = this.period;
        int i2 = this.trackIndex;
        if (period.isEnded()) {
            return -3;
        }
        period.prepareTrack(i2);
        TrackSampleQueue trackSampleQueue = period.queues[i2];
        boolean loadingFinished = period.loadingFinished;
        trackSampleQueue.getClass();
        boolean formatRequired = (i & 2) != 0;
        SampleExtras extras = trackSampleQueue.extrasHolder;
        int result;
        synchronized (trackSampleQueue) {
            sampleBuffer.waitingForKeys = false;
            int absoluteFirstIndex = trackSampleQueue.absoluteFirstIndex;
            int readIndex = trackSampleQueue.readIndex;
            int absoluteReadIndex = absoluteFirstIndex + readIndex;
            int hardReadLimit = trackSampleQueue.hardReadLimit;
            // The hard limit is an absolute sample index, and at or beyond it the queue counts as
            // finished. The soft limit is checked only when no hard limit is set, and it only
            // blocks reading.
            boolean hardLimitReached = hardReadLimit != -1 && absoluteReadIndex >= hardReadLimit;
            boolean readable = false;
            if (readIndex != trackSampleQueue.writeIndex) {
                boolean softLimitReached = hardReadLimit == -1 && trackSampleQueue.softReadLimit != -1
                        && absoluteFirstIndex + readIndex >= trackSampleQueue.softReadLimit;
                readable = !softLimitReached && !hardLimitReached;
            }
            if (readable) {
                // formatSpans is keyed by absolute index, while the per-sample arrays below use
                // the relative index.
                TrackFormat format = ((FormatSpan) trackSampleQueue.formatSpans.valueAt(absoluteReadIndex)).format;
                // A format result comes first whenever one is forced or the sample's format
                // differs from the one last given downstream.
                if (!formatRequired && format == trackSampleQueue.downstreamFormat) {
                    int relativeIndex = trackSampleQueue.getRelativeIndex(trackSampleQueue.readIndex);
                    // If the sample cannot be read yet, the buffer is marked waitingForKeys and
                    // nothing is consumed.
                    if (!trackSampleQueue.mayReadSample(relativeIndex)) {
                        sampleBuffer.waitingForKeys = true;
                        result = -3;
                    } else {
                        sampleBuffer.flags = trackSampleQueue.flags[relativeIndex];
                        // The last queued sample gets flag 536870912 when no further samples can
                        // follow it.
                        if (trackSampleQueue.readIndex == trackSampleQueue.writeIndex - 1 && (loadingFinished || trackSampleQueue.lastSampleQueued)) {
                            sampleBuffer.addFlag(536870912);
                        }
                        sampleBuffer.timeUs = trackSampleQueue.timesUs[relativeIndex];
                        extras.size = trackSampleQueue.sizes[relativeIndex];
                        extras.offset = trackSampleQueue.offsets[relativeIndex];
                        extras.cryptoData = trackSampleQueue.cryptoDatas[relativeIndex];
                        result = -4;
                    }
                } else {
                    trackSampleQueue.onFormatResult(format, formatCarrier);
                    result = -5;
                }
            } else if (loadingFinished || trackSampleQueue.lastSampleQueued || hardLimitReached) {
                sampleBuffer.flags = 4;
                sampleBuffer.timeUs = Long.MIN_VALUE;
                result = -4;
            } else {
                TrackFormat upstreamFormat = trackSampleQueue.upstreamFormat;
                // An upstream format not yet passed downstream, or a forced format read, is still
                // delivered; with neither, there is nothing to return.
                if (upstreamFormat == null || !formatRequired && upstreamFormat == trackSampleQueue.downstreamFormat) {
                    result = -3;
                } else {
                    trackSampleQueue.onFormatResult(upstreamFormat, formatCarrier);
                    result = -5;
                }
            }
        }
        // Sample bytes are copied outside the lock, and only for real samples, not for the
        // end-of-stream marker.
        if (result == -4 && !sampleBuffer.hasFlag(4)) {
            boolean peek = (i & 1) != 0;
            if ((i & 4) == 0) {
                SampleDataReader dataReader = trackSampleQueue.sampleDataQueue;
                SampleExtras extras1 = trackSampleQueue.extrasHolder;
                // A peek reads from the current node but leaves readNode and readIndex in place,
                // so the next call returns the same sample.
                if (peek) {
                    SampleDataReader.readSampleData(dataReader.readNode, sampleBuffer, extras1, dataReader.scratch);
                } else {
                    dataReader.readNode = SampleDataReader.readSampleData(dataReader.readNode, sampleBuffer, extras1, dataReader.scratch);
                }
            }
            if (!peek) {
                trackSampleQueue.readIndex++;
            }
        }
        if (result == -3) {
            period.onStalled(i2);
        }
        return result;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates with its own type;
        // the declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
