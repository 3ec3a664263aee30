package unnamed;

/**
 * Key of a resolution bucket: a quality level and an aspect-ratio id (-1 for the profile size).
 */
public final class BucketKey {
    public final QualityLevel qualityLevel;
    public final int aspectRatio;

    public BucketKey(QualityLevel quality, int aspectRatio) {
        this.qualityLevel = quality;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BucketKey)) return false;
        BucketKey that = (BucketKey) o;
        return qualityLevel == that.qualityLevel && aspectRatio == that.aspectRatio;
    }

    @Override
    public int hashCode() {
        return qualityLevel.hashCode() * 31 + aspectRatio;
    }
}
