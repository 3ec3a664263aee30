/*
 * Immutable value describing a segment by a start descriptor and an end descriptor, each made of a
 * time, a position, a code and an extra value, plus a start offset and an end offset. Equality and
 * hashing cover all ten fields.
 */
package unnamed;

import java.util.Objects;

public final class SegmentBounds {
  public final long startTimeMs;

  public final PacketCodec startPosition;

  public final int startCode;

  public final MediaPeriodId startExtra;

  public final long endTimeMs;

  public final PacketCodec endPosition;

  public final int endCode;

  public final MediaPeriodId endExtra;

  public final long startOffset;

  public final long endOffset;

  public SegmentBounds(long startTimeMs, PacketCodec startPosition, int startCode,
                     MediaPeriodId startExtra, long endTimeMs, PacketCodec endPosition,
                     int endCode, MediaPeriodId endExtra, long startOffset,
                     long endOffset) {
    this.startTimeMs = startTimeMs;
    this.startPosition = startPosition;
    this.startCode = startCode;
    this.startExtra = startExtra;
    this.endTimeMs = endTimeMs;
    this.endPosition = endPosition;
    this.endCode = endCode;
    this.endExtra = endExtra;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // getClass comparison means an instance of any other class, subclass or not, is never equal.
    if (obj == null || this.getClass() != obj.getClass()) {
      return false;
    }
    SegmentBounds other = (SegmentBounds) obj;
    // The six primitive fields are compared first, before any object comparison.
    if (this.startTimeMs != other.startTimeMs) {
      return false;
    }

    if (this.startCode != other.startCode) {
      return false;
    }

    if (this.endTimeMs != other.endTimeMs) {
      return false;
    }

    if (this.endCode != other.endCode) {
      return false;
    }

    if (this.startOffset != other.startOffset) {
      return false;
    }

    if (this.endOffset != other.endOffset) {
      return false;
    }

    // startPosition is dereferenced directly, so it must be non-null on the receiver. The other
    // three reference fields go through Objects.equals and may be null on either side.
    if (!this.startPosition.equals(other.startPosition)) {
      return false;
    }

    if (!Objects.equals(this.startExtra, other.startExtra)) {
      return false;
    }

    if (!Objects.equals(this.endPosition, other.endPosition)) {
      return false;
    }

    return Objects.equals(this.endExtra, other.endExtra);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields equals compares, so equal instances give equal hashes.
    return Objects.hash(Long.valueOf(this.startTimeMs), this.startPosition, Integer.valueOf(this.startCode),
           this.startExtra, Long.valueOf(this.endTimeMs), this.endPosition,
           Integer.valueOf(this.endCode), this.endExtra, Long.valueOf(this.startOffset),
           Long.valueOf(this.endOffset));
  }
}
