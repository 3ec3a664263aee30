/*
 * Has no fields, so any two instances are equal. equals compares fixed constants with themselves,
 * and hashCode and toString return fixed results.
 */
package unnamed;

// Fixed spec against REF_EVAP_GAUGE; every value is a constant.
public final class DistinctCorrelationSpec {

@Override public boolean equals(Object other) {

return this == other || other instanceof DistinctCorrelationSpec

&& Double.compare(0.5, 0.5) == 0

&& Double.compare(0.0, 0.0) == 0

&& Double.compare(0.9, 0.9) == 0;

}

@Override public int hashCode() {

// 0.5 and then 0.0 are combined from a fixed seed, and the hash of 0.9 is added, so every instance
// hashes alike.
int b = PaintFactory.hashCombineDouble(0.0, PaintFactory.hashCombineDouble(0.5, 674343162, 31), 31);

return Double.hashCode(0.9) + b;

}

@Override public String toString() {

return "Distinct(referenceId=REF_EVAP_GAUGE, referenceSpan=0.5, ownSpan=0.0, maxCorrelation=0.9)";

}

}
