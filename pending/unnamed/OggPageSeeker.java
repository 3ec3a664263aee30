package unnamed;

import java.io.EOFException;

/**
 * A {@link StreamSeeker} for seeking in Ogg streams.
 */
public final class OggPageSeeker implements StreamSeeker {

  public final OggPageReader pageHeader;
  public final AudioPayloadReader dataSource;
  public final long startPosition;
  public final long endPosition;
  public long totalGranules;
  /**
   * 0: locate the last page; 1: read its granule; 2: bisect; 3: skip pages one by one; 4: nothing
   * pending.
   */
  public int seekState;

  /* Granule distance below which the page found is close enough to the target granule */
  private static final int MAXIMUM_PAYLOAD = 72000;
  public long firstPageOffset;
  public long lowPosition;
  public long highPosition;
  public long lowGranule;
  public long highGranule;
  public long targetGranule;

  /**
   * @param source Reader the seeker belongs to.
   * @param startPosition First byte containing audio data.
   * @param endPosition One byte past the end of the audio data.
   * @param secondsTotal Size compared with the payload range; when it matches, the granule total is taken as known.
   * @param granuleTotal Total granules in the audio.
   * @param isAudio When true, the granule total is taken as known.
   */
  public OggPageSeeker(
      AudioPayloadReader source,
      long startPosition,
      long endPosition,
      long secondsTotal,
      long granuleTotal,
      boolean isAudio) {
    // Requires a non-negative start and a non-empty byte range.
    AppUtils.checkState(startPosition >= 0 && endPosition > startPosition);
    this.dataSource = source;

    this.startPosition = startPosition;
    this.endPosition = endPosition;

    // Otherwise the granule total is first read from the last page
    if (secondsTotal != endPosition - startPosition && !isAudio) {
      seekState = 0;
    } else {
      this.totalGranules = granuleTotal;
      seekState = 4;
    }

    pageHeader = new OggPageReader();
  }

  @Override
  public TimedSource createSeekMap() {
    // With no granule total there is no seek map.
    return totalGranules != 0 ? new ConstantBitrateSeekMap(this) : null;
  }

  @Override
  @SuppressWarnings("fallthrough")
  public long findSeekPosition(ExtractorInput input) throws EOFException, ParserException {
    switch (seekState) {
      case 0:
        firstPageOffset = input.getPosition();
        seekState = 1;
        // 65307 = 27 + 255 + 255 × 255, the largest Ogg page. Jumping back this far from the end
        // lands at or before the start of the last page.
        long lastPagePosition = endPosition - 65307;
        // For a short stream, scan from the first page instead of seeking.
        if (lastPagePosition > firstPageOffset) {
          return lastPagePosition;
        }
        // fall through
      case 1:
        totalGranules = readGranuleOfLastPage(input);
        seekState = 4;
        // The caller is sent back to where parsing started.
        return firstPageOffset;
      case 2:
        // in case the lowPosition and highPosition are adjacent to each other
        long currentPosition = lowPosition == highPosition ? -1 : stateSeek(input);
        if (currentPosition != -1) {
          return currentPosition;
        }
        seekState = 3;
        // fall through
      case 3:
        // Skip whole pages until one ends past the target granule.
        while (true) {
          pageHeader.skipToPage(input, -1);
          pageHeader.readPageHeader(input, false);
          if (pageHeader.granulePosition > targetGranule) {
            input.resetPeekPosition();
            seekState = 4;
            // The granule of the last skipped page, returned as a negative value
            return -(lowGranule + 2);
          }
          // Only pages ending at or before the target are consumed, so lowPosition stays at the
          // start of the page that crosses it.
          input.advancePeekPosition(pageHeader.headerSize + pageHeader.payloadSize);
          lowPosition = input.getPosition();
          lowGranule = pageHeader.granulePosition;
        }
      case 4:
        return -1;
      default:
        Errors.unreachable();
        return 0;
    }
  }

  @Override
  public void startSeek(long timeUs) {
    // The time is clamped straight into granules 0 to totalGranules - 1. With totalGranules 48000
    // and a time of 60000, the target becomes 47999.
    targetGranule = kotlin.ranges.RangesKt.coerceIn(timeUs, 0, totalGranules - 1);
    seekState = 2;
    lowGranule = 0;
    highGranule = totalGranules;
    lowPosition = startPosition;
    highPosition = endPosition;
  }


  /**
   * Read through the last Ogg Page to find the final granule of the file.
   *
   * @param input Source data for the bit array used for reading in the data.
   * @return Return value is the granule of the last page read.
   * @throws EOFException When no page can be found.
   * @throws ParserException When the page can't be read.
   */
  private long readGranuleOfLastPage(ExtractorInput input) throws EOFException, ParserException {
    // Clears values left from earlier pages before reading starts.
    pageHeader.pageCount = 0;
    pageHeader.granulePosition = 0;
    pageHeader.segmentCount = 0;
    pageHeader.headerSize = 0;
    pageHeader.payloadSize = 0;
    if (!pageHeader.skipToPage(input, -1)) {
      throw new EOFException();
    }
    pageHeader.readPageHeader(input, false);
    input.advancePeekPosition(pageHeader.headerSize + pageHeader.payloadSize);

    long lastValue = pageHeader.granulePosition;

    // Read on until a page with header flag 4, the end of the pages or the payload end
    while ((pageHeader.pageCount & 0x04) != 4
        && pageHeader.skipToPage(input, -1)
        && input.getPosition() < endPosition
        && pageHeader.readPageHeader(input, true)) {
      int size = pageHeader.headerSize + pageHeader.payloadSize;
      try {
        input.advancePeekPosition(size);
      } catch (EOFException e) {
        break;
      }
      lastValue = pageHeader.granulePosition;
    }

    return lastValue;
  }

  /**
   * Narrows the byte range around the page that is closest to the target granule.
   *
   * @param input Source data for the bit array used for reading in the data.
   * @return Returns the next position to read from, -1 once the current page is close enough.
   * @throws ParserException When the page can't be read.
   */
  private long stateSeek(ExtractorInput input) throws ParserException {
    long nextIndex;
    // Check if it is unreasonable to load granules that are too close
    if (lowPosition == highPosition) {
      nextIndex = -1;
    } else {

      long pePeekPosition = input.getPosition();

      // The page can't be skipped to so we try to see what page is available
      if (!pageHeader.skipToPage(input, highPosition)) {
        // If the page can't be found, then return the last valid value.
        if (lowPosition == pePeekPosition) {
          Logger4.throwIoException("No ogg page can be found.");
          return 0;
        }
        // No page lies before highPosition, so reading resumes from lowPosition.
        nextIndex = lowPosition;
      } else {
        // Check what the page that is found
        pageHeader.readPageHeader(input, false);
        input.resetPeekPosition();
        long dif = targetGranule - pageHeader.granulePosition;
        int i = pageHeader.headerSize + pageHeader.payloadSize;
        // dif is the number of granules between the target and the current page
        // If dif is below a certain threshold, return the current seek position
        if (0 <= dif && dif < MAXIMUM_PAYLOAD) {
          nextIndex = -1;
        } else {
          if (dif < 0) {
            // The page is past the target, so the upper bound moves to where this search started.
            highPosition = pePeekPosition;
            highGranule = pageHeader.granulePosition;
          } else {
            // The page is before the target, so the lower bound moves past the whole page.
            lowPosition = input.getPosition() + i;
            lowGranule = pageHeader.granulePosition;
          }

          // Check if the ranges are too close to be worth checking
          if (highPosition - lowPosition < 100000) {
            highPosition = lowPosition;
            nextIndex = lowPosition;
          } else {
            // Interpolates by granule. For example, low 0, high 1000000, granules 0 to 100000 and
            // dif 50000 gives +500000 bytes. One page is subtracted, or two when dif ≤ 0, to land
            // before the page. The result is clamped into [lowPosition, highPosition - 1].
            long peekLoc =
                input.getPosition()
                    - (i * (dif <= 0 ? 2L : 1L))
                    + ((highPosition - lowPosition) * dif / (highGranule - lowGranule));
            nextIndex = kotlin.ranges.RangesKt.coerceIn(peekLoc, lowPosition, highPosition - 1);
          }
        }
      }
    }
    return nextIndex;
  }

}
