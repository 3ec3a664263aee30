package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import android.content.Context;

public final class LrcParser {
    /**
     * Matches minutes, a colon, seconds 00-59, a dot, one digit and text starting with a
     * non-space. For example, "1:05.3 Hello".
     */
    public static final RegexWrapper LRC_LINE_PATTERN = new RegexWrapper("^(\\d+):([0-5]\\d)\\.(\\d)\\s+(\\S.*)$");

    public final Object loadLyrics(Context context, Continuation block) {
        // The load runs on the IO dispatcher.
        return EcuPulseUtils.runSuspending(Dispatchers.getIO(), new SuspendTask3(context, this, null, 27), block);
    }
}
