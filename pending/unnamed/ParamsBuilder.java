/*
 * Builds a TrackPreferences. The no-argument constructor starts with empty maps and flags and
 * every boolean option set to true. The other constructor copies an existing TrackPreferences,
 * duplicating its per-group maps and its flag array so that later edits stay in this builder. The
 * overridden setters either call the base method or write base fields directly, and each returns
 * this builder so calls can be chained; toBuilder passes this builder to the TrackPreferences
 * constructor.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builder for {@link TrackPreferences}. Adds per-index value maps, flags and a set of
 * boolean options to the base builder.
 */
public final class ParamsBuilder extends SelectionParametersBuilder {

    /**
     * Int-keyed map of maps; in the copy constructor each value is a fresh map copied from
     * params.overridesByGroup under the same key.
     */
    public final SparseArray mappedValues;
    /**
     * Starts empty, or as a clone of params.disabledRenderers.
     */
    public final SparseBooleanArray flags;
    public final boolean forceLowestBitrate;
    public final boolean forceHighestBitrate;
    public final boolean allowMixedMimeTypes;
    public final boolean preferSmallestVideo;
    public final boolean allowAudioDescriptions;
    public final boolean allowSubtitleFallback;
    public final boolean allowVideoFallback;

    /** Empty builder with every option enabled. */
    public ParamsBuilder() {
        this.mappedValues = new SparseArray<>();
        this.flags = new SparseBooleanArray();
        this.forceLowestBitrate = true;
        this.forceHighestBitrate = true;
        this.allowMixedMimeTypes = true;
        this.preferSmallestVideo = true;
        this.allowAudioDescriptions = true;
        this.allowSubtitleFallback = true;
        this.allowVideoFallback = true;
    }

    /** Builder initialized from a copy of {@code params}, so later changes don't affect it. */
    public ParamsBuilder(TrackPreferences params) {
        super(0);
        copyFrom(params);
        this.forceLowestBitrate = params.forceLowestBitrate;
        this.forceHighestBitrate = params.forceHighestBitrate;
        this.allowMixedMimeTypes = params.allowMixedMimeTypes;
        this.preferSmallestVideo = params.preferSmallestVideo;
        this.allowAudioDescriptions = params.allowAudioDescriptions;
        this.allowSubtitleFallback = params.allowSubtitleFallback;
        this.allowVideoFallback = params.allowVideoFallback;
        SparseArray source = params.overridesByGroup;
        SparseArray copy = new SparseArray<>();
        // Each map is copied so this builder doesn't share it with params.
        for (int i = 0; i < source.size(); i++) {
            // The HashMap copy is shallow: the map is new, but its keys and values are the same
            // objects held by params.
            copy.put(source.keyAt(i), new HashMap<>((Map) source.valueAt(i)));
        }
        this.mappedValues = copy;
        // Cloned so that setting or clearing a flag here leaves params.disabledRenderers
        // unchanged.
        this.flags = params.disabledRenderers.clone();
    }

    @Override
    public final ConfigSnapshot toBuilder() {
        return new TrackPreferences(this);
    }

    @Override
    public final SelectionParametersBuilder clearOverridesOfType(int type) {
        super.clearOverridesOfType(type);
        return this;
    }

    @Override
    public final SelectionParametersBuilder disableCoverage() {
        // Overwrites the whole mask with -3 instead of clearing single bits, so any bits set
        // earlier are lost.
        coverageMask = -3;
        return this;
    }

    @Override
    public final SelectionParametersBuilder addOverride(TrackOverride override) {
        super.addOverride(override);
        return this;
    }

    @Override
    public final SelectionParametersBuilder disableLanguageSelection() {
        super.disableLanguageSelection();
        return this;
    }

    @Override
    public final SelectionParametersBuilder setWhitelist(String[] languages) {
        super.setWhitelist(languages);
        return this;
    }

    @Override
    public final SelectionParametersBuilder disableSelection() {
        // Writes the base field directly instead of calling a base method.
        selectionEnabled = false;
        return this;
    }

    @Override
    public final SelectionParametersBuilder setTypeFlag(int type, boolean value) {
        super.setTypeFlag(type, value);
        return this;
    }

    /**
     * Replaces the contents of disabledTypes with types rather than adding to them; the set object
     * itself stays the same.
     */
    public final void setDisabledTypes(Set types) {
        disabledTypes.clear();
        disabledTypes.addAll(types);
    }
}
