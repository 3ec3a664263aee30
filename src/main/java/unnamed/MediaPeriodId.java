/*
 * Immutable identity of a media period: its uid, an ad group and ad position (-1 when it is not an
 * ad), a position and a window sequence. The shorter constructors fill any missing value with -1.
 * matchesIgnoringSequence compares every field except the window sequence, equals also requires
 * the sequences to match, and hashCode mixes the same fields.
 */
package unnamed;

public final class MediaPeriodId {

	public final int adGroupIndex;
	public final int adIndexInGroup;
	public final long positionUs;
	public final Object periodUid;
	public final int windowSequence;

	public MediaPeriodId(long positionUs, Object periodUid) {
		this(periodUid, -1, -1, positionUs, -1);
	}

	public MediaPeriodId(int windowSequence, long positionUs, Object periodUid) {
		this(periodUid, -1, -1, positionUs, windowSequence);
	}

	public MediaPeriodId(Object periodUid) {
		this(-1L, periodUid);
	}

	public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInGroup, long positionUs, int windowSequence) {
		this.periodUid = periodUid;
		this.adGroupIndex = adGroupIndex;
		this.adIndexInGroup = adIndexInGroup;
		this.positionUs = positionUs;
		this.windowSequence = windowSequence;
	}

	public final MediaPeriodId withPeriodUid(Object newPeriodUid) {
		// Returns this same instance when the uid is unchanged, so a no-op swap allocates nothing.
		return this.periodUid.equals(newPeriodUid) ? this : new MediaPeriodId(newPeriodUid, this.adGroupIndex, this.adIndexInGroup, this.positionUs, this.windowSequence);
	}

	public final boolean matchesIgnoringSequence(MediaPeriodId other) {
		if (other == null) {
			return false;
		}
		if (this == other) {
			return true;
		}
		// periodUid must be non-null here and in hashCode, or a NullPointerException is thrown.
		return this.periodUid.equals(other.periodUid) && this.adGroupIndex == other.adGroupIndex && this.adIndexInGroup == other.adIndexInGroup && this.positionUs == other.positionUs;
	}

	public final boolean isAd() {
		return this.adGroupIndex != -1;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof MediaPeriodId) {
			MediaPeriodId other = (MediaPeriodId) object;
			return this.matchesIgnoringSequence(other) && this.windowSequence == other.windowSequence;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Casting positionUs to int keeps only its low 32 bits, which still gives equal hashes for
		// equal ids.
		return ((((this.periodUid.hashCode() + 0x20F) * 0x1F + this.adGroupIndex) * 0x1F + this.adIndexInGroup) * 0x1F + ((int) this.positionUs)) * 0x1F + this.windowSequence;
	}
}
