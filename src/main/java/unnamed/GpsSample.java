/*
 * Value object for one GPS reading at time tMs: a speed in km/h plus altitude, accuracy and speed
 * accuracy, each of which may be null. equals, hashCode and toString all work field by field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class GpsSample {
  public final Double accuracyM;
  public final Double altitudeM;
  public final long tMs;
  public final double speedKmh;
  public final Double speedAccuracyKmh;

  public GpsSample(long tMs, double speedKmh, Double altitudeM, Double accuracyM, Double speedAccuracyKmh) {
    this.tMs = tMs;
    this.speedKmh = speedKmh;
    this.altitudeM = altitudeM;
    this.accuracyM = accuracyM;
    this.speedAccuracyKmh = speedAccuracyKmh;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof GpsSample)) {
      return false;
    }
    GpsSample gpsSample = (GpsSample) obj;
    // Speed is compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0. The
    // boxed fields use areEqual, which treats two nulls as equal.
    if (this.tMs != gpsSample.tMs || Double.compare(this.speedKmh, gpsSample.speedKmh) != 0 || !Intrinsics.areEqual(this.altitudeM, gpsSample.altitudeM) || !Intrinsics.areEqual(this.accuracyM, gpsSample.accuracyM) || !Intrinsics.areEqual(this.speedAccuracyKmh, gpsSample.speedAccuracyKmh)) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    int iHashCode = Long.hashCode(this.tMs);
    // Speed is folded into the running hash by combineHash; each nullable field after it adds 0
    // when null before the next multiply by 31.
    int iB = PaintFactory.combineHash(this.speedKmh, iHashCode * 31, 31);
    Double d = this.altitudeM;
    int iHashCode2 = (iB + (d == null ? 0 : d.hashCode())) * 31;
    Double d2 = this.accuracyM;
    int iHashCode3 = (iHashCode2 + (d2 == null ? 0 : d2.hashCode())) * 31;
    Double d10 = this.speedAccuracyKmh;
    return iHashCode3 + (d10 != null ? d10.hashCode() : 0);
  }

  public final String toString() {
    return "GpsSample(tMs=" + this.tMs + ", speedKmh=" + this.speedKmh + ", altitudeM=" + this.altitudeM + ", accuracyM=" + this.accuracyM + ", speedAccuracyKmh=" + this.speedAccuracyKmh + ")";
  }
}
