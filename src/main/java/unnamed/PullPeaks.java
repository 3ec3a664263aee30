/*
 * Immutable group of seven optional peak readings from one pull, any of which may be null, with
 * value equality, hashing and JSON output. EMPTY is the shared all-null instance built by the
 * no-argument constructor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class PullPeaks {
    public static final PullPeaks EMPTY = new PullPeaks();
    public final Double maxAfrAtWot;
    public final Double maxBoostPsi;
    public final Double maxCoolantF;
    public final Double maxIatF;
    public final Double maxRpm;
    public final Double minAfrAtWot;
    public final Double minFbkc;

    public PullPeaks() {
        this(null, null, null, null, null, null, null);
    }

    /**
     * The argument order differs from the JSON key order: the seventh argument is maxAfrAtWot, so
     * callers must follow this signature and not the output order.
     */
    public PullPeaks(Double d, Double d2, Double d3, Double d4, Double d5, Double d6, Double d7) {
        this.maxRpm = d;
        this.maxBoostPsi = d2;
        this.minAfrAtWot = d3;
        this.minFbkc = d4;
        this.maxCoolantF = d5;
        this.maxIatF = d6;
        this.maxAfrAtWot = d7;
    }

    /**
     * Every field goes through putNullableDouble, so how a null reading appears depends on that
     * helper; the keys match the field names.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        AppUtils.putNullableDouble(jSONObject, "maxRpm", this.maxRpm);
        AppUtils.putNullableDouble(jSONObject, "maxBoostPsi", this.maxBoostPsi);
        AppUtils.putNullableDouble(jSONObject, "minAfrAtWot", this.minAfrAtWot);
        AppUtils.putNullableDouble(jSONObject, "maxAfrAtWot", this.maxAfrAtWot);
        AppUtils.putNullableDouble(jSONObject, "minFbkc", this.minFbkc);
        AppUtils.putNullableDouble(jSONObject, "maxCoolantF", this.maxCoolantF);
        AppUtils.putNullableDouble(jSONObject, "maxIatF", this.maxIatF);
        return jSONObject;
    }

    /**
     * Compares field by field with null-aware equality, so two nulls count as equal, and because
     * Double equality is used, NaN equals NaN.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PullPeaks)) {
            return false;
        }
        PullPeaks pullPeaks = (PullPeaks) obj;
        if (!Intrinsics.areEqual(this.maxRpm, pullPeaks.maxRpm)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxBoostPsi, pullPeaks.maxBoostPsi)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minAfrAtWot, pullPeaks.minAfrAtWot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minFbkc, pullPeaks.minFbkc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxCoolantF, pullPeaks.maxCoolantF)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxIatF, pullPeaks.maxIatF)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxAfrAtWot, pullPeaks.maxAfrAtWot)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the seven fields in constructor order with multiplier 31, a null contributing 0,
     * consistent with equals. For example, with only maxRpm set the result is maxRpm.hashCode()
     * times 31 to the sixth power, with int overflow wrapping.
     */
    public final int hashCode() {
        Double d = this.maxRpm;
        int i = 0;
        int hashCode = (d == null ? 0 : d.hashCode()) * 31;
        Double d2 = this.maxBoostPsi;
        int hashCode2 = (hashCode + (d2 == null ? 0 : d2.hashCode())) * 31;
        Double d3 = this.minAfrAtWot;
        int hashCode3 = (hashCode2 + (d3 == null ? 0 : d3.hashCode())) * 31;
        Double d4 = this.minFbkc;
        int hashCode4 = (hashCode3 + (d4 == null ? 0 : d4.hashCode())) * 31;
        Double d5 = this.maxCoolantF;
        int hashCode5 = (hashCode4 + (d5 == null ? 0 : d5.hashCode())) * 31;
        Double d6 = this.maxIatF;
        int hashCode6 = (hashCode5 + (d6 == null ? 0 : d6.hashCode())) * 31;
        Double d7 = this.maxAfrAtWot;
        if (d7 != null) {
            i = d7.hashCode();
        }
        return hashCode6 + i;
    }

    /**
     * Lists the fields in constructor order.
     */
    public final String toString() {
        return "PullPeaks(maxRpm=" + this.maxRpm + ", maxBoostPsi=" + this.maxBoostPsi + ", minAfrAtWot=" + this.minAfrAtWot + ", minFbkc=" + this.minFbkc + ", maxCoolantF=" + this.maxCoolantF + ", maxIatF=" + this.maxIatF + ", maxAfrAtWot=" + this.maxAfrAtWot + ")";
    }
}
