package unnamed;

import android.util.Log;

import java.io.BufferedWriter;
import java.util.Date;

/**
 * One debug-log line, stamped on the caller's thread and written on FileLogger's executor: to the
 * current part file (opened on the first line, rolled once it covers FileLogger.PART_MILLIS), and to logcat.
 */
public final class ClockEventTask implements Runnable {
    public final long timeMillis;
    public final LogCategory category;
    public final String message;
    public final boolean verbose;

    public ClockEventTask(long timeMillis, LogCategory category, String message, boolean verbose) {
        this.timeMillis = timeMillis;
        this.category = category;
        this.message = message;
        this.verbose = verbose;
    }

    @Override
    public final void run() {
        String line = FileLogger.timeFormat.format(new Date(timeMillis)) + " [" + category.name() + "] " + message;
        Log.d("EcuPulse", line);
        BufferedWriter out = FileLogger.writer != null ? FileLogger.writer : FileLogger.openPart();
        if (out != null) {
            try {
                out.write(line);
                out.write("\n");
            } catch (Exception ignored) {
            }
            if (timeMillis - FileLogger.rollStartTime >= FileLogger.PART_MILLIS) {
                FileLogger.rollFile();
            }
        }
    }
}
