package unnamed

import kotlin.Unit
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter

/**
 * The CSV writer of one pull log. The header is "Time (s)", one "Name (unit)" column per logged
 * parameter and a final "Alarm" column; each row holds the time since the session start, the
 * values (blank when missing) and 1 or 0 for the alarm marker. A storage failure sets [failed]
 * instead of throwing, so the recorder can end the recording.
 */
class FileWriterHolder(private val params: List<DataEntry>, val file: File) {
    @JvmField
    var writer: PrintWriter? = PrintWriter(BufferedWriter(FileWriter(file)))

    @JvmField
    @Volatile
    var failed: Boolean = false

    val writeFailed: Boolean get() = failed

    /** Writes the header line; throws if it cannot be written, so no recording starts. */
    fun writeHeader() {
        val out = writer ?: throw IOException("log file closed")
        val columns = ArrayList<String>(params.size + 2)
        columns.add("Time (s)")
        for (p in params) {
            columns.add(csvField(if (p.unit.isBlank()) p.name else "${p.name} (${p.unit})"))
        }
        columns.add("Alarm")
        out.println(columns.joinToString(","))
        if (out.checkError()) throw IOException("cannot write log header to ${file.name}")
    }

    /** Appends one row; [values] is keyed by parameter id. */
    fun writeRow(t: Double, values: Map<String, Double>, marker: Boolean) {
        val out = writer ?: return
        val sb = StringBuilder()
        sb.append(String.format(java.util.Locale.US, "%.3f", t))
        for (p in params) {
            sb.append(',')
            val v = values[p.id]
            if (v != null && !v.isNaN() && !v.isInfinite()) sb.append(v.toString())
        }
        sb.append(',').append(if (marker) '1' else '0')
        out.println(sb)
        if (out.checkError()) failed = true
    }

    /** Flushes and closes the file; a failure of the last flush also sets [failed]. */
    fun close() {
        val out = writer ?: return
        if (out.checkError()) failed = true
        out.close()
        if (out.checkError()) failed = true
        writer = null
    }

    private fun csvField(s: String): String =
        if (s.contains(',') || s.contains('"')) "\"" + s.replace("\"", "\"\"") + "\"" else s
}
