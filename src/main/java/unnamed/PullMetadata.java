/*
 * Immutable description of one recorded pull, stored as a JSON sidecar. toJson writes every field
 * except valid, which only mirrors sealed. fromJson reads that shape back, filling in defaults for
 * missing keys and dropping entries it cannot map to an enum. equals, hashCode and toString cover
 * the same fields as toJson. Flags, markers and context are converted inline, while peaks relies
 * on PullPeaks for writing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PullMetadata {
    public final String fileName;
    public final String name;
    public final long startedAtEpochMillis;
    public final double durationSec;
    public final double triggerOffsetSec;
    public final boolean background;
    public final boolean truncated;
    public final boolean sealed;
    /** A sealed record (the sidecar written when the pull ended) is the one whose time window counts. */
    public final boolean valid;
    public final String romId;
    public final PullPeaks peaks;
    public final List flags;
    public final List markers;
    public final RecordingContext context;
    public final String sessionId;
    public final RecordingMode origin;

    public PullMetadata(String fileName, String name, long startedAtEpochMillis, double durationSec, double triggerOffsetSec, boolean background, boolean truncated, boolean sealed, String romId, PullPeaks pullPeaks, List flags, List markers, RecordingContext recordingContext, String sessionId, RecordingMode deviceInfo) {
        // Only flags is null-checked here. fileName, name, peaks and markers are dereferenced by
        // toJson, equals and hashCode, so they must be non-null as well.
        flags.getClass();
        this.fileName = fileName;
        this.name = name;
        this.startedAtEpochMillis = startedAtEpochMillis;
        this.durationSec = durationSec;
        this.triggerOffsetSec = triggerOffsetSec;
        this.background = background;
        this.truncated = truncated;
        this.sealed = sealed;
        // valid is not a separate input; it equals sealed, so it is neither serialized nor
        // compared.
        this.valid = sealed;
        this.romId = romId;
        this.peaks = pullPeaks;
        this.flags = flags;
        this.markers = markers;
        this.context = recordingContext;
        this.sessionId = sessionId;
        this.origin = deviceInfo;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("fileName", this.fileName);
        json.put("name", this.name);
        json.put("startedAtEpochMillis", this.startedAtEpochMillis);
        json.put("durationSec", this.durationSec);
        json.put("triggerOffsetSec", this.triggerOffsetSec);
        json.put("background", this.background);
        json.put("truncated", this.truncated);
        json.put("sealed", this.sealed);
        Object romIdValue = this.romId;
        // A null romId is written as JSONObject.NULL so the key stays present, because put with a
        // plain null removes the key. fromJson's isNull check turns both NULL and an absent key
        // back into null.
        if (romIdValue == null) {
            romIdValue = JSONObject.NULL;
        }
        json.put("romId", romIdValue);
        // fromJson substitutes PullPeaks.EMPTY for a missing peaks object, so any record it reads
        // has non-null peaks here.
        json.put("peaks", this.peaks.toJson());
        JSONArray flagsArray = new JSONArray();
        for (PullFlag pullFlag : (List<PullFlag>) this.flags) {
            // A null element in flags fails here with a NullPointerException, and the markers loop
            // below behaves the same way.
            pullFlag.getClass();
            JSONObject flagJson = new JSONObject();
            // Enums are stored by name(), which fromJson passes back to valueOf. A renamed
            // constant therefore makes matching flags drop out on read.
            flagJson.put("type", pullFlag.type.name());
            flagJson.put("atSec", pullFlag.atSec);
            Object atRpm = pullFlag.atRpm;
            if (atRpm == null) {
                atRpm = JSONObject.NULL;
            }
            flagJson.put("atRpm", atRpm);
            Object worstValue = pullFlag.worstValue;
            if (worstValue == null) {
                worstValue = JSONObject.NULL;
            }
            flagJson.put("worstValue", worstValue);
            flagJson.put("severity", pullFlag.severity.name());
            flagsArray.put(flagJson);
        }
        json.put("flags", flagsArray);
        JSONArray markersArray = new JSONArray();
        for (MarkerEntry markerEntry : (List<MarkerEntry>) this.markers) {
            markerEntry.getClass();
            JSONObject markerJson = new JSONObject();
            markerJson.put("atSec", markerEntry.atSec);
            Object label = markerEntry.label;
            if (label == null) {
                label = JSONObject.NULL;
            }
            markerJson.put("label", label);
            markersArray.put(markerJson);
        }
        json.put("markers", markersArray);
        RecordingContext recordingContext = this.context;
        if (recordingContext != null) {
            JSONObject contextJson = new JSONObject();
            // The context block is stamped with version 1, and fromJson does not read it back.
            contextJson.put("version", 1);
            contextJson.put("capturedAtEpochMillis", recordingContext.capturedAtEpochMillis);
            contextJson.put("appVersion", recordingContext.appVersion);
            contextJson.put("protocol", recordingContext.protocol);
            contextJson.put("simulated", recordingContext.simulated);
            contextJson.put("channelMapSha256", recordingContext.channelMapSha256);
            // fromJson reads each setting back with optString, so restored setting values are
            // always strings.
            contextJson.put("settings", new JSONObject(recordingContext.settings));
            json.put("recordingContext", contextJson);
        }
        String session = this.sessionId;
        // sessionId and origin are omitted when null instead of being written as NULL. fromJson
        // checks has() for both, so an absent key reads back as null.
        if (session != null) {
            json.put("sessionId", session);
        }
        RecordingMode deviceInfo = this.origin;
        if (deviceInfo != null) {
            json.put("origin", deviceInfo.name());
        }
        return json;
    }

    /**
     * Reads a `.meta.json` sidecar (the shape toJson writes). Missing lists and peaks read as empty,
     * and an unknown flag type, severity or origin drops that entry or value.
     */
    public static PullMetadata fromJson(JSONObject json) throws JSONException {
        // A missing peaks object becomes PullPeaks.EMPTY. Inside it, each value goes through the
        // optDouble helper, so a missing peak is null rather than 0. These keys must match what
        // PullPeaks.toJson writes for peaks to survive a round trip.
        JSONObject peaksJson = json.optJSONObject("peaks");
        PullPeaks peaks = peaksJson == null ? PullPeaks.EMPTY : new PullPeaks(optDouble(peaksJson, "maxRpm"),
                optDouble(peaksJson, "maxBoostPsi"), optDouble(peaksJson, "minAfrAtWot"), optDouble(peaksJson, "minFbkc"),
                optDouble(peaksJson, "maxCoolantF"), optDouble(peaksJson, "maxIatF"), optDouble(peaksJson, "maxAfrAtWot"));
        java.util.ArrayList flags = new java.util.ArrayList();
        JSONArray flagsArray = json.optJSONArray("flags");
        // The null check sits in the loop condition, so a missing flags array yields an empty
        // list. Entries that are not objects are skipped.
        for (int i = 0; flagsArray != null && i < flagsArray.length(); i++) {
            JSONObject flag = flagsArray.optJSONObject(i);
            if (flag == null) {
                continue;
            }
            try {
                // Only IllegalArgumentException from valueOf is caught. A flag missing its type or
                // severity key throws JSONException from getString and fails the whole read. atSec
                // defaults to 0.0, while atRpm and worstValue become null when absent.
                flags.add(new PullFlag(EngineAlertType.valueOf(flag.getString("type")), flag.optDouble("atSec", 0.0),
                        optDouble(flag, "atRpm"), optDouble(flag, "worstValue"), Severity2.valueOf(flag.getString("severity"))));
            } catch (IllegalArgumentException unknown) {
                // A flag of a type this version does not know is left out.
            }
        }
        java.util.ArrayList markers = new java.util.ArrayList();
        JSONArray markersArray = json.optJSONArray("markers");
        for (int i = 0; markersArray != null && i < markersArray.length(); i++) {
            JSONObject marker = markersArray.optJSONObject(i);
            if (marker != null) {
                // isNull is true for both an absent label and JSON null, so either one reads as a
                // null label. A missing atSec becomes 0.0.
                markers.add(new MarkerEntry(marker.optDouble("atSec", 0.0), marker.isNull("label") ? null : marker.optString("label")));
            }
        }
        RecordingContext context = null;
        JSONObject contextJson = json.optJSONObject("recordingContext");
        if (contextJson != null) {
            // LinkedHashMap keeps the settings in the iteration order of the stored object.
            java.util.LinkedHashMap settings = new java.util.LinkedHashMap();
            JSONObject settingsJson = contextJson.optJSONObject("settings");
            if (settingsJson != null) {
                java.util.Iterator keys = settingsJson.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    settings.put(key, settingsJson.optString(key));
                }
            }
            // capturedAtEpochMillis defaults to 0 and the string fields to "". A string that was
            // null on write, and so dropped by put, comes back as "".
            context = new RecordingContext(contextJson.optLong("capturedAtEpochMillis", 0L), contextJson.optString("appVersion", ""),
                    contextJson.optString("protocol", ""), contextJson.optBoolean("simulated", false),
                    contextJson.optString("channelMapSha256", ""), settings);
        }
        RecordingMode origin = null;
        if (json.has("origin")) {
            try {
                origin = RecordingMode.valueOf(json.getString("origin"));
            } catch (IllegalArgumentException unknown) {
                origin = null;
            }
        }
        // fileName is the only required key, and getString throws JSONException when it is absent.
        // Every other scalar has a default: an empty name, zero times and false flags.
        return new PullMetadata(json.getString("fileName"), json.optString("name", ""), json.optLong("startedAtEpochMillis", 0L),
                json.optDouble("durationSec", 0.0), json.optDouble("triggerOffsetSec", 0.0), json.optBoolean("background", false),
                json.optBoolean("truncated", false), json.optBoolean("sealed", false), json.isNull("romId") ? null : json.optString("romId", null),
                peaks, flags, markers, context, json.has("sessionId") ? json.getString("sessionId") : null, origin);
    }

    /**
     * Returns null for an absent key, for JSON null, or for a value optDouble cannot read as a
     * number, because optDouble then yields the NaN fallback. For example, "n/a" gives null, while
     * the string "6500" is coerced to 6500.0.
     */
    private static Double optDouble(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        double value = json.optDouble(key, Double.NaN);
        return Double.isNaN(value) ? null : Double.valueOf(value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // fileName is compared first as an early exit. valid is skipped because it always equals
        // sealed.
        if ((obj instanceof PullMetadata) && this.fileName.equals(((PullMetadata) obj).fileName)) {
            PullMetadata pullMetadata = (PullMetadata) obj;
            // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
            // unlike with ==.
            if (this.name.equals(pullMetadata.name) && this.startedAtEpochMillis == pullMetadata.startedAtEpochMillis && Double.compare(this.durationSec, pullMetadata.durationSec) == 0 && Double.compare(this.triggerOffsetSec, pullMetadata.triggerOffsetSec) == 0 && this.background == pullMetadata.background && this.truncated == pullMetadata.truncated && this.sealed == pullMetadata.sealed && Intrinsics.areEqual(this.romId, pullMetadata.romId) && this.peaks.equals(pullMetadata.peaks) && Intrinsics.areEqual(this.flags, pullMetadata.flags) && this.markers.equals(pullMetadata.markers) && Intrinsics.areEqual(this.context, pullMetadata.context) && Intrinsics.areEqual(this.sessionId, pullMetadata.sessionId) && this.origin == pullMetadata.origin) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, each step scaled by 31. A null romId, context,
        // sessionId or origin adds 0.
        int startedHash = PaintFactory.hashCombineLong(CompatUtil.hashCombineString(this.fileName.hashCode() * 31, 31, this.name), 31, this.startedAtEpochMillis);
        double duration = this.durationSec;
        int durationHash = PaintFactory.hashCombineDouble(duration, startedHash, 31);
        double triggerOffset = this.triggerOffsetSec;
        int hashCombineBoolean = CompatUtil.hashCombineBoolean(CompatUtil.hashCombineBoolean(CompatUtil.hashCombineBoolean(PaintFactory.hashCombineDouble(triggerOffset, durationHash, 31), 31, this.background), 31, this.truncated), 31, this.sealed);
        String rom = this.romId;
        int hashCode = (hashCombineBoolean + (rom == null ? 0 : rom.hashCode())) * 31;
        int listsHash = PaintFactory.hashCombineList(PaintFactory.hashCombineList((this.peaks.hashCode() + hashCode) * 31, 31, this.flags), 31, this.markers);
        RecordingContext recordingContext = this.context;
        int hashCode2 = (listsHash + (recordingContext == null ? 0 : recordingContext.hashCode())) * 31;
        String session = this.sessionId;
        int hashCode3 = (hashCode2 + (session == null ? 0 : session.hashCode())) * 31;
        RecordingMode deviceInfo = this.origin;
        return hashCode3 + (deviceInfo != null ? deviceInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String file = this.fileName;
        String pullName = this.name;
        long started = this.startedAtEpochMillis;
        double duration = this.durationSec;
        double triggerOffset = this.triggerOffsetSec;
        boolean isBackground = this.background;
        boolean isTruncated = this.truncated;
        boolean isSealed = this.sealed;
        String rom = this.romId;
        PullPeaks pullPeaks = this.peaks;
        List flagList = this.flags;
        List markerList = this.markers;
        RecordingContext recordingContext = this.context;
        String session = this.sessionId;
        RecordingMode deviceInfo = this.origin;
        // Prints every field except valid, in declaration order.
        StringBuilder builder = PaintFactory.startBuilder("PullMetadata(fileName=", file, ", name=", pullName, ", startedAtEpochMillis=");
        builder.append(started);
        Closeables.appendTriple(builder, ", durationSec=", duration, ", triggerOffsetSec=");
        builder.append(triggerOffset);
        builder.append(", background=");
        builder.append(isBackground);
        builder.append(", truncated=");
        builder.append(isTruncated);
        builder.append(", sealed=");
        builder.append(isSealed);
        builder.append(", romId=");
        builder.append(rom);
        builder.append(", peaks=");
        builder.append(pullPeaks);
        builder.append(", flags=");
        builder.append(flagList);
        builder.append(", markers=");
        builder.append(markerList);
        builder.append(", context=");
        builder.append(recordingContext);
        builder.append(", sessionId=");
        builder.append(session);
        builder.append(", origin=");
        builder.append(deviceInfo);
        builder.append(")");
        return builder.toString();
    }
}
