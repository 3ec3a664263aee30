/*
 * An immutable latitude/longitude pair used as a cache key. Range is checked on construction, and
 * equality is exact float equality.
 */
package unnamed;

public final class GeoCoordinate implements CacheKey {
    public final float latitude;
    public final float longitude;


    public GeoCoordinate(float latitude, float longitude) {
        // Both bounds are inclusive, so 90.0 passes and 90.5 throws. NaN fails too, because every
        // comparison with NaN is false.
        ArgumentChecks.require("Invalid latitude or longitude", latitude >= -90.0f && latitude <= 90.0f && longitude >= -180.0f && longitude <= 180.0f);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final String toString() {
        return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean retVal=false;
        if (this == obj) {
            return true;
        }

        if (obj != null && GeoCoordinate.class == obj.getClass()) {
            GeoCoordinate that = (GeoCoordinate) obj;
            retVal = this.latitude == that.latitude && this.longitude == that.longitude;
        }
        return retVal;
    }

    @Override
    public final int hashCode() {
        // Adding 0.0f turns -0.0f into 0.0f. Both zeros then hash the same, which matches equals,
        // where -0.0f == 0.0f.
        int i = (527 + Float.valueOf(this.latitude + 0.0f).hashCode()) * 31;
        return i + Float.valueOf(this.longitude + 0.0f).hashCode();
    }
}
