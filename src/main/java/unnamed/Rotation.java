/*
 * A cache key for an orientation that accepts only 0, 90, 180 or 270 degrees. Two instances are
 * equal when their degrees match, and the hash is derived from that value alone.
 */
package unnamed;

/**
 * Specifies an orientation in degrees.
 */
public final class Rotation implements CacheKey {

  public final int degrees;

  public Rotation(int degrees) {
    // Any other value, such as 45 or -90, fails this condition.
    CollectionUtils.checkArgument(
        "Unsupported orientation",
        degrees == 0 || degrees == 90 || degrees == 180 || degrees == 270);
    this.degrees = degrees;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false.
    if (!(o instanceof Rotation)) {
      return false;
    }
    Rotation rotation = (Rotation) o;
    return degrees == rotation.degrees;
  }

  @Override
  public final int hashCode() {
    // For example, 90 degrees hashes to 90 + 527 = 617.
    return Integer.hashCode(degrees) + 527;
  }

  @Override
  public final String toString() {
    return "Orientation= " + degrees;
  }
}
