/*
 * Chooses tracks for a set of renderers and holds the track-selection preferences. The static
 * helpers work on arrays indexed in step: an ArrayBundle's descriptorArray and rendererTypes share
 * index i with the TrackSelection[] they edit, so overrides and disabled renderers are written
 * into selections[i] in place. Scoring helpers rank formats by language and by label, while
 * selectBestTrack and selectBestOverride scan groups to build one TrackSelection. Preferences live
 * in two fields: updateParametersCopy changes only pendingParameters, and setParameters replaces
 * parameters and, when they differ, posts them to the player's handler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackSelector {
    /**
     * Comparator built once at class load from SortComparator(3), wrapped in a
     * SerializableComparator.
     */
    public static final SortOrdering DEFAULT_FACTORY;
    public final SsmProtocol clock;
    public final Context context;
    public Player player;
    public volatile Thread playbackThread;
    public ReceiverHolder eventDispatcher;
    public CountryState listener;

    public AudioAttributesHolder capabilities;
    public Boolean tunnelingEnabled;
    /**
     * Active preferences; setParameters replaces them.
     */
    public TrackPreferences parameters;
    /**
     * Staging copy edited by updateParametersCopy; it starts as the same object as parameters.
     */
    public TrackPreferences pendingParameters;

    static {
        SortComparator ordering = new SortComparator(3);
        DEFAULT_FACTORY = new SerializableComparator(ordering);
    }

    public TrackSelector(Context context) {
        // Only the application context is kept, so this field never holds the caller's own context
        // object.
        this.context = context.getApplicationContext();
        TrackPreferences trackPreferences = TrackPreferences.DEFAULT;
        SsmProtocol defaultTrackSelectorSsmProtocol = new SsmProtocol();
        this.clock = defaultTrackSelectorSsmProtocol;
        if (trackPreferences == null) {
            trackPreferences.getClass();
            ParamsBuilder parametersBuilder = new ParamsBuilder(trackPreferences);
            parametersBuilder.apply(trackPreferences);
            trackPreferences = new TrackPreferences(parametersBuilder);
        }
        TrackPreferences parameters = trackPreferences;
        this.parameters = parameters;
        this.pendingParameters = parameters;
        this.capabilities = AudioAttributesHolder.DEFAULT;
    }

    /**
     * For each renderer, looks up its group collection in that renderer's override map, and an
     * entry whose value is null clears selections[i]. A non-null entry calls Preconditions.fail
     * and returns, so later renderers are not visited.
     */
    public static void applyOverrideSuppression(
            ArrayBundle trackGroupArrays,
            TrackPreferences parameters,
            TrackSelection[] selections) {
        int count = trackGroupArrays.length;
        for (int i = 0; i < count; i++) {
            TrackGroupCollection trackGroups = trackGroupArrays.descriptorArray[i];
            Map map = (Map) parameters.overridesByGroup.get(i);
            if (map != null && map.containsKey(trackGroups)) {
                Map map2 = (Map) parameters.overridesByGroup.get(i);
                if (map2 == null || map2.get(trackGroups) == null) {
                    selections[i] = null;
                } else {
                    Preconditions.fail();
                    return;
                }
            }
        }
    }

    /**
     * Clears the selection of any renderer whose index is flagged in disabledRenderers or whose
     * renderer type is in disabledTrackTypes; all other entries are left as they are.
     */
    public static void suppressDisabledRenderers(
            ArrayBundle trackGroupArrays,
            TrackPreferences parameters,
            TrackSelection[] selections) {
        for (int i = 0; i < trackGroupArrays.length; i++) {
            int rendererType = trackGroupArrays.rendererTypes[i];
            if (parameters.disabledRenderers.get(i)
                    || parameters.disabledTrackTypes.contains(rendererType)) {
                selections[i] = null;
            }
        }
    }

    public static void applyTrackOverrides(
            ArrayBundle trackGroupArrays,
            TrackPreferences parameters,
            TrackSelection[] selections) {
        int i;
        int rendererCount = trackGroupArrays.length;
        TrackGroupCollection[] trackGroupArraysList = trackGroupArrays.descriptorArray;
        // Maps track type to override, gathered first from every renderer's groups and then from
        // the extra descriptor, so a type found in several places keeps the first non-empty
        // override.
        HashMap hashMap = new HashMap();
        for (i = 0; i < rendererCount; i++) {
            collectOverridesByGroup(trackGroupArraysList[i], parameters, hashMap);
        }
        collectOverridesByGroup(trackGroupArrays.descriptor, parameters, hashMap);
        // Each renderer takes the override for its renderer type, so renderers that share a type
        // all see the same override; a renderer whose type has none keeps its current selection.
        for (i = 0; i < rendererCount; i++) {
            TrackOverride override =
                    (TrackOverride) hashMap.get(trackGroupArrays.rendererTypes[i]);
            if (override != null) {
                TrackGroup trackGroup = override.group;
                AbstractCollection trackIndices =
                        override.trackIndices;
                TrackSelection selection = null;
                // Empty track indices, or a group that is not among this renderer's groups, leave
                // selection null and so disable the renderer. Example: indices {0, 2} on a group
                // this renderer holds give TrackSelection(group, [0, 2]).
                if (!(trackIndices).isEmpty()) {
                    int groupIndex = trackGroupArraysList[i].groups.indexOf(trackGroup);
                    if (groupIndex < 0) groupIndex = -1;
                    if (groupIndex != -1) {
                        selection =
                                new TrackSelection(trackGroup, IntArrays.toArray(trackIndices));
                    }
                }
                selections[i] = selection;
            }
        }
    }

    /**
     * For each group of descriptor, adds the override stored for it in baseProvider.headers to
     * overridesById, keyed by the override group's type. The first override seen for a type is
     * kept unless it has no tracks and a later one has some.
     */
    public static void collectOverridesByGroup(
            TrackGroupCollection descriptor,
            ConfigSnapshot baseProvider,
            HashMap overridesById) {
        for (int groupIndex = 0; groupIndex < descriptor.size; groupIndex++) {
            TrackGroup trackGroup = descriptor.getGroup(groupIndex);
            TrackOverride override =
                    (TrackOverride) baseProvider.headers.get(trackGroup);
            if (override == null) continue;
            TrackGroup overrideTrackGroup = override.group;
            TrackOverride existingOverride =
                    (TrackOverride) overridesById.get(overrideTrackGroup.type);
            // an override with selected tracks wins over an empty one for the same type
            if (existingOverride == null
                    || (existingOverride.trackIndices.isEmpty() && !override.trackIndices.isEmpty()))
                overridesById.put(overrideTrackGroup.type, override);
        }
    }

    /**
     * Returns the first non-null selection whose group type equals index, paired with its position
     * in selections, or null when none matches.
     */
    public static Pair findOverrideForGroup(TrackSelection[] selections, int index) {
        for (int i = 0; i < selections.length; i++) {
            TrackSelection selection = selections[i];
            if (selection != null && selection.trackGroup.type == index)
                return Pair.create(selection, i);
        }
        return null;
    }

    /**
     * A null snapshot is ignored. A full TrackPreferences replaces pendingParameters outright,
     * while any other snapshot is layered over the current pending values through a ParamsBuilder;
     * parameters itself is not changed.
     */
    public final void updateParametersCopy(ConfigSnapshot configSnapshot) {
        if (configSnapshot == null) return;
        if (configSnapshot instanceof TrackPreferences) {
            this.pendingParameters = (TrackPreferences) configSnapshot;
        } else {
            ParamsBuilder parametersBuilder = new ParamsBuilder(this.pendingParameters);
            parametersBuilder.apply(configSnapshot);
            this.pendingParameters = new TrackPreferences(parametersBuilder);
        }
    }

    public final void setParameters(TrackPreferences trackPreferences) {
        // Equality is checked before the old value is replaced, so equal preferences are still
        // stored but trigger neither the warning nor the message.
        boolean oldParams = this.parameters.equals(trackPreferences);
        this.parameters = trackPreferences;
        if (!oldParams) {
            if (trackPreferences.allowAudioDescriptions && this.context == null)
                AppGlobals.warn(
                        "Audio channel count constraints cannot be applied without reference to"
                            + " Context. Build the track selector instance with one of the"
                            + " non-deprecated constructors that take a Context argument.");
            Player player = this.player;
            if (player != null) {
                // Message code 10 carries the new preferences to the player's handler, so they are
                // handled on that handler's thread rather than during this call.
                player.handler.obtainMessage(10, trackPreferences).sendToTarget();
            }
        }
    }

    /**
     * Returns the position in list of the first entry equal to any label value of format, so lower
     * means more preferred. No match gives Integer.MAX_VALUE, which sorts after every real
     * position. Example: list [x, y] with a label value y gives 1.
     */
    public static int findPreferredIndex(Format format, ImmutableList list) {
        for (int i = 0; i < list.size(); i++)
            for (int j = 0; j < format.labels.size(); j++)
                if (((FormatLabel) format.labels.get(j)).value.equals(list.get(i))) return i;
        return Integer.MAX_VALUE;
    }

    /**
     * Scores how well format.language matches query. An exact non-empty match scores 4, a
     * normalized tag that is a prefix of the other scores 3, and agreement on the parts before the
     * first hyphen scores 2. Example: query en-GB against en-US scores 2, while en against en-US
     * scores 3.
     */
    public static int getLanguageScore(Format format, String query, boolean matchUndetermined) {
        if (TextUtils.isEmpty(query) || !query.equals(format.language)) {
            String language = normalizeLanguage(query);
            String normalizedLanguage = normalizeLanguage(format.language);
            // If either side is missing or und, only the format side counts: an undetermined
            // format scores 1 when matchUndetermined is set, and a missing query against a known
            // format scores 0.
            if (normalizedLanguage == null || language == null) {
                if (matchUndetermined && normalizedLanguage == null) return 1;
                return 0;
            }
            if (normalizedLanguage.startsWith(language) || language.startsWith(normalizedLanguage))
                return 3;
            String info = MathUtils.INFO;
            if (normalizedLanguage.split("-", 2)[0].equals(language.split("-", 2)[0])) return 2;
            return 0;
        }
        return 4;
    }

    /**
     * Empty, null and und all become null, so callers treat them alike as undetermined.
     */
    public static String normalizeLanguage(String language) {
        return TextUtils.isEmpty(language) || TextUtils.equals(language, "und") ? null : language;
    }

    /**
     * Picks one track across all groups of trackGroupArray, where supportValues[g][t] is the
     * support code of track t in group g. Tracks that fail BaseRenderer.isSupported are skipped,
     * and null is returned when none passes.
     */
    public static TrackSelection selectBestTrack(
            TrackGroupCollection trackGroupArray,
            int[][] supportValues,
            TrackPreferences trackPreferences) {
        TrackSortKey bestKey = null;
        // Throws NullPointerException when textOptions is null, before any track is examined.
        trackPreferences.textOptions.getClass();
        TrackGroup bestTrackGroup = null;
        int bestTrackIndex = 0;
        for (int groupIndex = 0; groupIndex < trackGroupArray.size; groupIndex++) {
            TrackGroup trackGroup = trackGroupArray.getGroup(groupIndex);
            int[] supportCodes = supportValues[groupIndex];
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                if (!BaseRenderer.isSupported(
                        supportCodes[trackIndex], trackPreferences.allowSubtitleFallback)) continue;
                TrackSortKey candidateKey =
                        new TrackSortKey(
                                supportCodes[trackIndex], trackGroup.formats[trackIndex]);
                // A candidate wins only when the comparison of isSupported and then isDefault
                // gives a strictly positive sign, so ties keep the earliest track in group and
                // track order.
                if (bestKey == null
                        || Comparison.DEFAULT
                                        .compareBooleans(
                                                candidateKey.isSupported, bestKey.isSupported)
                                        .compareBooleans(
                                                candidateKey.isDefault, bestKey.isDefault)
                                        .sign()
                                > 0) {
                    bestKey = candidateKey;
                    bestTrackGroup = trackGroup;
                    bestTrackIndex = trackIndex;
                }
            }
        }
        if (bestTrackGroup == null) return null;
        return new TrackSelection(bestTrackGroup, bestTrackIndex);
    }

    /**
     * Gathers candidate sets from every renderer of rendererType, picks the greatest under
     * selectionComparator, and returns a TrackSelection of its tracks paired with the first
     * candidate's index. Returns null when no renderer of that type yields a candidate.
     */
    public static Pair selectBestOverride(
            int rendererType,
            ArrayBundle trackGroupArrays,
            int[][][] formatSupport,
            ShapeFactory capabilitiesProvider,
            Comparator selectionComparator) {
        int rendererIndex;
        ArrayList<List<Candidate>> candidateGroups = new ArrayList<>();
        for (rendererIndex = 0;
                rendererIndex < trackGroupArrays.length;
                rendererIndex++) {
            if (rendererType == trackGroupArrays.rendererTypes[rendererIndex]) {
                int trackIndex;
                TrackGroupCollection trackGroupArray =
                        trackGroupArrays.descriptorArray[rendererIndex];
                for (int groupIndex = 0; groupIndex < trackGroupArray.size; groupIndex++) {
                    TrackGroup trackGroup = trackGroupArray.getGroup(groupIndex);
                    // capabilitiesProvider turns the group's tracks and their support codes into a
                    // list that the loop below reads by track index, one Candidate per track.
                    EmptyImmutableList candidateFormats =
                            capabilitiesProvider.create(
                                    rendererIndex, trackGroup, formatSupport[rendererIndex][groupIndex]);
                    boolean[] tracksMatched = new boolean[trackGroup.length];
                    for (trackIndex = 0;
                            trackIndex < tracksMatched.length;
                            trackIndex++) {
                        Candidate candidateFormat =
                                (Candidate) candidateFormats.get(trackIndex);
                        int candidatePriority = candidateFormat.priority();
                        // Priority 0 tracks are never selected, and tracks already absorbed into
                        // an earlier set do not start a set of their own.
                        if (tracksMatched[trackIndex]
                                || candidatePriority == 0) continue;
                        List<Candidate> candidates;
                        // Priority 1 stands alone. Any other priority collects the later
                        // priority-2 tracks that isSameGroup accepts and marks them so they are
                        // skipped later. Example: priorities [2, 0, 2], with tracks 0 and 2
                        // compatible, give the one set [track 0, track 2].
                        if (candidatePriority == 1) {
                            candidates = ImmutableList.of(candidateFormat);
                        } else {
                            // group later tracks of priority 2 that can be combined with this one
                            candidates = new ArrayList();
                            candidates.add(candidateFormat);
                            for (int j = trackIndex + 1;
                                    j < tracksMatched.length;
                                    j++) {
                                Candidate other = (Candidate) candidateFormats.get(j);
                                if (other.priority() != 2
                                        || !candidateFormat.isSameGroup(other)) continue;
                                candidates.add(other);
                                tracksMatched[j] = true;
                            }
                        }
                        candidateGroups.add(candidates);
                    }
                }
            }
        }
        if (candidateGroups.isEmpty()) return null;
        List bestCandidateGroup =
                (List) Collections.max(candidateGroups, selectionComparator);
        // The positions of the chosen set become the track indices, and its first candidate
        // supplies both the group and the index returned in the pair.
        int[] selectedIndices = new int[bestCandidateGroup.size()];
        for (rendererIndex = 0;
                rendererIndex < bestCandidateGroup.size();
                rendererIndex++)
            selectedIndices[rendererIndex] = ((Candidate) bestCandidateGroup.get(rendererIndex)).position;
        Candidate firstCandidate = (Candidate)bestCandidateGroup.get(0);
        return Pair.create(
                new TrackSelection(firstCandidate.owner, selectedIndices), firstCandidate.index);
    }
}
