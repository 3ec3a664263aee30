/*
 * Holds track selection settings: seven boolean flags, per-renderer override maps and
 * disabled-renderer flags, all taken from a ParamsBuilder at construction. toBuilder goes the
 * other way, seeding a new builder from this object. DEFAULT is one instance built from an
 * untouched builder. equals compares the superclass state, the flags, the disabled-renderer keys
 * and each override map entry by entry. hashCode covers only the superclass and the flags, which
 * still gives equal objects equal hashes.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Конкретная реализация {@link ConfigSnapshot}, конфигурируемая через {@link ParamsBuilder}
 */
public final class TrackPreferences extends ConfigSnapshot {

    /**
     * Built before the static block at the end of the class runs, since static initializers
     * execute in textual order.
     */
    public static final TrackPreferences DEFAULT = new TrackPreferences(new ParamsBuilder());

    public final SparseArray<Map<TrackGroupCollection, Object>> overridesByGroup;
    public final SparseBooleanArray disabledRenderers;
    public final boolean forceHighestBitrate;
    public final boolean forceLowestBitrate;
    public final boolean preferSmallestVideo;
    public final boolean allowMixedMimeTypes;
    public final boolean allowAudioDescriptions;
    public final boolean allowSubtitleFallback;
    public final boolean allowVideoFallback;

    public TrackPreferences(ParamsBuilder params) {
        super(params);
        this.forceLowestBitrate = params.forceLowestBitrate;
        this.forceHighestBitrate = params.forceHighestBitrate;
        this.preferSmallestVideo = params.preferSmallestVideo;
        this.allowMixedMimeTypes = params.allowMixedMimeTypes;
        this.allowAudioDescriptions = params.allowAudioDescriptions;
        this.allowSubtitleFallback = params.allowSubtitleFallback;
        this.allowVideoFallback = params.allowVideoFallback;

        // The builder's SparseArray and SparseBooleanArray are held by reference here, by plain
        // assignment.
        this.overridesByGroup = params.mappedValues;
        this.disabledRenderers = params.flags;
    }

    @Override
    public final SelectionParametersBuilder toBuilder() {
        return new ParamsBuilder(this);
    }

    @Override
    public final boolean equals(Object instance) {
        if (this == instance) {
            return true;
        } else if (instance != null && TrackPreferences.class == instance.getClass()) {
            TrackPreferences other = (TrackPreferences)instance;
            if (!super.equals(other)) {
                return false;
            } else if (this.forceLowestBitrate != other.forceLowestBitrate) {
                return false;
            } else if (this.forceHighestBitrate != other.forceHighestBitrate) {
                return false;
            } else if (this.preferSmallestVideo != other.preferSmallestVideo) {
                return false;
            } else if (this.allowMixedMimeTypes != other.allowMixedMimeTypes) {
                return false;
            } else if (this.allowAudioDescriptions != other.allowAudioDescriptions) {
                return false;
            } else if (this.allowSubtitleFallback != other.allowSubtitleFallback) {
                return false;
            } else if (this.allowVideoFallback != other.allowVideoFallback) {
                return false;
            } else {
                SparseBooleanArray rendererDisabledFlags1 = other.disabledRenderers;
                SparseBooleanArray rendererDisabledFlags2 = this.disabledRenderers;
                // Sizes must match, then every renderer key here must exist in other; only key
                // presence is checked, not the stored boolean.
                int rendererCount = rendererDisabledFlags2.size();
                if (rendererDisabledFlags1.size() != rendererCount) {
                    return false;
                } else {
                    int i;
                    for(i = 0; i < rendererCount; ++i) {
                        if (rendererDisabledFlags1.indexOfKey(rendererDisabledFlags2.keyAt(i)) < 0) {
                            return false;
                        }
                    }

                    SparseArray<Map<TrackGroupCollection, Object>> otherOverrides = other.overridesByGroup;
                    SparseArray<Map<TrackGroupCollection, Object>> overrides = this.overridesByGroup;
                    int overrideCount = overrides.size();
                    if (otherOverrides.size() != overrideCount) {
                        return false;
                    } else {
                        for(i = 0; i < overrideCount; ++i) {
                            int otherIndex;
                            // Each renderer's map in other is found by key; equal sizes plus every
                            // entry here being present and equal in other make the two maps equal.
                            if ((otherIndex = otherOverrides.indexOfKey(overrides.keyAt(i))) < 0) {
                                return false;
                            }

                            Map<TrackGroupCollection, Object> mediaTrackGroupMap1 = overrides.valueAt(i);
                            Map<TrackGroupCollection, Object> mediaTrackGroupMap2 = otherOverrides.valueAt(otherIndex);
                            int mediaTrackGroupCount = mediaTrackGroupMap1.size();
                            if (mediaTrackGroupMap2.size() != mediaTrackGroupCount) {
                                return false;
                            }

                            Iterator<Map.Entry<TrackGroupCollection, Object>> entries1 = mediaTrackGroupMap1.entrySet().iterator();

                            while(entries1.hasNext()) {
                                Map.Entry<TrackGroupCollection, Object> entry1 = entries1.next();
                                TrackGroupCollection group1 = entry1.getKey();
                                // containsKey is checked separately because get returns null both
                                // for a missing key and for a key mapped to null; Objects.equals
                                // accepts null values on either side.
                                if (!mediaTrackGroupMap2.containsKey(group1) || !Objects.equals(entry1.getValue(), mediaTrackGroupMap2.get(group1))) {
                                    return false;
                                }
                            }
                        }

                        return true;
                    }
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A base-31 polynomial with skipped terms: 961 is 31 squared and 28629151 is 31 to the
        // fifth power. The override maps and disabled renderers are left out, which stays
        // consistent with equals because every hashed field is also compared there.
        return ((((((((super.hashCode() + 31) * 31 + (this.forceLowestBitrate ? 1 : 0)) * 961
                + (this.forceHighestBitrate ? 1 : 0)) * 961 + (this.preferSmallestVideo ? 1 : 0)) * 28629151
                + (this.allowMixedMimeTypes ? 1 : 0)) * 31 + (this.allowAudioDescriptions ? 1 : 0)) * 31
                + (this.allowSubtitleFallback ? 1 : 0)) * 961 + (this.allowVideoFallback ? 1 : 0)) * 31;
    }

    static {
        PaintFactory.of(1000, 1001, 1002, 1003, 1004);
        PaintFactory.of(1005, 1006, 1007, 1008, 1009);
        PaintFactory.of(1010, 1011, 1012, 1013, 1014);
        MathUtils.of(1015);
        MathUtils.of(1016);
        MathUtils.of(1017);
        MathUtils.of(1018);
    }
}
