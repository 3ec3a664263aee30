/*
 * Unsupported-operation error that names a missing Play services Feature; getMessage builds
 * "Missing " followed by the feature's string form.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class MissingItemException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingItemException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing " + this.feature;
    }
}
