/*
 * Shares a log file through a chooser. exportLog sends the CSV as it is, while exportTunerPackage
 * first zips the CSV with same-named sibling files. Both go through share, which wraps the file in
 * a FileProvider URI that grants read access. Failures are logged under PULL and shown as a toast,
 * never thrown.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Exports a recorded log: the raw CSV, or a package of the CSV with its recorded context files. */
object FileSaver {
    /** Shares the CSV itself. */
    @JvmStatic
    fun exportLog(context: Context, file: File) {
        share(context, file, "text/csv", "Export recording")
    }

    /**
     * Zips the CSV with the sidecar files recorded beside it (same base name, e.g. name.meta.json)
     * into the cache's exports folder and shares the zip.
     */
    @JvmStatic
    fun exportTunerPackage(context: Context, file: File, activity: Activity) {
        // Only the last extension is dropped: "run1.csv" gives "run1", so "run1.meta.json" matches
        // the prefix "run1.".
        val base = file.name.substringBeforeLast('.')
        // If the parent folder cannot be listed, only the CSV itself is packed.
        val parts = (file.parentFile?.listFiles() ?: arrayOf(file))
            .filter { it.isFile && (it == file || it.name.startsWith("$base.")) }
        val dir = File(context.cacheDir, "exports").apply { mkdirs() }
        // The zip name depends only on the base name, so exporting the same log again overwrites
        // the earlier zip.
        val zip = File(dir, "${base}_package.zip")
        try {
            ZipOutputStream(FileOutputStream(zip)).use { out ->
                for (part in parts) {
                    out.putNextEntry(ZipEntry(part.name))
                    FileInputStream(part).use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        } catch (e: Exception) {
            FileLogger.log(LogCategory.PULL, "[EXPORT] package failed: $e")
            Toast.makeText(context, "Export failed", Toast.LENGTH_SHORT).show()
            // Returning here keeps a partly written zip from being shared.
            return
        }
        share(activity, zip, "application/zip", "Export tuner package")
    }

    private fun share(context: Context, file: File, type: String, title: String) {
        try {
            // The authority must equal the package name plus ".fileProvider", and the file must
            // lie under a path that provider exposes, or this throws.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
            val send = Intent(Intent.ACTION_SEND).apply {
                this.type = type
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val chooser = Intent.createChooser(send, title)
            // Starting an activity from a non-activity context needs a new task.
            if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        } catch (e: Exception) {
            FileLogger.log(LogCategory.PULL, "[EXPORT] share failed: $e")
            Toast.makeText(context, "Export failed", Toast.LENGTH_SHORT).show()
        }
    }
}
