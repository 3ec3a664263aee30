/*
 * Value key pairing a lifecycle owner hash with a non-null camera identifier. Equality and hashing
 * use both parts.
 */
package unnamed;

public final class CameraKey {

    public final int lifecycleOwnerHash;

    public final PathFilter cameraIdentifier;

    public CameraKey(final int lifecycleOwnerHash, final PathFilter cameraIdentifier) {
        this.lifecycleOwnerHash = lifecycleOwnerHash;
        if (cameraIdentifier == null) {
            NullChecks.failNull("Null cameraIdentifier");
            // The throw null ensures the constructor cannot continue with a null identifier even
            // if failNull returns.
            throw null;
        }
        this.cameraIdentifier = cameraIdentifier;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraKey) {
            final CameraKey that = (CameraKey) obj;
            return lifecycleOwnerHash == that.lifecycleOwnerHash
                    && cameraIdentifier.equals(that.cameraIdentifier);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplies the int, XORed with 1000003, by 1000003 with int overflow, then XORs in the
        // identifier hash. Example: hash 0 gives 1000003 * 1000003 truncated to an int.
        return ((lifecycleOwnerHash ^ 1000003) * 1000003) ^ cameraIdentifier.hashCode();
    }

    @Override
    public final String toString() {
        return "Key{lifecycleOwnerHash=" + lifecycleOwnerHash + ", cameraIdentifier="
                + cameraIdentifier + "}";
    }
}
