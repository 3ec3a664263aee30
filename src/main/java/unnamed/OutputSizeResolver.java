/*
 * Answers which video qualities and sizes exist for a dynamic range by reading the quality profile
 * cache. For one quality it returns that profile's video resolution. For a whole range it lists
 * the qualities that have profiles.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class OutputSizeResolver implements SupportedSizes {
    public final QualityProfileCache cache;

    public OutputSizeResolver(QualityProfileCache profileCache, CameraIdHolder cameraIdHolder) {
        this.cache = profileCache;
        cameraIdHolder.getCameraId();
    }

    @Override
    public final Size getSize(QualityLevel quality, ProfileQuery dynamicRange) {
        QualityProfileCache profileCache = this.cache;
        profileCache.getClass();
        quality.getClass();
        QualityProfileSet profiles = profileCache.profilesFor(dynamicRange);
        // Returns null when the range has no profile set or the set has no profile for this
        // quality.
        if (profiles != null) {
            QualityProfile profile = profiles.profileFor(quality);
            if (profile != null) {
                return profile.videoSpec.toSize();
            }
        }
        return null;
    }

    @Override
    public final List getSizes(ProfileQuery dynamicRange) {
        QualityProfileCache profileCache = this.cache;
        profileCache.getClass();
        QualityProfileSet profiles = profileCache.profilesFor(dynamicRange);
        // Copies the quality keys into a new list, or returns the shared empty list when the range
        // has no profiles.
        return profiles != null ? new ArrayList(profiles.byQuality.keySet()) : EmptyLists.INSTANCE;
    }
}
