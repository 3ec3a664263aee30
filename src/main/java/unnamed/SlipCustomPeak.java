/*
 * Immutable value holding a parameter id, its label and unit, a numeric value and a trackMin flag,
 * with equality, hashing and text form over all five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SlipCustomPeak {
  public final String paramId;
  public final String label;
  public final String unit;
  public final double value;
  public final boolean trackMin;

  public SlipCustomPeak(final String paramId, final String label, final String unit,
      final double value, final boolean trackMin) {
    this.paramId = paramId;
    this.label = label;
    this.unit = unit;
    this.value = value;
    this.trackMin = trackMin;
  }

  
  @Override
  public boolean equals(final Object other) {
    if (this == other) return true;
    if (!(other instanceof final SlipCustomPeak that)) return false;
    // Double.compare makes NaN equal to itself and 0.0 unequal to -0.0, which matches
    // Double.hashCode below; paramId and unit may be null here, but label may not.
    return Intrinsics.areEqual(this.paramId, that.paramId)
        && this.label.equals(that.label)
        && Intrinsics.areEqual(this.unit, that.unit)
        && Double.compare(this.value, that.value) == 0
        && this.trackMin == that.trackMin;
  }

  
  @Override
  public int hashCode() {
    // hashCode calls hashCode on paramId, label and unit directly, so all three must be non-null
    // here.
    int hash = this.paramId.hashCode();
    hash = 31 * hash + this.label.hashCode();
    hash = 31 * hash + this.unit.hashCode();
    hash = 31 * hash + Double.hashCode(this.value);
    hash = 31 * hash + Boolean.hashCode(this.trackMin);
    return hash;
  }

  
  @Override
  public String toString() {
    return "SlipCustomPeak(paramId=" + this.paramId
        + ", label=" + this.label
        + ", unit=" + this.unit
        + ", value=" + this.value
        + ", trackMin=" + this.trackMin
        + ")";
  }
}
