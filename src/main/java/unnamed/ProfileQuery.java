/*
 * Key for a camera id and a dynamic range: two queries are equal when both fields match, a null id
 * included, so it can key a hash map.
 */
package unnamed;

/**
 * Which camera and dynamic range a list of supported sizes is asked for.
 */
public final class ProfileQuery {
    public final String cameraId;
    public final int dynamicRange;

    public ProfileQuery(String cameraId, int dynamicRange) {
        this.cameraId = cameraId;
        this.dynamicRange = dynamicRange;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProfileQuery)) return false;
        ProfileQuery that = (ProfileQuery) o;
        return java.util.Objects.equals(cameraId, that.cameraId) && dynamicRange == that.dynamicRange;
    }

    @Override
    public int hashCode() {
        // For example, a null id with range 2 hashes to 0 * 31 + 2 = 2.
        return java.util.Objects.hashCode(cameraId) * 31 + dynamicRange;
    }
}
