/*
 * Value key combining a KeyType with a Feature; two keys are equal when both parts are equal, with
 * null parts allowed through Intrinsics.areEqual, and the hash matches that equality.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class FeatureKey {
    public final Feature feature;
    public final KeyType key;

    public FeatureKey(KeyType keyType, Feature feature) {
        this.key = keyType;
        this.feature = feature;
    }

    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof FeatureKey)) {
            FeatureKey featureKey = (FeatureKey) obj;
            return Intrinsics.areEqual(this.key, featureKey.key) && Intrinsics.areEqual(this.feature, featureKey.feature);
        }
        return false;
    }

    public final int hashCode() {
        // Arrays.hashCode accepts null elements, so a key with a null part still hashes without
        // error.
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    public final String toString() {
        ToStringHelper toStringHelper = new ToStringHelper(this);
        toStringHelper.add(this.key, "key");
        toStringHelper.add(this.feature, "feature");
        return toStringHelper.toString();
    }
}
