package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import android.content.Context;

import java.io.File;
import java.util.regex.Matcher;

public final class LrcParser {
    /**
     * Matches minutes, a colon, seconds 00-59, a dot, one digit and text starting with a
     * non-space. For example, "1:05.3 Hello".
     */
    public static final RegexWrapper LRC_LINE_PATTERN = new RegexWrapper("^(\\d+):([0-5]\\d)\\.(\\d)\\s+(\\S.*)$");

    /** The chapter sidecar of the recording named name: "<name without .mp4>.chapters.txt" in the app's external files. */
    public static File getRecordingSidecar(Context context, String name) {
        return new File(context.getExternalFilesDir(null), StringUtils.stripSuffix(name, ".mp4").concat(".chapters.txt"));
    }

    /**
     * One chapter line, "m:ss.d LABEL", as a marker at that time; null for any other line. For
     * example "1:05.3 MARK" gives a marker at 65300 ms.
     */
    public static ChapterMarker parseLine(String line) {
        Matcher matcher = LRC_LINE_PATTERN.pattern.matcher(line.trim());
        if (!matcher.matches()) {
            return null;
        }
        long minutes = Long.parseLong(matcher.group(1));
        long seconds = Long.parseLong(matcher.group(2));
        long tenths = Long.parseLong(matcher.group(3));
        return new ChapterMarker((minutes * 60L + seconds) * 1000L + tenths * 100L, matcher.group(4));
    }

    public final Object loadLyrics(Context context, Continuation block) {
        // The load runs on the IO dispatcher.
        return EcuPulseUtils.runSuspending(Dispatchers.getIO(), new SuspendTask3(context, this, null, 27), block);
    }
}
