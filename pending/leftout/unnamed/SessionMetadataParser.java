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
 * Every stream, loader and callback method here is a stub. The stream is always ready, reads
 * nothing and skips 0; unsupported calls throw.
 */
public final class SessionMetadataParser implements SampleStream, Loader, Callback, ItemFilter, ClickListener {
    
    @Override
    public boolean isReady() { return true; }

    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int readData(CombineFlowBuilder formatHolder, BufferFlags buffer, int readFlags) {
        // Sets flags to 4 and returns -4 on every call without touching formatHolder.
        buffer.flags = 4;
        return -4;
    }

    @Override
    public int skipData(long positionUs) {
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
        return t;
    }

    /**
     * Each byte is formatted by SensorValueConverter(10), and the results are joined by single
     * spaces.
     */
    public static final String joinBytes(byte[] bytes) {
        return ByteArrayUtils.joinToString(bytes,
                " ",
                new SensorValueConverter(10));
    }

    /**
     * ROOT locale keeps lowercasing locale-independent. "°" is removed, and "deg" or "degrees"
     * becomes empty: " °C " gives "c", and "KPH" gives "km/h".
     */
    public static final String normalizeUnit(String text) {
        String lower = StringUtils.trim(text).toString().toLowerCase(Locale.ROOT);
        String unit = RegexUtils.replace(lower, "°", "");
        if (unit.equals("degrees") || unit.equals("deg")) {
            unit = "";
        }
        return RegexUtils.replace(unit, "kph", "km/h");
    }

    /**
     * Any Throwable, such as malformed JSON or a wrong value type, yields null, as does a blank
     * sessionId.
     */
    public static final GoProClipRef parseSession(String raw) {
        Object result;
        try {
            JSONObject jsonObject = new JSONObject(raw);
            result = parseSessionJson(jsonObject);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            result = null;
        }
        return (GoProClipRef) result;
    }

    public static GoProClipRef parseSessionJson(JSONObject obj) throws JSONException {
        String sessionId = obj.optString("sessionId", "");
        if (StringUtils.isBlank(sessionId)) {
            return null;
        }
        // Missing timing fields read as 0. stopMs and launchMs are null when absent or JSON null,
        // so 0 stays a real value.
        long cmdSentMs = obj.optLong("shutterCmdSentEpochMs", 0L);
        long ackMs = obj.optLong("shutterAckEpochMs", 0L);
        long startMs = obj.optLong("shutterStartEpochMs", 0L);
        long uncertRaw = obj.optLong("shutterStartUncertaintyMs", 0L);
        Long stopMs = optLongOrNull("stopEpochMs", obj);
        Long launchMs = optLongOrNull("launchEpochMs", obj);
        JSONArray hilightsArr = obj.optJSONArray("hilights");
        List hilights;
        // Entries that are not objects or lack "atOffsetMs" are dropped, and the label defaults to
        // "". A missing array gives the shared empty list.
        if (hilightsArr != null) {
            IntRange range = EcuPulseUtils.rangeUntil(0, hilightsArr.length());
            ArrayList entries = new ArrayList();
            Iterator iterator = range.iterator();
            while (iterator.hasNext()) {
                int i = ((kotlin.collections.IntIterator) iterator).nextInt();
                JSONObject o = hilightsArr.optJSONObject(i);
                HighlightEntry entry;
                if (o != null) {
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
            hilights = EmptyLists.EMPTY_LIST;
        }
        boolean resolved = obj.optBoolean("resolved", false);
        String cameraFolder = optStringOrNull("cameraFolder", obj);
        String cameraFile = optStringOrNull("cameraFile", obj);
        Long sizeBytes = optLongOrNull("sizeBytes", obj);
        String runId = optStringOrNull("runId", obj);
        String runFileName = optStringOrNull("csvFileName", obj);
        String downloadedFileName = optStringOrNull("downloadedDisplayName", obj);
        String overlaidFileName = optStringOrNull("renderedDisplayName", obj);
        long userTrimOffsetMs = obj.optLong("userTrimOffsetMs", 0L);
        return new GoProClipRef(sessionId, cmdSentMs, ackMs, startMs, uncertRaw, stopMs, launchMs, hilights, resolved, cameraFolder, cameraFile, sizeBytes, runId, runFileName, downloadedFileName, overlaidFileName, userTrimOffsetMs);
    }

    /**
     * Null when the key is absent or JSON null; wrong types throw JSONException, which
     * parseSession turns into null.
     */
    public static String optStringOrNull(String key, JSONObject obj)
            throws JSONException {
        return (obj.has(key) && !obj.isNull(key)) ? obj.getString(key) : null;
    }

    public static Long optLongOrNull(String key, JSONObject obj)
            throws JSONException {
        return (obj.has(key) && !obj.isNull(key)) ? Long.valueOf(obj.getLong(key)) : (Long) null;
    }
    /**
     * Acts only on a collapsed cursor with a non-null editable and non-negative offsets. It
     * deletes the offset range widened to cover every GlyphSpan it touches, then returns true.
     */
    public static final boolean removeSpansInRange(android.view.inputmethod.InputConnection obj, Editable editable, int selectionStartOffset, int selectionEndOffset, boolean isCharacterOffset) {
        if (editable == null || selectionStartOffset < 0 || selectionEndOffset < 0) return false;
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false;
        int start;
        int end;
        if (isCharacterOffset) {
            // Step back by code points; a broken surrogate pair gives -1
            int remainingBefore = Math.max(selectionStartOffset, 0);
            int length = editable.length();
            start = selectionStart;
            if (start < 0 || length < start || remainingBefore < 0) {
                start = -1;
            } else {
                boolean inPair = false;
                while (remainingBefore != 0) {
                    start--;
                    if (start < 0) {
                        // Reaching the start mid-pair is a broken pair; otherwise the walk stops
                        // at 0.
                        start = inPair ? -1 : 0;
                        break;
                    }
                    char charAt = editable.charAt(start);
                    if (inPair) {
                        if (!Character.isHighSurrogate(charAt)) {
                            start = -1;
                            break;
                        }
                        inPair = false;
                        remainingBefore--;
                    } else if (!Character.isSurrogate(charAt)) {
                        remainingBefore--;
                    } else if (Character.isHighSurrogate(charAt)) {
                        start = -1;
                        break;
                    } else {
                        inPair = true;
                    }
                }
            }
            // Step forward by code points; a broken surrogate pair gives -1
            int remainingAfter = Math.max(selectionEndOffset, 0);
            length = editable.length();
            end = selectionEnd;
            if (end < 0 || length < end || remainingAfter < 0) {
                end = -1;
            } else {
                boolean inPair = false;
                while (remainingAfter != 0) {
                    if (end >= length) {
                        // Reaching the end mid-pair is a broken pair; otherwise the walk stops at
                        // length.
                        end = inPair ? -1 : length;
                        break;
                    }
                    char charAt2 = editable.charAt(end);
                    if (inPair) {
                        if (!Character.isLowSurrogate(charAt2)) {
                            end = -1;
                            break;
                        }
                        inPair = false;
                        remainingAfter--;
                        end++;
                    } else if (!Character.isSurrogate(charAt2)) {
                        remainingAfter--;
                        end++;
                    } else if (Character.isLowSurrogate(charAt2)) {
                        end = -1;
                        break;
                    } else {
                        end++;
                        inPair = true;
                    }
                }
            }
            if (start == -1 || end == -1) return false;
        } else {
            // In char units, for example cursor 5 with offsets 2 and 1 spans 3 to 6, clamped to
            // the text.
            start = Math.max(selectionStart - selectionStartOffset, 0);
            end = Math.min(selectionEnd + selectionEndOffset, editable.length());
        }
        GlyphSpan[] spans = editable.getSpans(start, end, GlyphSpan.class);
        if (spans == null) return false;
        if (!(spans.length > 0)) return false;
        for (GlyphSpan it : spans) {
            int sStart = editable.getSpanStart(it);
            int sEnd = editable.getSpanEnd(it);
            // Widening to whole spans means no GlyphSpan is left partly deleted.
            start = Math.min(sStart, start);
            end = Math.max(sEnd, end);
        }
        final int start4 = Math.max(start, 0);
        int end3 = Math.min(end, editable.length());
        // The batch edit groups the deletion into one change for the editor.
        obj.beginBatchEdit();
        editable.delete(start4, end3);
        obj.endBatchEdit();
        return true;
    }

    /**
     * Linear scan by key; an unknown or null key returns Theme.DEFAULT.
     */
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
        return found == null ? GaugeTheme.EMBER : found;
    }

    /**
     * Lazy shared instance with a second check under this object's lock, so only one is created.
     * getClass() fails fast on a null context.
     */
    public final ScreenSizeResolver getInstance(Context context) {
        context.getClass();
        ScreenSizeResolver instance = ScreenSizeResolver.sharedInstance;
        if (instance != null) {
            return instance;
        }
        ScreenSizeResolver created;
        synchronized (this) {
            created = ScreenSizeResolver.sharedInstance;
            if (created == null) {
                created = new ScreenSizeResolver(Objects.requireNonNull(ContextCache.getCachedContext(context)));
                ScreenSizeResolver.sharedInstance = created;
            }
        }
        return created;
    }
}
