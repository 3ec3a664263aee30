/*
 * A process-wide file log driven by the diagnostic-mode preference, kept entirely in static state.
 * Callers only capture a timestamp and enqueue work on one single-thread executor, so the queued
 * work runs in submission order. ListUtils.enabled gates both logging and openPart. rollFile
 * closes the current writer and trims the list of tracked parts, then advances partNumber for the
 * next file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FileLogger {
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    /**
     * Part files opened in this process, oldest first. Files from earlier runs are not in it, so
     * rollFile only deletes parts this process opened.
     */
    public static final ListBuffer files = new ListBuffer();
    /**
     * Number of the current part, starting at 1 and raised by each rollFile. It becomes the _partN
     * suffix of the file name.
     */
    public static int partNumber = 1;
    /**
     * Time the current part was opened; openPart sets it.
     */
    public static long rollStartTime;
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new LogThreadFactory(0));
    /**
     * Writer for the current part; null before the first successful openPart and after every
     * rollFile.
     */
    public static BufferedWriter writer;
    /** A part covers this long before it rolls. */
    public static final long PART_MILLIS = 10 * 60 * 1000L;
    /** The folder of the part files, filesDir/logs. */
    public static File dir;
    /** Held here because the preferences keep their listeners only weakly. */
    static SharedPreferences.OnSharedPreferenceChangeListener modeListener;

    /**
     * Joins the diagnostic-mode setting (prefs "diagnostic_mode") to the file log: while it is on,
     * log lines go to part files in filesDir/logs; switching it off closes the open part.
     */
    public static void followDiagnosticMode(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("diagnostic_mode", 0);
        dir = new File(context.getFilesDir(), "logs");
        // The listener re-reads diagnostic_mode_enabled on any change to this preferences file, so
        // edits to other keys re-apply the same value.
        modeListener = (changed, key) -> setEnabled(changed.getBoolean("diagnostic_mode_enabled", false));
        prefs.registerOnSharedPreferenceChangeListener(modeListener);
        // Applies the stored value at once, because the listener only fires on later changes.
        setEnabled(prefs.getBoolean("diagnostic_mode_enabled", false));
    }

    /**
     * Turning logging off queues TaggedTask(5) on every call, even when it was already off.
     * Turning it on only sets the flag.
     */
    static void setEnabled(boolean on) {
        ListUtils.enabled = on;
        if (!on) {
            executor.execute(new TaggedTask(5));
        }
    }

    /** Opens the next part file while logging is on (on the executor); null when off or unwritable. */
    static BufferedWriter openPart() {
        // dir stays null until followDiagnosticMode has run, so no part can be opened before that.
        if (!ListUtils.enabled || dir == null) {
            return null;
        }
        // For example, partNumber 2 opened at 14:03:05 gives a name ending in _140305_part2.log.
        File file = new File(dir, "ecupulse_debug_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new java.util.Date()) + "_part" + partNumber + ".log");
        try {
            // The result of mkdirs is ignored; a missing folder shows up as the IOException from
            // FileWriter. The file opens in append mode, so reopening the same name adds to it.
            dir.mkdirs();
            writer = new BufferedWriter(new FileWriter(file, true));
        } catch (IOException e) {
            // On failure the file is not tracked and writer keeps its previous value.
            return null;
        }
        files.addLast(file);
        rollStartTime = System.currentTimeMillis();
        return writer;
    }

    public static void flush() {
        executor.execute(new TaggedTask(4));
    }

    public static void log(LogCategory logCategory, String str) {
        logCategory.getClass();
        str.getClass();
        // The time is taken on the caller's thread before queueing, so the stamp reflects the
        // call, not when the executor runs. A rejected submit is dropped, so logging never throws
        // into the caller.
        if (ListUtils.enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                executor.execute(new ClockEventTask(currentTimeMillis, logCategory, str, false));
            } catch (Exception unused) {
            }
        }
    }

    public static void logIfVerbose(LogCategory logCategory, String str) {
        str.getClass();
        if (ListUtils.enabled) {
            // Queues a line only when both ListUtils.enabled and ListUtils.verbose are set.
            if (ListUtils.verbose) {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    executor.execute(new ClockEventTask(currentTimeMillis, logCategory, str, false));
                } catch (Exception unused) {
                }
            }
        }
    }

    public static void rollFile() {
        try {
            // Writes a closing marker, flushes and closes. If any step throws, one more close is
            // tried and its failure is ignored.
            BufferedWriter bufferedWriter = writer;
            if (bufferedWriter != null) {
                bufferedWriter.write("=== part " + partNumber + " full, rolling ===\n");
            }
            BufferedWriter bufferedWriter2 = writer;
            if (bufferedWriter2 != null) {
                bufferedWriter2.flush();
            }
            BufferedWriter bufferedWriter3 = writer;
            if (bufferedWriter3 != null) {
                bufferedWriter3.close();
            }
        } catch (Exception unused) {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception ignored) {
            }
        }
        // Cleared whatever happened above, so the next write needs a fresh openPart.
        writer = null;
        ListBuffer listBuffer = files;
        // Retention: with five tracked parts, the oldest is deleted. For example, with parts 1 to
        // 5 open, rolling part 5 deletes part 1 and leaves four until part 6 is added, so at most
        // five tracked parts stay on disk.
        if (listBuffer.size >= 5) {
            File file2 = (File) listBuffer.removeFirst();
            try {
                file2.delete();
            } catch (Exception unused2) {
            }
            file2.getName();
        }
        partNumber++;
    }
}
