/*
 * Record of one GoPro recording tied to a session: shutter timing, optional stop and launch times,
 * highlight markers, and camera and file names once known. toJson writes every field under its own
 * name. equals compares all seventeen fields in constructor order, and hashCode and toString cover
 * the same seventeen, so two refs built from equal values behave as the same map key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reference to a recorded GoPro clip; serialised to JSON by {@link #toJson()}.
 */
public final class GoProClipRef {
    public final String sessionId;
    public final long shutterCmdSentEpochMs;
    public final long shutterAckEpochMs;
    public final long shutterStartEpochMs;
    public final long shutterStartUncertaintyMs;
    /**
     * This and the other boxed or String fields after it may be null. toJson writes each null as
     * JSON null, and hashCode counts it as 0.
     */
    public final Long stopEpochMs;
    public final Long launchEpochMs;
    /**
     * Never null once constructed; its order is kept in JSON and checked in equals.
     */
    public final List<HighlightEntry> hilights;
    public final boolean resolved;
    public final String cameraFolder;
    public final String cameraFile;
    public final Long sizeBytes;
    public final String runId;
    public final String csvFileName;
    public final String downloadedDisplayName;
    public final String renderedDisplayName;
    /**
     * A plain long, so it is always present in JSON.
     */
    public final long userTrimOffsetMs;

    public GoProClipRef(String sessionId, long shutterCmdSentEpochMs,
                        long shutterAckEpochMs, long shutterStartEpochMs,
                        long shutterStartUncertaintyMs, Long stopEpochMs, Long launchEpochMs,
                        List<HighlightEntry> hilights, boolean resolved,
                        String cameraFolder, String cameraFile, Long sizeBytes, String runId,
                        String csvFileName, String downloadedDisplayName,
                        String renderedDisplayName, long userTrimOffsetMs) {
        // sessionId is not null-checked. equals accepts null here, but hashCode calls
        // sessionId.hashCode() and needs a non-null value.
        this.sessionId = sessionId;
        this.shutterCmdSentEpochMs = shutterCmdSentEpochMs;
        this.shutterAckEpochMs = shutterAckEpochMs;
        this.shutterStartEpochMs = shutterStartEpochMs;
        this.shutterStartUncertaintyMs = shutterStartUncertaintyMs;
        this.stopEpochMs = stopEpochMs;
        this.launchEpochMs = launchEpochMs;
        // hilights is the only field checked here. A null list throws NullPointerException, so
        // toJson, equals and hashCode can use it directly.
        this.hilights = Objects.requireNonNull(hilights);
        this.resolved = resolved;
        this.cameraFolder = cameraFolder;
        this.cameraFile = cameraFile;
        this.sizeBytes = sizeBytes;
        this.runId = runId;
        this.csvFileName = csvFileName;
        this.downloadedDisplayName = downloadedDisplayName;
        this.renderedDisplayName = renderedDisplayName;
        this.userTrimOffsetMs = userTrimOffsetMs;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        // sessionId is put as is, so a null id leaves the key out. The nullable fields below use
        // JSONObject.NULL so their key stays present with a JSON null.
        o.put("sessionId", sessionId);
        o.put("shutterCmdSentEpochMs", shutterCmdSentEpochMs);
        o.put("shutterAckEpochMs", shutterAckEpochMs);
        o.put("shutterStartEpochMs", shutterStartEpochMs);
        o.put("shutterStartUncertaintyMs", shutterStartUncertaintyMs);
        o.put("stopEpochMs", stopEpochMs == null ? JSONObject.NULL : stopEpochMs);
        o.put("launchEpochMs", launchEpochMs == null ? JSONObject.NULL : launchEpochMs);
        // Each highlight becomes an object with atOffsetMs and label, in list order. An empty list
        // still writes an empty array under hilights.
        JSONArray h = new JSONArray();
        for (HighlightEntry e : hilights) {
            JSONObject entry = new JSONObject();
            entry.put("atOffsetMs", e.atOffsetMs);
            entry.put("label", e.label);
            h.put(entry);
        }
        o.put("hilights", h);
        o.put("resolved", resolved);
        o.put("cameraFolder", cameraFolder == null ? JSONObject.NULL : cameraFolder);
        o.put("cameraFile", cameraFile == null ? JSONObject.NULL : cameraFile);
        o.put("sizeBytes", sizeBytes == null ? JSONObject.NULL : sizeBytes);
        o.put("runId", runId == null ? JSONObject.NULL : runId);
        o.put("csvFileName", csvFileName == null ? JSONObject.NULL : csvFileName);
        o.put("downloadedDisplayName", downloadedDisplayName == null ? JSONObject.NULL : downloadedDisplayName);
        o.put("renderedDisplayName", renderedDisplayName == null ? JSONObject.NULL : renderedDisplayName);
        o.put("userTrimOffsetMs", userTrimOffsetMs);
        return o;
    }

    @Override
    public final boolean equals(Object o) {
        // Same-instance shortcut; otherwise fields are compared one by one, and the first
        // difference returns false.
        if (this == o) {
            return true;
        }
        if (!(o instanceof GoProClipRef)) {
            return false;
        }
        GoProClipRef other = (GoProClipRef) o;
        // areEqual treats two nulls as equal, so optional fields that are absent on both sides
        // match.
        if (!Intrinsics.areEqual(sessionId, other.sessionId)) {
            return false;
        }
        if (shutterCmdSentEpochMs != other.shutterCmdSentEpochMs) {
            return false;
        }
        if (shutterAckEpochMs != other.shutterAckEpochMs) {
            return false;
        }
        if (shutterStartEpochMs != other.shutterStartEpochMs) {
            return false;
        }
        if (shutterStartUncertaintyMs != other.shutterStartUncertaintyMs) {
            return false;
        }
        if (!Intrinsics.areEqual(stopEpochMs, other.stopEpochMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(launchEpochMs, other.launchEpochMs)) {
            return false;
        }
        // List equality needs the same highlights in the same order, judged by each
        // HighlightEntry's equals.
        if (!Intrinsics.areEqual(hilights, other.hilights)) {
            return false;
        }
        if (resolved != other.resolved) {
            return false;
        }
        if (!Intrinsics.areEqual(cameraFolder, other.cameraFolder)) {
            return false;
        }
        if (!Intrinsics.areEqual(cameraFile, other.cameraFile)) {
            return false;
        }
        if (!Intrinsics.areEqual(sizeBytes, other.sizeBytes)) {
            return false;
        }
        if (!Intrinsics.areEqual(runId, other.runId)) {
            return false;
        }
        if (!Intrinsics.areEqual(csvFileName, other.csvFileName)) {
            return false;
        }
        if (!Intrinsics.areEqual(downloadedDisplayName, other.downloadedDisplayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(renderedDisplayName, other.renderedDisplayName)) {
            return false;
        }
        return userTrimOffsetMs == other.userTrimOffsetMs;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in constructor order with multiplier 31. Every field that equals
        // compares also feeds the hash, so equal refs give equal hashes.
        int result = DataClassSupport.hashLong(DataClassSupport.hashLong(DataClassSupport.hashLong(
                DataClassSupport.hashLong(sessionId.hashCode() * 31, 31, shutterCmdSentEpochMs), 31,
                shutterAckEpochMs), 31, shutterStartEpochMs), 31, shutterStartUncertaintyMs);
        // Each nullable field adds its hash, or 0 when null, before the running value is
        // multiplied by 31. A running value of 1 with a null stopEpochMs becomes 31.
        result = (result + (stopEpochMs == null ? 0 : stopEpochMs.hashCode())) * 31;
        result = HashSupport.hashBoolean(DataClassSupport.hashObject(
                (result + (launchEpochMs == null ? 0 : launchEpochMs.hashCode())) * 31, 31, hilights), 31, resolved);
        result = (result + (cameraFolder == null ? 0 : cameraFolder.hashCode())) * 31;
        result = (result + (cameraFile == null ? 0 : cameraFile.hashCode())) * 31;
        result = (result + (sizeBytes == null ? 0 : sizeBytes.hashCode())) * 31;
        result = (result + (runId == null ? 0 : runId.hashCode())) * 31;
        result = (result + (csvFileName == null ? 0 : csvFileName.hashCode())) * 31;
        result = (result + (downloadedDisplayName == null ? 0 : downloadedDisplayName.hashCode())) * 31;
        result = (result + (renderedDisplayName == null ? 0 : renderedDisplayName.hashCode())) * 31;
        // The last field is added without a further multiply, which ends the chain.
        return Long.hashCode(userTrimOffsetMs) + result;
    }

    @Override
    public final String toString() {
        // Produces one line of the form GoProClipRef(sessionId=..., ..., userTrimOffsetMs=...),
        // with null fields printed as null.
        StringBuilder builder = new StringBuilder("GoProClipRef(sessionId=");
        builder.append(sessionId);
        builder.append(", shutterCmdSentEpochMs=");
        builder.append(shutterCmdSentEpochMs);
        builder.append(", shutterAckEpochMs=");
        builder.append(shutterAckEpochMs);
        builder.append(", shutterStartEpochMs=");
        builder.append(shutterStartEpochMs);
        builder.append(", shutterStartUncertaintyMs=");
        builder.append(shutterStartUncertaintyMs);
        builder.append(", stopEpochMs=");
        builder.append(stopEpochMs);
        builder.append(", launchEpochMs=");
        builder.append(launchEpochMs);
        builder.append(", hilights=");
        builder.append(hilights);
        builder.append(", resolved=");
        builder.append(resolved);
        builder.append(", cameraFolder=");
        // The helper receives values and the labels between them in constructor order, ending on
        // the sizeBytes label, which the next line's value follows.
        DataClassSupport.appendFields(builder, cameraFolder, ", cameraFile=", cameraFile, ", sizeBytes=");
        builder.append(sizeBytes);
        builder.append(", runId=");
        builder.append(runId);
        builder.append(", csvFileName=");
        DataClassSupport.appendFields(builder, csvFileName, ", downloadedDisplayName=", downloadedDisplayName,
                ", renderedDisplayName=");
        return builder.append(renderedDisplayName).append(", userTrimOffsetMs=").append(userTrimOffsetMs)
                .append(")").toString();
    }
}
