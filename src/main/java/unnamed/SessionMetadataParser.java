// Build copy: removeSpansInRange (an emoji library's delete-surrounding-text handler over GlyphSpan, which
// stays out) and getInstance (a camera library's display-info singleton getter for ScreenSizeResolver) are
// left out; nothing in the app calls them. The whole class stands in pending/leftout/unnamed/SessionMetadataParser.java.
package unnamed;

import kotlin.ranges.IntRange;
import kotlin.Result;
import kotlin.ResultKt;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several interfaces with fixed stub behaviour and carries static helpers for session
 * JSON, unit text, byte formatting and theme lookup.
 */
public final class SessionMetadataParser implements SampleStream, Loader, Callback, ItemFilter, ClickListener {
    
    @Override
    public boolean isReady() { return true; }

    @Override
    public void endTracks() {
        // Unsupported here; any call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public int readData(CombineFlowBuilder formatHolder, BufferFlags buffer, int readFlags) {
        // Every read sets buffer flags to 4 and returns -4 without using formatHolder or
        // readFlags.
        buffer.flags = 4;
        return -4;
    }

    @Override
    public int skipData(long positionUs) {
        // Never skips anything.
        return 0;
    }

    @Override
    public void seekMap(TimedSource sampleQueue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void maybeThrowError() {
    }

    @Override
    public boolean onEvent(Event loadingInfo) {
        return false;
    }

    @Override
    public void onEventInfo(EventInfo loadingInfo) {
    }

    @Override
    public TrackOutput track(int id, int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void release() {
    }

    @Override
    public void onFrame(MediaFrame semaphore) {
    }

    @Override
    public void onCallback(CallbackAdapter holder) {
    }

    @Override
    public Object transform(Object t) {
        // Returns its argument unchanged.
        return t;
    }

    public static final String joinBytes(byte[] bytes) {
        // Each byte is rendered by SensorValueConverter(10) and the parts are joined with single
        // spaces.
        return ByteArrayUtils.joinToString(bytes,
                " ",
                new SensorValueConverter(10));
    }

    public static final String normalizeUnit(String text) {
        // Locale.ROOT keeps lowercasing independent of the device locale.
        String lower = StringUtils.trim(text).toString().toLowerCase(Locale.ROOT);
        String unit = RegexUtils.replace(lower, "°", "");
        if (unit.equals("degrees") || unit.equals("deg")) {
            // Example: " Deg " becomes "" and " °C " becomes "c"; angle units are dropped
            // entirely.
            unit = "";
        }
        // Example: "KPH" lowercases to "kph" and becomes "km/h".
        return RegexUtils.replace(unit, "kph", "km/h");
    }

    public static final GoProClipRef parseSession(String raw) {
        Object result;
        try {
            JSONObject jsonObject = new JSONObject(raw);
            result = parseSessionJson(jsonObject);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            // Failures become null, so callers see null both for unparsable text and for a blank
            // sessionId.
            result = null;
        }
        return (GoProClipRef) result;
    }

    public static GoProClipRef parseSessionJson(JSONObject obj) throws JSONException {
        String sessionId = obj.optString("sessionId", "");
        // A missing or blank sessionId rejects the whole record.
        if (StringUtils.isBlank(sessionId)) {
            return null;
        }
        // The four shutter timestamps default to 0 when absent, while stop and launch times stay
        // null.
        long cmdSentMs = obj.optLong("shutterCmdSentEpochMs", 0L);
        long ackMs = obj.optLong("shutterAckEpochMs", 0L);
        long startMs = obj.optLong("shutterStartEpochMs", 0L);
        long uncertRaw = obj.optLong("shutterStartUncertaintyMs", 0L);
        Long stopMs = optLongOrNull("stopEpochMs", obj);
        Long launchMs = optLongOrNull("launchEpochMs", obj);
        JSONArray hilightsArr = obj.optJSONArray("hilights");
        List hilights;
        if (hilightsArr != null) {
            IntRange range = EcuPulseUtils.rangeUntil(0, hilightsArr.length());
            ArrayList entries = new ArrayList();
            Iterator iterator = range.iterator();
            while (iterator.hasNext()) {
                int i = ((kotlin.collections.IntIterator) iterator).nextInt();
                JSONObject o = hilightsArr.optJSONObject(i);
                HighlightEntry entry;
                if (o != null) {
                    // Entries that are not objects or lack atOffsetMs are skipped; a missing label
                    // becomes an empty string.
                    if ((o.has("atOffsetMs")) == false) {
                        entry = null;
                    } else {
                        long atOffsetMs = o.optLong("atOffsetMs");
                        String label = Objects.requireNonNull(o.optString("label", ""));
                        entry = new HighlightEntry(atOffsetMs, label);
                    }
                } else {
                    entry = null;
                }
                if (entry != null) {
                    entries.add(entry);
                }
            }
            hilights = entries;
        } else {
            // An absent hilights array yields the shared empty list.
            hilights = EmptyLists.EMPTY_LIST;
        }
        boolean resolved = obj.optBoolean("resolved", false);
        String cameraFolder = optStringOrNull("cameraFolder", obj);
        String cameraFile = optStringOrNull("cameraFile", obj);
        Long sizeBytes = optLongOrNull("sizeBytes", obj);
        String runId = optStringOrNull("runId", obj);
        // The JSON keys csvFileName, downloadedDisplayName and renderedDisplayName feed the run,
        // downloaded and overlaid file names.
        String runFileName = optStringOrNull("csvFileName", obj);
        String downloadedFileName = optStringOrNull("downloadedDisplayName", obj);
        String overlaidFileName = optStringOrNull("renderedDisplayName", obj);
        long userTrimOffsetMs = obj.optLong("userTrimOffsetMs", 0L);
        return new GoProClipRef(sessionId, cmdSentMs, ackMs, startMs, uncertRaw, stopMs, launchMs, hilights, resolved, cameraFolder, cameraFile, sizeBytes, runId, runFileName, downloadedFileName, overlaidFileName, userTrimOffsetMs);
    }

    public static String optStringOrNull(String key, JSONObject obj)
            throws JSONException {
        // Both an absent key and an explicit JSON null give null; other values go through
        // getString, whose exceptions propagate.
        return (obj.has(key) && !obj.isNull(key)) ? obj.getString(key) : null;
    }

    public static Long optLongOrNull(String key, JSONObject obj)
            throws JSONException {
        // Same null rule; a value getLong cannot read throws JSONException, which parseSession
        // turns into null.
        return (obj.has(key) && !obj.isNull(key)) ? Long.valueOf(obj.getLong(key)) : (Long) null;
    }
    public static final GaugeTheme findByKey(String key) {
        Iterator iterator = GaugeTheme.entries.iterator();
        GaugeTheme found = null;
        while (iterator.hasNext()) {
            GaugeTheme theme = (GaugeTheme) iterator.next();
            if (theme.key.equals(key)) {
                found = theme;
                break;
            }
        }
        // Falls back to EMBER when no key matches, including a null key.
        return found == null ? GaugeTheme.EMBER : found;
    }
}
