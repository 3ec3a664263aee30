/*
 * Value holding a non-empty label, a non-empty key and an enabled flag. It prints as its label and
 * compares on all three fields.
 */
package unnamed;

import java.util.Arrays;

public final class LabeledKey {
    public final boolean enabled;
    public final String key;
    public final String label;

    public LabeledKey(String label, String key, boolean enabled) {
        ListUtils.checkNotEmpty(label);
        this.label = label;
        ListUtils.checkNotEmpty(key);
        this.key = key;
        this.enabled = enabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabeledKey)) {
            return false;
        }
        LabeledKey labeledKey = (LabeledKey) obj;
        // The null-to-null comparison is always true, so only label, key and enabled decide
        // equality.
        return ParcelWriter.equal(this.label, labeledKey.label) && ParcelWriter.equal(this.key, labeledKey.key) && ParcelWriter.equal(null, null) && this.enabled == labeledKey.enabled;
    }

    public final int hashCode() {
        // The null and 4225 entries are the same in every hash, so only label, key and enabled
        // make it vary, which stays consistent with equals.
        return Arrays.hashCode(new Object[]{this.label, this.key, null, 4225, this.enabled});
    }

    public final String toString() {
        String str = this.label;
        if (str != null) {
            return str;
        }
        ListUtils.checkNotNull(null);
        throw null;
    }
}
