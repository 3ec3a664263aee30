/*
 * Finds the byte position for a target time by repeated estimation within a shrinking byte range.
 * prepareSeek builds a SeekOperation from the seekTable bounds and the listener's position for
 * that time. searchForPosition then moves the reader to the current estimate and lets
 * seekExtractor classify what it finds. It tightens the lower or upper bound until the range fits
 * within linearThreshold or an exact hit returns. seekState is shared by both methods and is
 * cleared, with seekExtractor released, whenever a search ends.
 */
package unnamed;

public final class SeekSearcher {
    public final int linearThreshold;
    public final SeekExtractor seekExtractor;
    public final SeekTable seekTable;

    public SeekOperation seekState;

    public SeekSearcher(ChangeListener listener, SeekExtractor seekExtractor, long totalDurationUs, long mediaEnd, long inputLength, long initialRate, long initialPos, int linearThreshold) {
        this.seekExtractor = seekExtractor;
        this.linearThreshold = linearThreshold;
        seekTable = new SeekTable(listener, totalDurationUs, mediaEnd, inputLength, initialRate, initialPos);
    }

    /**
     * & 255 stops negative bytes from sign-extending before the shift. Example: bytes 0x01 0x02
     * 0x03 0x04 give 0x01020304.
     */
    public static int readBigEndianInt(byte[] buffer, int offset) {
        return ((buffer[offset] & 255) << 24) | ((buffer[offset + 1] & 255) << 16) | ((buffer[offset + 2] & 255) << 8) | (buffer[offset + 3] & 255);
    }

    /**
     * Returns 0 when the reader already sits at the chosen position, or 1 after storing a new
     * position in positionHolder.position. prepareSeek must have run first, because a null seekState
     * throws here.
     */
    public final int searchForPosition(ExtractorInput inputReader, PositionHolder positionHolder) {
        while (true) {
            SeekOperation operation = seekState;
            operation.getClass();
            long outputStart = operation.outputStart;
            long outputEnd = operation.outputEnd;
            long current = operation.current;
            // A narrow enough range ends the search at its lower bound. Example: outputStart
            // 10000, outputEnd 10500 and threshold 1000 give a width of 500, which is at most
            // 1000, so the result is 10000.
            if (outputEnd - outputStart <= linearThreshold) {
                seekState = null;
                seekExtractor.release();
                return resolveSeekResult(inputReader, outputStart, positionHolder);
            }
            long bytesToSkip = current - inputReader.getPosition();
            // A target behind the reader, or more than 262144 bytes (256 KiB) ahead, is not
            // reached by skipping. The method returns 1 with current in positionHolder so the
            // caller repositions, and seekState is left in place so the next call resumes the same
            // search.
            if (bytesToSkip < 0 || bytesToSkip > 262144) {
                return resolveSeekResult(inputReader, current, positionHolder);
            }
            // The cast is safe because bytesToSkip was just bounded to 0..262144.
            inputReader.skipFully((int) bytesToSkip);
            // Peeks made by seek then start from the position just skipped to.
            inputReader.resetPeekPosition();
            SeekResult result = seekExtractor.seek(inputReader, operation.value);
            int code = result.code;
            long nextPos = result.position;
            long endPos = result.endPosition;
            // -3 ends the search at the current estimate.
            if (code == -3) {
                seekState = null;
                seekExtractor.release();
                return resolveSeekResult(inputReader, current, positionHolder);
            }
            // -2 raises the lower bound to endPos and -1 lowers the upper bound to endPos, each
            // also recording nextPos. current is then re-interpolated inside the narrower range
            // for the next pass.
            if (code == -2) {
                operation.elapsed = nextPos;
                operation.outputStart = endPos;
                operation.current = SeekOperation.interpolate(operation.value, operation.elapsed, operation.inputMax, operation.outputStart, operation.outputEnd, operation.offset);
            } else if (code == -1) {
                operation.inputMax = nextPos;
                operation.outputEnd = endPos;
                operation.current = SeekOperation.interpolate(operation.value, operation.elapsed, operation.inputMax, operation.outputStart, operation.outputEnd, operation.offset);
            } else if (code == 0) {
                // Exact hit: the reader skips forward to endPos when that is within 262144 bytes,
                // so resolveSeekResult finds it already there and returns 0. Otherwise it returns
                // 1 with endPos.
                long positionOffset = endPos - inputReader.getPosition();
                if (positionOffset >= 0 && positionOffset <= 262144) {
                    inputReader.skipFully((int) positionOffset);
                }
                seekState = null;
                seekExtractor.release();
                return resolveSeekResult(inputReader, endPos, positionHolder);
            } else {
                Checks.fail("Invalid case");
                return 0;
            }
        }
    }

    /**
     * Returns 0 when the reader is already at mediaStart and leaves positionHolder untouched;
     * otherwise stores mediaStart and returns 1.
     */
    public static int resolveSeekResult(ExtractorInput inputReader, long mediaStart, PositionHolder positionHolder) {
        if (mediaStart == inputReader.getPosition()) {
            return 0;
        }
        positionHolder.position = mediaStart;
        return 1;
    }

    public final void prepareSeek(long desiredTimeUs) {
        // An operation for the same time is kept, so a search that returned 1 for repositioning
        // continues with its narrowed bounds. Any other time, or no operation, starts over from
        // the table's bounds.
        if (seekState == null || seekState.startTime != desiredTimeUs) {
            SeekTable seekTable = this.seekTable;
            seekState = new SeekOperation(desiredTimeUs, seekTable.listener.positionFor(desiredTimeUs), seekTable.offset, seekTable.elapsed, seekTable.inputMax, seekTable.outputStart);
        }
    }
}
