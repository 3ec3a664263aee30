package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.Continuation

/**
 * Packs a recording for sharing (AdapterConnectTask's zip export, run on the IO dispatcher): a
 * folder with all its files, or a CSV with the files recorded beside it under the same base name,
 * into the cache's exports folder. The zip, or null when it could not be written.
 */
class FileTaskBlock(
    private val context: Context,
    private val file: File?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> File? {
    override suspend fun invoke(scope: CoroutineScope): File? {
        val source = file ?: return null
        val base = if (source.isDirectory) source.name else source.name.substringBeforeLast('.')
        val parts = if (source.isDirectory) {
            source.walkTopDown().filter { it.isFile }.toList()
        } else {
            (source.parentFile?.listFiles() ?: arrayOf(source)).filter { it.isFile && (it == source || it.name.startsWith("$base.")) }
        }
        val dir = File(context.cacheDir, "exports").apply { mkdirs() }
        val zip = File(dir, "$base.zip")
        return try {
            ZipOutputStream(FileOutputStream(zip)).use { out ->
                for (part in parts) {
                    val name = if (source.isDirectory) part.relativeTo(source).path else part.name
                    out.putNextEntry(ZipEntry(name))
                    FileInputStream(part).use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
            zip
        } catch (e: Exception) {
            FileLogger.log(LogCategory.PULL, "[EXPORT] zip failed: $e")
            null
        }
    }
}
