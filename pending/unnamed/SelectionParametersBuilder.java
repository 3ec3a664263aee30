/*
 * Collects track-selection limits, language and MIME preferences, per-group overrides and disabled
 * track types in public fields. Its values come either from the no-argument constructor's defaults
 * or from copyFrom reading an existing ConfigSnapshot. Each setter returns this, so calls can be
 * chained.
 */
package unnamed;

import androidx.media3.common.TrackSelectionParameters.AudioOffloadPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Mutable builder for ConfigSnapshot; build passes this builder to ConfigSnapshot's constructor.
 */
public class SelectionParametersBuilder {
    public boolean allowVideoMixedMimeTypeAdaptiveness;
    public int maxAudioBitrate;
    public int maxAudioChannelCount;
    public int maxVideoBitrate;
    public int maxVideoFrameRate;
    public int maxVideoHeight;
    public int maxVideoWidth;
    public int minVideoHeight;
    public int minVideoWidth;
    public AudioOffloadPreferences tunnelingMode;
    public int rendererDisabledFlags;
    public ImmutableList preferredAudioLanguages;
    public ImmutableList preferredVideoLanguages;
    public ImmutableList preferredTextLanguages;
    public ImmutableList preferredAudioRoleFlags;
    public ImmutableList preferredTextRoleFlags;
    public ImmutableList preferredVideoMimeTypes;
    public ImmutableList preferredTextLanguagesOverride;
    public ImmutableList preferredAudioMimeTypes;
    public boolean forceLowestBitrate;
    public boolean forceHighestSupportedBitrate;
    public HashMap overrides;
    public HashSet disabledTrackTypes;

    /**
     * Every size, frame-rate, bitrate and channel limit starts at Integer.MAX_VALUE and every list
     * starts empty. Both force flags and the adaptiveness flag start true, and
     * rendererDisabledFlags starts at 0.
     */
    public SelectionParametersBuilder() {
        this.maxVideoWidth = Integer.MAX_VALUE;
        this.maxVideoHeight = Integer.MAX_VALUE;
        this.maxVideoFrameRate = Integer.MAX_VALUE;
        this.maxVideoBitrate = Integer.MAX_VALUE;
        this.minVideoWidth = Integer.MAX_VALUE;
        this.minVideoHeight = Integer.MAX_VALUE;
        this.forceLowestBitrate = true;
        this.forceHighestSupportedBitrate = true;
        ImmutableListItr emptyListHolder = ImmutableList.EMPTY_ITR;
        RegularImmutableList emptyImmutableList = RegularImmutableList.EMPTY;
        this.preferredAudioLanguages = emptyImmutableList;
        this.preferredVideoLanguages = emptyImmutableList;
        this.preferredTextLanguages = emptyImmutableList;
        this.preferredAudioRoleFlags = emptyImmutableList;
        this.preferredTextRoleFlags = emptyImmutableList;
        this.maxAudioChannelCount = Integer.MAX_VALUE;
        this.maxAudioBitrate = Integer.MAX_VALUE;
        this.preferredVideoMimeTypes = emptyImmutableList;
        this.tunnelingMode = AudioOffloadPreferences.DEFAULT;
        this.preferredTextLanguagesOverride = emptyImmutableList;
        this.allowVideoMixedMimeTypeAdaptiveness = true;
        this.preferredAudioMimeTypes = emptyImmutableList;
        this.rendererDisabledFlags = 0;
        this.overrides = new HashMap();
        this.disabledTrackTypes = new HashSet();
    }

    /**
     * Leaves every field at its Java default of 0, false or null, so overrides and
     * disabledTrackTypes stay null until copyFrom fills them. Any method that uses those
     * collections needs copyFrom to run first.
     */
    public SelectionParametersBuilder(int i) {
    }

    public ConfigSnapshot build() {
        return new ConfigSnapshot(this);
    }

    /**
     * Scans only the map's values, so the key a matching override was stored under does not
     * matter; a type with no overrides leaves the map unchanged.
     */
    public SelectionParametersBuilder clearOverridesOfType(int i) {
        Iterator it = this.overrides.values().iterator();
        while (it.hasNext()) {
            // Removes each override whose track group's type equals i; removing through the iterator
            // avoids ConcurrentModificationException.
            if (((TrackOverride) it.next()).group.type == i) {
                it.remove();
            }
        }
        return this;
    }

    /**
     * Takes every field from the snapshot. The set and the map are copied into new containers, so
     * later calls such as addOverride or setRendererTypeEnabled change only this builder and not
     * the snapshot, while the lists are shared as they are.
     */
    public final void copyFrom(ConfigSnapshot selectionParameters) {
        this.maxVideoWidth = selectionParameters.firstInt;
        this.maxVideoHeight = selectionParameters.secondInt;
        this.maxVideoFrameRate = selectionParameters.thirdInt;
        this.maxVideoBitrate = selectionParameters.fourthInt;
        this.minVideoWidth = selectionParameters.fifthInt;
        this.minVideoHeight = selectionParameters.sixthInt;
        this.forceLowestBitrate = selectionParameters.firstFlag;
        this.forceHighestSupportedBitrate = selectionParameters.secondFlag;
        this.preferredVideoLanguages = selectionParameters.secondList;
        this.preferredAudioLanguages = selectionParameters.firstList;
        this.preferredTextLanguages = selectionParameters.thirdList;
        this.preferredAudioRoleFlags = selectionParameters.fourthList;
        this.preferredTextRoleFlags = selectionParameters.fifthList;
        this.maxAudioChannelCount = selectionParameters.seventhInt;
        this.maxAudioBitrate = selectionParameters.eighthInt;
        this.preferredVideoMimeTypes = selectionParameters.sixthList;
        this.tunnelingMode = selectionParameters.group;
        this.preferredTextLanguagesOverride = selectionParameters.seventhList;
        this.allowVideoMixedMimeTypeAdaptiveness = selectionParameters.thirdFlag;
        this.preferredAudioMimeTypes = selectionParameters.eighthList;
        this.rendererDisabledFlags = selectionParameters.ninthInt;
        this.disabledTrackTypes = new HashSet(selectionParameters.disabledTrackTypes);
        this.overrides = new HashMap(selectionParameters.overrides);
    }

    /**
     * Overwrites rendererDisabledFlags with -3 instead of combining it with the current value.
     */
    public SelectionParametersBuilder disableRenderers() {
        this.rendererDisabledFlags = -3;
        return this;
    }

    public SelectionParametersBuilder addOverride(TrackOverride selectionOverride) {
        TrackGroup trackGroup = selectionOverride.group;
        // Keeps at most one override per type value, because existing ones of that type are dropped
        // before the put.
        clearOverridesOfType(trackGroup.type);
        this.overrides.put(trackGroup, selectionOverride);
        return this;
    }

    /**
     * Delegates to setPreferredAudioLanguages with no arguments. That sets
     * preferredTextLanguagesOverride to an empty list and allowVideoMixedMimeTypeAdaptiveness to
     * false, and leaves the overrides map as it is.
     */
    public SelectionParametersBuilder clearSelectionOverrides() {
        return setPreferredAudioLanguages();
    }

    /**
     * The built list replaces preferredTextLanguagesOverride instead of being appended and keeps
     * argument order; for example, two codes give a two-entry list and no arguments give an empty
     * one.
     */
    public SelectionParametersBuilder setPreferredAudioLanguages(String... strArr) {
        ImmutableListBuilder builder = ImmutableList.builder();
        for (String str : strArr) {
            // A null entry throws; each string is passed through MediaUtil.normalizeLanguageCode before it is added.
            str.getClass();
            builder.b(MediaUtil.normalizeLanguageCode(str));
        }
        this.preferredTextLanguagesOverride = builder.f();
        this.allowVideoMixedMimeTypeAdaptiveness = false;
        return this;
    }

    /**
     * Only clears allowVideoMixedMimeTypeAdaptiveness; no language list changes.
     */
    public SelectionParametersBuilder disableLanguageSelection() {
        this.allowVideoMixedMimeTypeAdaptiveness = false;
        return this;
    }

    /**
     * Passing true adds the type to disabledTrackTypes and false removes it; adding a type already
     * present or removing an absent one has no effect.
     */
    public SelectionParametersBuilder setRendererTypeEnabled(int i, boolean z) {
        HashSet hashSet = this.disabledTrackTypes;
        if (z) {
            hashSet.add(i);
        } else {
            hashSet.remove(i);
        }
        return this;
    }
}
