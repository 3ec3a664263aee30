/*
 * Gathers static helpers used across the app: device-model checks over Build fields, CSV log
 * parsing with chart downsampling and gap flagging, building and unpacking of SSM serial frames,
 * PSSH box parsing, and saving and loading of the app-locale record file. A second group links
 * futures, completers, coroutines and channels: a result flows from an input future through a
 * completion listener into a completer's future, while cancellation flows back only when asked
 * for. simulatePidValue derives a reading for a PID code from a VehicleState. The locale save and
 * load share one record file and always take localeLock around it; the hint helper keeps one seen
 * flag per screen in preferences.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.opengl.Matrix
import android.os.Build
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.util.Xml
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EdgeEffect
import android.widget.TextView
import kotlinx.coroutines.withTimeoutOrNull
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.Modifier
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Matcher
import kotlin.random.Random
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/** Open, so the empty facade parts (AbstractBase, AbstractMatchResult, ...) can extend it; its members live in the companion. */
open class AppUtils2 {
companion object {
    /**
     * The shared monitor for saveLocales and loadAppLocales, so a read never sees the locale
     * record file while a write to it is in progress.
     */
    @JvmField
    val localeLock = Any()

    /**
     * Device checks like this one match when Build.MANUFACTURER or Build.BRAND equals the vendor
     * name ignoring case, and Build.DEVICE equals one of the listed codes, also ignoring case.
     */
    @JvmStatic
    fun isOnePlus6T(): Boolean = (Build.MANUFACTURER.equals("OnePlus", true) || Build.BRAND.equals("OnePlus", true)) && ("OnePlus6T".equals(Build.DEVICE, true))
    @JvmStatic
    fun isRedmiJoyeuse(): Boolean = (Build.MANUFACTURER.equals("Redmi", true) || Build.BRAND.equals("Redmi", true)) && ("joyeuse".equals(Build.DEVICE, true))
    /**
     * Unlike the other checks, this one also needs Build.MODEL, upper-cased in the root locale, to
     * contain the model prefix, so a matching device code alone is not enough.
     */
    @JvmStatic
    fun isSamsungA05s(): Boolean = (Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && (
            "a05s".equals(Build.DEVICE, true) && Build.MODEL.uppercase(Locale.ROOT).contains("SM-A057")
        )
    @JvmStatic
    fun isSamsungJ7Xelte(): Boolean = (Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && ("J7XELTE".equals(Build.DEVICE, true))
    @JvmStatic
    fun isSamsungOn7Xelte(): Boolean = (Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && ("ON7XELTE".equals(Build.DEVICE, true))

    /**
     * Any one of the three device codes is enough once the vendor test passes.
     */
    @JvmStatic
    fun isSamsungQ4qOrScg16(): Boolean = (Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && (
            "q4q".equals(Build.DEVICE, true) || "SCG16".equals(Build.DEVICE, true) || "SC-55C".equals(Build.DEVICE, true)
        )

    /**
     * Awaits the tasks one at a time in the collection's iteration order, so it returns only after
     * the last one finishes; an exception from any await ends the loop and leaves later tasks
     * unawaited.
     */
    @JvmStatic
    suspend fun forEachSuspend(collection: Collection<AwaitableTask>) {
        collection.forEach { it.await() }
    }

    @JvmStatic
    fun showFirstVisitHint(fragment: BaseFragment, screen: Screen) {
        // A fragment with no attached context gets no hint, and nothing is recorded.
        val context = fragment.context ?: return
        val prefs = StringFormatter.getPreferences(0, context, "onboarding")
        // Hints appear only after the onboarding tour flag is set; before that the method returns
        // without marking the screen.
        if (!prefs.getBoolean("tour_seen", false)) return
        if (prefs.getBoolean(hintSeenKey(screen), false)) return
        // The seen flag is stored before the card is shown, so each screen gets its card at most
        // once, even if showing the card then fails.
        prefs.edit().apply {
            putBoolean(hintSeenKey(screen), true)
            apply()
        }
        // getValue throws NoSuchElementException when no help section exists for this screen, and
        // by then the seen flag has already been written.
        val section = Database.buildHelpSections().getValue(screen)
        FileLogger.log(LogCategory.UI, "[HINT] first-visit card for ${screen.key}")
        showHintCard(context, section.title, section.body)
    }

    /**
     * The key for the per-screen seen flag: a screen whose key is "dash" maps to "hint_dash_seen".
     * Renaming the scheme makes every screen show its hint again.
     */
    @JvmStatic
    fun hintSeenKey(screen: Screen): String = "hint_${screen.key}_seen"

    /**
     * Based on System.nanoTime, so it measures intervals within this process and is not wall-clock
     * time; 2_500_000_000 ns gives 2500.
     */
    @JvmStatic
    fun nowMillis(): Long = System.nanoTime() / 1_000_000

    /**
     * Returns a future that takes on the input's result, but cancelling it never cancels the
     * input.
     */
    @JvmStatic
    fun nonCancellationPropagating(future: PendingFuture<Any?>): PendingFuture<Any?> {
        // A finished future has nothing left to pass on, so it is returned as is rather than
        // wrapped.
        if (future.isDone) {
            return future
        }
        val completer = FutureCompleter()
        val result = CompleterFuture(completer)
        // The completer and the returned future point to each other before binding, so the
        // completion callback can finish the future the caller holds.
        completer.future = result
        completer.tag = StringFormatter::class.java
        return try {
            // Passing mayInterruptIfRunning = false means no cancel listener is added, and that is
            // what keeps a cancel on the result from reaching the input future.
            bindFutureToCompleter(
                mayInterruptIfRunning = false,
                future = future,
                completer = completer,
                executor = MathUtil.directExecutor()
            )
            // The tag is replaced with a description naming the input only after binding succeeds.
            completer.tag = "nonCancellationPropagating[$future]"
            result
        } catch (e: Exception) {
            // A failure while binding is not thrown; it reaches the caller as the returned
            // future's exception.
            result.setException(e)
            result
        }
    }

    @JvmStatic
    fun walkToRootParent(info: EditorInfo, connection: InputConnection?, view: TextView) {
        if (connection != null && info.hintText == null) {
            var parent = view.parent
            while (parent is View) {
                parent = parent.parent
            }
        }
    }

    /**
     * Returns how much of deltaDistance the edge effect used.
     */
    @JvmStatic
    fun pullEdgeEffect(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        return if (Build.VERSION.SDK_INT >= 31) {
            // On API 31 and up, the platform reports how much of the pull the effect took.
            EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
        } else {
            // Older onPull returns nothing, so the full delta is reported as used.
            effect.onPull(deltaDistance, displacement)
            deltaDistance
        }
    }

    @JvmStatic
    @JvmName("parseCsvLog")
    fun parseCsvLog(file: File): Result<LogData> = runCatching {
        // The file length is checked before any reading, so oversized files fail without being
        // scanned.
        require(file.length() <= 64L * 1024 * 1024) { "CSV exceeds the 64 MiB review limit; split the recording" }
        file.bufferedReader().use { reader ->
            val headerLine = reader.readLine() ?: throw IllegalArgumentException("Empty or unreadable log file")
            require(headerLine.length <= 64 * 1024) { "CSV header is too long" }
            // A leading byte order mark would stick to the first cell and make the Time name check
            // fail; it is removed from the header only.
            val headerCols = parseCsvLine(headerLine.removePrefix("\uFEFF"))
            require(headerCols.size <= 1024) { "CSV has too many columns" }
            // At least Time plus one more column are required.
            require(headerCols.size >= 2) { "Invalid CSV header: ${headerCols.size} columns" }
            // Example: a four-column header whose last cell is "Alarm" gives alarmInHeader true
            // and dataColCount 3, so columns 1 and 2 become channels and column 3 only feeds each
            // row's alarm flag.
            val alarmInHeader = headerCols.last().trim().equals("Alarm", ignoreCase = true)
            val dataColCount = headerCols.size - if (alarmInHeader) 1 else 0
            val dataEnd = dataColCount

            val (rawFirstName, unitSpec) = LogData.channelSpec.parseNameAndValue(headerCols.first())
            require(rawFirstName.equals("Time", ignoreCase = true)) { "Expected an elapsed Time column" }
            // A millisecond unit divides times by 1000, so 1500 becomes 1.5 seconds; an empty unit
            // counts as seconds, and any other unit fails the parse.
            val timeDivisor = when (unitSpec.trim().lowercase(Locale.ROOT)) {
                "", "s", "sec", "seconds" -> 1f
                "ms", "msec", "milliseconds" -> 1000f
                else -> throw IllegalArgumentException("Unsupported time unit: $unitSpec")
            }
            // The name and unit lists stay index-aligned with each row's values array, since all
            // three are taken from columns 1 until dataEnd.
            val channelSpecs = headerCols.subList(1, dataEnd).map { LogData.channelSpec.parseNameAndValue(it) }
            val channelNames = channelSpecs.map { it.first }
            val channelUnits = channelSpecs.map { it.second }

            // Rows are compared against the full header width, Alarm column included.
            val expectedColumns = headerCols.size
            val laps = mutableListOf<LogChannel>()
            while (true) {
                val rowLine = reader.readLine() ?: break
                // Each row's length is checked before it is split.
                require(rowLine.length <= 64 * 1024) { "CSV row is too long" }
                val parts = parseCsvLine(rowLine)
                // A row with a different field count is skipped silently rather than failing the
                // whole file.
                if (parts.size != expectedColumns) continue
                // A row whose time cell does not parse as a number is skipped.
                val time = (parts[0].toFloatOrNull() ?: continue) / timeDivisor
                if (!time.isFinite()) continue
                // rows going back in time are skipped
                if (laps.lastOrNull()?.let { time < it.time } == true) continue
                // A non-numeric cell becomes NaN rather than dropping the row, and infinities
                // become NaN too, so each value keeps its channel position.
                val values = parts.subList(1, dataEnd).map { part ->
                    val value = part.toFloatOrNull() ?: Float.NaN
                    if (value.isInfinite()) Float.NaN else value
                }.toFloatArray()
                // The check counts the row about to be added; with 10 channels it allows 500,000
                // rows before the file is rejected.
                require((laps.size + 1L) * values.size <= 5_000_000L) { "CSV exceeds the review sample limit; split the recording" }
                // Only a trimmed cell of exactly "1" turns the alarm on; "1.0" or "true" leave it
                // off.
                val alarmActive = alarmInHeader && parts.last().trim() == "1"
                laps += LogChannel(time, values, alarmActive)
            }
            // Because backward rows were skipped, the rows passed on have non-decreasing times.
            LogData(channelNames, channelUnits, laps)
        }
    }

    @JvmStatic
    fun parseCsvLine(line: String): ArrayList<String> {
        val fields = ArrayList<String>()
        var i = 0
        while (i < line.length) {
            if (line[i] == '"') {
                val sb = StringBuilder()
                i++
                while (i < line.length) {
                    if (line[i] == '"') {
                        // a doubled quote inside a quoted field is a literal quote
                        if (i + 1 < line.length && line[i + 1] == '"') { sb.append('"'); i += 2 }
                        else { i++; break }
                    } else { sb.append(line[i]); i++ }
                }
                fields += sb.toString()
                // The comma after a quoted field is consumed; if it was the last character, the
                // empty field after it is added here, since the outer loop would end without
                // adding it.
                if (i < line.length && line[i] == ',') { i++; if (i == line.length) fields += "" }
            } else {
                val start = i
                while (i < line.length && line[i] != ',') i++
                fields += line.substring(start, i).trim()
                // The same trailing-comma rule for unquoted fields.
                if (i < line.length) { i++; if (i == line.length) fields += "" }
            }
        }
        return fields
    }

    @JvmStatic
    fun extractSsmPayload(bytes: ByteArray): ByteArray? {
        var i = 0
        // A frame needs at least five bytes: marker, two address bytes, length and checksum.
        while (i + 5 <= bytes.size) {
            if (bytes[i] == 0x80.toByte()) {
                val len = (bytes[i + 3].toInt() and 0xFF)
                val end = i + 4 + len
                // Zero-length frames, and frames whose checksum byte would fall past the array,
                // are not accepted; the scan moves on one byte.
                if (len > 0 && end < bytes.size) {
                    var sum = 0
                    // The checksum is the low byte of the sum of every frame byte before it, the
                    // same rule buildSsmPacket uses.
                    for (k in i until end) sum += bytes[k].toInt() and 0xFF
                    val expected = sum and 0xFF
                    if ((bytes[end].toInt() and 0xFF) == expected) {
                        if (bytes[i + 1] == 0xF0.toByte() && bytes[i + 2] == 0x10.toByte()) return bytes.copyOfRange(i + 4, end)
                        // A valid frame for another address pair is skipped whole, so a 0x80
                        // inside its payload is never taken for a new frame.
                        i = end + 1
                        continue
                    }
                }
            }
            // Any byte that does not start a valid frame moves the scan on by one, so a stray 0x80
            // cannot hide a frame that starts right after it.
            i++
        }
        return null
    }

    @JvmStatic
    fun parsePsshBox(bytes: ByteArray): PsshAtom? {
        val data = BitReader(bytes)

        // 32 bytes is the smallest version-0 box: size 4 + type 4 + version word 4 + UUID 16 +
        // data size 4.
        if (data.limit < 32) return null

        data.setPosition(0)
        // Read from position 0, so bytesLeft is the whole buffer and must equal the advertised
        // size.
        val bufferSize = data.bytesLeft()
        val atomSize = data.readInt()
        if (atomSize != bufferSize) {
            AppGlobals.logError("Advertised atom size ($atomSize) does not match buffer size: $bufferSize")
            return null
        }
        val atomType = data.readInt()
        // "pssh"
        if (atomType != 1886614376) {
            StringFormatter.formatWithInt("Atom type is not pssh: ", atomType)
            return null
        }
        val version = AtomHelper.parseVersion(data.readInt())
        // Only versions 0 and 1 are accepted.
        if (version > 1) {
            StringFormatter.formatWithInt("Unsupported pssh version: ", version)
            return null
        }
        // The system ID is built from two 8-byte reads, most significant half first.
        val uuid = UUID(data.readLong(), data.readLong())
        var keyIds: Array<UUID>? = null
        // Only version 1 has a key ID list; for version 0, keyIds stays null.
        if (version == 1) {
            val keyIdCount = data.readUnsignedIntToInt()
            // The count comes from the box itself, and each key ID takes 16 bytes.
            keyIds = Array(keyIdCount) { UUID(data.readLong(), data.readLong()) }
        }
        val dataSize = data.readUnsignedIntToInt()
        val remaining = data.bytesLeft()
        // Trailing bytes after the data, or a short payload, reject the whole box.
        if (dataSize != remaining) {
            AppGlobals.logError("Atom data size ($dataSize) does not match the bytes left: $remaining")
            return null
        }
        val psshData = ByteArray(dataSize)
        data.readBytes(0, dataSize, psshData)
        return PsshAtom(uuid, version, psshData, keyIds)
    }

    @JvmStatic
    fun extractFrameData(bytes: ByteArray): ByteArray? {
        if (bytes.isEmpty()) return null
        val frame = bytes[0].toInt() and 0xFF
        return if (frame == 0xE8 || frame == 0xE0) bytes.copyOfRange(1, bytes.size) else null
    }

    @JvmStatic
    fun saveLocales(context: Context, locales: String) {
        synchronized(localeLock) {
            // An empty list deletes the record instead of writing an empty attribute;
            // loadAppLocales likewise deletes a record it reads as empty.
            if (locales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                return
            }
            var fileOutputStream: FileOutputStream?
            try {
                fileOutputStream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0)
            } catch (e: FileNotFoundException) {
                fileOutputStream = null
            }
            // If the file cannot be opened, the method returns quietly and the old record, if any,
            // stays.
            if (fileOutputStream == null) {
                return
            }
            // Writes a standalone UTF-8 document with one locales element carrying the list in its
            // application_locales attribute.
            val newSerializer = Xml.newSerializer()
            try {
                newSerializer.setOutput(fileOutputStream, null)
                newSerializer.startDocument("UTF-8", true)
                newSerializer.startTag(null, "locales")
                newSerializer.attribute(null, "application_locales", locales)
                newSerializer.endTag(null, "locales")
                newSerializer.endDocument()
            } catch (e: Exception) {
                // a failed write is ignored; the stream is still closed below
            } catch (e: Throwable) {
                // Only throwables that are not Exceptions, such as Errors, reach this branch; the
                // stream is closed before rethrowing.
                try {
                    fileOutputStream.close()
                } catch (closeError: IOException) {
                }
                throw e
            }
            try {
                // The normal path closes the stream, ignoring close failures.
                fileOutputStream.close()
            } catch (e: IOException) {
            }
        }
    }

    @JvmStatic
    fun rotateAboutCenter(matrix: FloatArray, degrees: Float) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f)
        Matrix.rotateM(matrix, 0, degrees, 0.0f, 0.0f, 1.0f)
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f)
    }

    @JvmStatic
    fun flipVertical(matrix: FloatArray) {
        Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f)
        Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f)
        Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f)
    }

    @JvmStatic
    fun bindFutureToCompleter(mayInterruptIfRunning: Boolean, future: PendingFuture<*>, completer: FutureCompleter, executor: Executor) {
        addCompletionListener(future, CompleterCallback(23, completer), executor)
        if (mayInterruptIfRunning) {
            completer.addCancelListener({ future.cancel(true) }, MathUtil.directExecutor())
        }
    }

    @JvmStatic
    fun loadAppLocales(context: Context): String {
        var str = ""
        synchronized(localeLock) {
            val fileInputStream: FileInputStream = try {
                context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            } catch (e: FileNotFoundException) {
                // A missing file returns the empty string without trying a delete.
                return str
            }
            try {
                val newPullParser: XmlPullParser = Xml.newPullParser()
                newPullParser.setInput(fileInputStream, "UTF-8")
                // The depth before the first event is the document level, so the loop ends at
                // END_DOCUMENT (event 1) or an END_TAG (event 3) back at that level.
                val depth: Int = newPullParser.getDepth()
                while (true) {
                    val next = newPullParser.next()
                    if (next == 1 || (next == 3 && newPullParser.getDepth() <= depth)) {
                        break
                    }
                    // End tags and text (event 4) are skipped; the first element named locales
                    // supplies the attribute and ends the search.
                    if (next == 3 || next == 4) {
                        continue
                    }
                    if (newPullParser.getName() == "locales") {
                        str = newPullParser.getAttributeValue(null, "application_locales")
                        break
                    }
                }
            } catch (e: XmlPullParserException) {
                // an unreadable record leaves the value empty
            } catch (e: IOException) {
                // an unreadable record leaves the value empty
            } catch (e: Throwable) {
                try {
                    fileInputStream.close()
                } catch (closeError: IOException) {
                }
                throw e
            }
            try {
                fileInputStream.close()
            } catch (e: IOException) {
            }
            // An empty result, including one from a parse failure, deletes the record so the next
            // read starts clean.
            if (str.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            }
        }
        return str
    }

    @JvmStatic
    fun readFully(reader: Reader): String {
        val stringWriter = StringWriter()
        val buffer = CharArray(8192)
        var read = reader.read(buffer)
        while (read >= 0) {
            stringWriter.write(buffer, 0, read)
            read = reader.read(buffer)
        }
        return stringWriter.toString()
    }

    @JvmStatic
    fun registerNotExportedReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33, flag 4 is Context.RECEIVER_NOT_EXPORTED, which the platform enforces
            // directly.
            context.registerReceiver(receiver, filter, null, null, 4)
            return
        }
        // Before API 33 the receiver is guarded by a permission named after the app package, so
        // only senders holding it can deliver.
        var permission = context.getApplicationContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
        // A result of 0 counts as granted.
        if (PermissionStatus.check(context, permission) == 0) {
            context.registerReceiver(receiver, filter, permission, null)
            return
        }
        // From API 29, a permission named after the op package name is tried as well.
        if (Build.VERSION.SDK_INT >= 29) {
            val opPermission = context.getOpPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
            if (PermissionStatus.check(context, opPermission) == 0) {
                context.registerReceiver(receiver, filter, opPermission, null)
                return
            }
            permission = opPermission
        }
        // Reached only when no candidate permission is granted; the message names the last one
        // checked.
        throw RuntimeException("Permission $permission is required by your application to receive broadcasts, please add it to your manifest")
    }

    @JvmStatic
    fun downsampleIndices(series: List<FloatArray>, indices: IntArray): IntArray {
        // Each series adds up to two points per bucket, and there are never fewer than two.
        val buckets = maxOf(2, 2 * series.size)
        val cap = maxOf(1000, (buckets + 2))
        // Lists that already fit under the cap are returned unchanged, as the same array.
        if (indices.size <= cap) return indices
        val perSeriesBudget = cap - 2
        // Example: 3 series give 6 points per bucket; the cap is 1000, the budget 998, so 166
        // buckets, which keep at most 996 positions plus the two ends.
        val bucketCount = maxOf(1, perSeriesBudget / buckets)
        // kept holds positions in indices, not index values; the sorted set drops duplicates, such
        // as a point that is one series' minimum and another's maximum, and keeps positions in
        // order.
        val kept = sortedSetOf(0, indices.size - 1)
        // keep the minimum and maximum of every series in each bucket
        for (bucket in 0 until bucketCount) {
            // Long math keeps bucket times size from overflowing; with 5000 indices and 166
            // buckets, bucket 0 covers positions 0 until 30.
            val start = bucket.toLong() * indices.size / bucketCount
            val end = (bucket.toLong() + 1) * indices.size / bucketCount
            for (vals in series) {
                var minAt = -1
                var maxAt = -1
                for (i in start.toInt() until end.toInt()) {
                    val v = vals[indices[i]]
                    // Non-finite values are ignored, so a bucket with no finite value adds nothing
                    // for that series.
                    if (!v.isFinite()) continue
                    if (minAt < 0 || v < vals[indices[minAt]]) minAt = i
                    if (maxAt < 0 || v > vals[indices[maxAt]]) maxAt = i
                }
                if (minAt >= 0) kept += minAt
                if (maxAt >= 0) kept += maxAt
            }
            // With no series, each bucket keeps its first and last positions instead.
            if (series.isEmpty()) {
                kept += start.toInt()
                kept += (end.toInt() - 1)
            }
        }
        // Positions are turned back into index values, in ascending position order.
        return kept.map { indices[it] }.toIntArray()
    }

    @JvmStatic
    fun colorToRgbaString(color: Int): String = String.format(
        Locale.US, "rgba(%d,%d,%d,%.3f)",
        Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0
    )

    @JvmStatic
    fun wrapNullable(value: Any?): kotlinx.coroutines.flow.MutableStateFlow<Any?> = kotlinx.coroutines.flow.MutableStateFlow(value)

    @JvmStatic
    fun toFuture(source: ListenableSource, converter: Converter): CommandRequest {
        val completion = CompletionSource()
        source.addListener(CompletionForwarder(source, completion, converter))
        return completion.task
    }

    @JvmStatic
    fun findMatchFrom(matcher: Matcher, from: Int, input: CharSequence): RegexMatch? {
        return if (matcher.find(from)) RegexMatch(matcher, input) else null
    }

    @JvmStatic
    fun addCallback(future: ListenableResult, action: Action, executor: Executor): TransformFuture {
        val runnable = TransformFuture(action, future)
        future.addListener(runnable, executor)
        return runnable
    }

    // Simulated reading of a PID from the current vehicle state; unknown PIDs read 0.
    @JvmStatic
    fun simulatePidValue(pid: String, state: VehicleState): Double {
        // Fields used by several branches are read once into locals.
        val ethanol = state.ethanolContent
        val engineLoad = state.engineLoad
        val longTermTrimBank2 = state.longTermTrimBank2
        val shortTermTrimBank2 = state.shortTermTrimBank2
        // Most codes copy one state field. The gear codes divide speed by 35 or 40, truncate and
        // clamp: speed 100 over 35 gives 2, and speed 0 is raised to 1. P200 returns 0 at or below
        // 500 rpm, which keeps the division safe; mafRate 30 at 3000 rpm gives 0.6. The duty codes
        // clamp to 0..100, so boost 125 gives 50. VAG_DPF_LOAD and HYU_TURBO_RPM draw random
        // numbers, so repeated calls differ.
        return when (pid) {
            "GM_INJ_PW" -> state.injectorDuty * 0.15
            "VAG_BOOST" -> state.boost * 10.0
            "MCAN_WG_DUTY" -> (state.boost / 250.0 * 100.0).coerceIn(0.0, 100.0)
            "HDU_SPEED" -> state.speed
            "MCAN_BOOST_TGT" -> state.boost + 10.0
            "TOY_KNOCK_FB" -> state.knockRetard
            "GM_KR_CYL" -> state.knockRetard
            "BMW_CHARGE_AIR_TEMP" -> state.intakeTemp + 5.0
            "NIS_INJ_PW" -> state.injectorDuty * 0.15
            "FORD_BOOST" -> state.boost
            "FORD_CAM_EXH" -> -(state.rpm / 1500.0 + 10.0)
            "FORD_CAM_INT" -> state.rpm / 1000.0 + 15.0
            "MAZ_KR" -> state.knockRetard
            "FORD_SPARK" -> state.timingAdvance
            "MUT_04" -> state.timingAdvance
            "MUT_06" -> state.timingAdvance
            "MUT_07" -> state.coolantTemp
            "MUT_0C" -> state.longTermTrim
            "MUT_0D" -> state.longTermTrim
            "MUT_0E" -> state.longTermTrim
            "MUT_0F" -> state.shortTermTrim
            "MUT_10" -> state.coolantTemp
            "MUT_11" -> state.intakeTemp
            "MUT_13" -> if (state.throttle > 80.0) 0.85 else 0.45
            "MUT_14" -> state.batteryVoltage
            "MUT_15" -> 101.0
            "MUT_17" -> state.throttle
            "MUT_1C" -> state.mafRate * 0.9
            "MUT_21" -> state.rpm.toDouble()
            "MUT_26" -> state.knockRetard * 4.0
            "MUT_29" -> state.injectorDuty * 0.15
            "MUT_2F" -> state.speed
            "MUT_33" -> state.timingAdvance
            "MUT_38" -> state.manifoldPressure * 0.145038
            "MUT_3A" -> state.intakeTemp
            "MUT_50" -> state.longTermTrim
            "MUT_86" -> if (state.boostPsi > 2.0) 55.0 else 0.0
            "EVOX_WGDC_PASSIVE" -> if (state.boostPsi > 2.0) 55.0 else 0.0
            "NC_CLT" -> state.coolantTemp
            "NC_IAT" -> state.intakeTemp
            "NC_RPM" -> state.rpm.toDouble()
            "NC_TPS" -> state.throttle * 50.0
            "VAG_TRANS_TEMP" -> state.transmissionTemp
            "EVOX_BOOST" -> state.boostPsi
            "MCAN_AFR" -> state.lambda
            "MCAN_ECT" -> state.coolantTemp
            "MCAN_IAT" -> state.intakeTemp
            "MCAN_RPM" -> state.rpm.toDouble()
            "MCAN_TPS" -> state.throttle
            "MCAN_VSS" -> state.speed
            "OBD_04" -> engineLoad
            "OBD_05" -> state.coolantTemp
            "OBD_06" -> state.shortTermTrim
            "OBD_07" -> state.longTermTrim
            "OBD_08" -> shortTermTrimBank2
            "OBD_09" -> longTermTrimBank2
            "OBD_0A" -> state.fuelPressure
            "OBD_0B" -> state.manifoldPressure
            "OBD_0C" -> state.rpm.toDouble()
            "OBD_0D" -> state.speed
            "OBD_0E" -> state.timingAdvance
            "OBD_0F" -> state.intakeTemp
            "OBD_10" -> state.mafRate
            "OBD_11" -> state.throttle
            "OBD_33" -> 101.3
            "OBD_42" -> state.batteryVoltage
            "OBD_44" -> state.lambda
            "OBD_49" -> state.throttle
            "NIS_LAMBDA" -> state.lambda
            "EVOX_KNOCK" -> state.knockRetard * 4.0
            "EVOX_SPEED" -> state.speed
            "GM_TQ_DEL" -> state.torque * 0.95
            "GM_TQ_REQ" -> state.torque
            "NC_IGN_TIMING" -> state.timingAdvance
            "NC_BATT" -> state.batteryVoltage
            "NIS_TIMING" -> state.timingAdvance
            "NIS_KNOCK" -> state.knockRetard
            "CHR_OIL_PRESS2" -> state.rpm / 15.0 + 250.0
            "EVOX_LTFT_CRUISE" -> state.longTermTrim
            "CHR_SPARK" -> state.timingAdvance
            "HONDA_GEAR" -> (state.speed / 35.0).toInt().coerceIn(1, 9).toDouble()
            "NIS_CLT" -> state.coolantTemp
            "NIS_IAT" -> state.intakeTemp
            "NIS_MAP" -> state.manifoldPressure
            "NIS_RPM" -> state.rpm.toDouble()
            "NIS_TPS" -> state.throttle
            "CHR_TRANS_TEMP" -> state.transmissionTemp
            "HYU_FUEL_PRESS" -> state.fuelPressure
            "CHR_MDS_STATUS" -> if (state.throttle < 30.0 && state.rpm < 2500) 1.0 else 0.0
            "VAG_INJ_PW" -> state.injectorDuty * 0.15
            "CHR_OIL_PRESS" -> state.rpm / 15.0 + 250.0
            "MCAN_KNK_RETARD" -> state.knockRetard
            "VAG_LAMBDA" -> state.lambda
            "FORD_TRANS_TEMP" -> state.transmissionTemp
            "CHR_CMD_POWER" -> state.torque * state.rpm / 9549.0
            "MAZ_OIL_TEMP" -> state.oilTemp
            "NIS_OIL_TEMP" -> state.oilTemp
            "FORD_WG_DUTY" -> (state.boost / 250.0 * 100.0).coerceIn(0.0, 100.0)
            "ECM_BOOST" -> state.boostPsi
            "ECM_KNOCK" -> state.knockRetard
            "ECM_SPEED" -> state.speed
            "ECM_ECT" -> state.coolantTemp
            "ECM_IAT" -> state.intakeTemp
            "ECM_RPM" -> state.rpm.toDouble()
            "ECM_TPS" -> state.throttle
            "HYU_KNOCK_RET" -> state.knockRetard
            "HYU_OIL_TEMP" -> state.oilTemp
            "HDU_LAMBDA" -> state.lambda
            "TOY_SPARK" -> state.timingAdvance
            "BMW_EXHAUST_PRESS" -> state.manifoldPressure * 0.8
            "MCAN_BATT" -> state.batteryVoltage
            "MCAN_LTFT" -> state.longTermTrim
            "MCAN_STFT" -> state.shortTermTrim
            "VAG_DPF_LOAD" -> Random.nextDouble() * 5.0 + 15.0
            "MAZ_INJ_PW" -> state.injectorDuty * 0.15
            "MAZ_CAM_EXH" -> -(state.rpm / 1500.0 + 10.0)
            "MAZ_CAM_INT" -> state.rpm / 1000.0 + 15.0
            "TOY_OIL_PRESS" -> state.rpm / 20.0 + 250.0
            "BMW_OIL_PRESS" -> state.rpm / 2000.0 + 3.5
            "EVOX_BARO" -> 14.6
            "EVOX_BATT" -> state.batteryVoltage
            "EVOX_LOAD" -> state.mafRate * 0.9
            "EVOX_STFT" -> state.shortTermTrim
            "EVOX_WGDC" -> if (state.boostPsi > 2.0) 55.0 else 0.0
            "MAZ_LAMBDA" -> state.lambda
            "EVOX_MAF_GS" -> state.mafRate
            "CHR_OIL_TEMP" -> state.oilTemp
            "VAG_OIL_TEMP" -> state.oilTemp
            "MAZ_FUEL_PRESS" -> state.fuelPressure
            "HDS_GEAR" -> (state.speed / 35.0).toInt().coerceIn(1, 6).toDouble()
            "HDS_VTEC" -> if (state.rpm > 5500 && state.throttle > 65.0) 1.0 else 0.0
            "MUT_38_BOOST" -> state.boostPsi
            "EVOX_RPM_1B" -> state.rpm.toDouble()
            "HDU_BATT" -> state.batteryVoltage
            "HDU_GEAR" -> (state.speed / 35.0).toInt().coerceIn(1, 6).toDouble()
            "HDU_VTEC" -> if (state.rpm > 5500 && state.throttle > 65.0) 1.0 else 0.0
            "FORD_OIL_TEMP" -> state.oilTemp
            "EVOX_TIMING" -> state.timingAdvance
            "MAZ_BOOST_TGT" -> state.boost + 5.0
            "BMW_FUEL_FLOW" -> state.mafRate / 14.7
            "HYU_CVVT_TEMP" -> state.oilTemp - 5.0
            "TOY_APP" -> state.throttle
            "TOY_CLT" -> state.coolantTemp
            "TOY_IAT" -> state.intakeTemp
            "TOY_MAF" -> state.mafRate
            "TOY_MAP" -> state.manifoldPressure
            "TOY_RPM" -> state.rpm.toDouble()
            "VAG_HALDEX_TEMP" -> state.transmissionTemp - 10.0
            "HD_SPEED" -> state.speed
            "HDS_LAMBDA" -> state.lambda
            "TOY_TRANS_OIL" -> state.transmissionTemp
            "HYU_TIMING" -> state.timingAdvance
            "EVOX_LOAD_MIVEC" -> state.mafRate * 0.9
            "HDU_CAM_ANGLE" -> state.rpm / 1000.0 + 15.0
            "MAZ_WG_DUTY" -> (state.boost / 250.0 * 100.0).coerceIn(0.0, 100.0)
            "NIS_FUEL_PRESS" -> state.fuelPressure
            "HYU_TRANS_TEMP" -> state.transmissionTemp
            "HDS_TIMING" -> state.timingAdvance
            "GM_CAT_TEMP" -> state.oilTemp + 300.0
            "P1" -> engineLoad
            "P2" -> state.coolantTemp
            "P3" -> state.shortTermTrim
            "P4" -> state.longTermTrim
            "P5" -> shortTermTrimBank2
            "P6" -> longTermTrimBank2
            "P7" -> state.boostPsi
            "P8" -> state.rpm.toDouble()
            "P9" -> state.speed
            "E10" -> ethanol
            "P10" -> state.timingAdvance
            "P11" -> state.intakeTemp
            "P12" -> state.mafRate
            "P13" -> state.throttle
            "P23" -> ethanol
            "P58" -> ethanol * 0.3 + 14.7
            "P67" -> if (state.coolantTemp > 70.0 && state.throttle < 80.0) 1.0 else 0.0
            "P90" -> 1.0
            "P91" -> 0.0
            "P200" -> if (state.rpm > 500) state.mafRate * 60.0 / state.rpm else 0.0
            "P201" -> state.injectorDuty
            "ECM_SEL_LTFT" -> state.longTermTrim
            "FORD_KR" -> state.knockRetard
            "GM_KR" -> state.knockRetard
            "FORD_BARO" -> 101.3
            "FORD_GEAR" -> (state.speed / 40.0).toInt().coerceIn(1, 6).toDouble()
            "TOY_BARO" -> 101.3
            "TOY_LOAD" -> engineLoad
            "TOY_FUEL_PRESS" -> state.fuelPressure
            "BMW_LAMBDA" -> state.lambda
            "MAZ_CHARGE_AIR_TEMP" -> state.intakeTemp + 5.0
            "TOY_OIL_TEMP" -> state.oilTemp
            "HDU_KNOCK_CNT" -> state.knockRetard * 4.0
            "HDS_KNOCK" -> state.knockRetard * 4.0
            "HDS_SPEED" -> state.speed
            "GM_FUEL_PRESS" -> state.fuelPressure
            "ECM_TIMING" -> state.timingAdvance
            "TOY_KNOCK_LEARN" -> state.knockRetard
            "HONDA_GEN_V" -> state.batteryVoltage + 0.5
            "HDU_IGN_ADV" -> state.timingAdvance
            "HONDA_VCM_CYL" -> if (state.throttle < 20.0 && state.rpm < 2000) 3.0 else 6.0
            "BMW_AMBIENT_TEMP" -> 22.0
            "NC_SPEED" -> state.speed
            "FORD_CHARGE_AIR_TEMP" -> state.intakeTemp + 5.0
            "TOY_INJ_PW" -> state.injectorDuty * 0.15
            "TOY_TRANS_TEMP2" -> state.transmissionTemp
            "HDU_INJ_DUR" -> state.injectorDuty * 0.15
            "MAZ_TRANS_TEMP" -> state.transmissionTemp
            "BMW_CLT" -> state.coolantTemp
            "BMW_EGT" -> state.oilTemp + 400.0
            "BMW_IAT" -> state.intakeTemp
            "BMW_MAF" -> state.mafRate
            "BMW_MAP" -> state.manifoldPressure
            "BMW_RPM" -> state.rpm.toDouble()
            "BMW_SPD" -> state.speed
            "BMW_TPS" -> state.throttle
            "VAG_KNOCK_RETARD" -> state.knockRetard
            "EVOX_LTFT_INUSE" -> state.longTermTrim
            "VAG_BOOST_TGT" -> state.boost * 10.0 + 50.0
            "VAG_FUEL_PRESS" -> state.fuelPressure / 100.0
            "GM_BARO" -> 101.3
            "GM_GEAR" -> (state.speed / 40.0).toInt().coerceIn(1, 6).toDouble()
            "FORD_BOOST_TGT" -> state.boost + 5.0
            "MAZ_BOOST" -> state.boost
            "VAG_CLT" -> state.coolantTemp
            "VAG_IAT" -> state.intakeTemp
            "VAG_MAP" -> state.manifoldPressure
            "VAG_RPM" -> state.rpm.toDouble()
            "MAZ_SPARK" -> state.timingAdvance
            "MCAN_TIMING" -> state.timingAdvance
            "BMW_BOOST_ACT" -> state.boost * 10.0
            "BMW_BOOST_TGT" -> state.boost / 100.0
            "HD_KNOCK_RET" -> state.knockRetard
            "HONDA_TRANS_TEMP" -> state.transmissionTemp
            "NC_AF_LEARN_LH" -> state.longTermTrim
            "NC_AF_LEARN_RH" -> longTermTrimBank2
            "HONDA_TRANS_TEMP2" -> state.transmissionTemp
            "FORD_APP" -> state.throttle
            "FORD_MAP" -> state.manifoldPressure
            "BMW_BATT" -> state.batteryVoltage
            "CHR_FUEL_PRESS" -> state.fuelPressure
            "NIS_TRANS_TEMP" -> state.transmissionTemp
            "MAZ_BARO" -> 101.3
            "MAZ_GEAR" -> (state.speed / 40.0).toInt().coerceIn(1, 6).toDouble()
            "NIS_BATT" -> state.batteryVoltage
            "EVOX_APP" -> state.throttle
            "EVOX_ECT" -> state.coolantTemp
            "EVOX_IAT" -> state.intakeTemp
            "EVOX_IPW" -> state.injectorDuty * 0.15
            "EVOX_MAP" -> state.manifoldPressure * 0.145038
            "EVOX_MAT" -> state.intakeTemp
            "EVOX_O2F" -> if (state.throttle > 80.0) 0.85 else 0.45
            "EVOX_O2R" -> 0.6
            "EVOX_RPM" -> state.rpm.toDouble()
            "EVOX_TPS" -> state.throttle
            "FORD_INJ_PW" -> state.injectorDuty * 0.15
            "BMW_FUEL_PRESS_HP" -> state.fuelPressure / 100.0
            "BMW_FUEL_PRESS_LP" -> 5.0
            "VAG_CHARGE_AIR_TEMP" -> state.intakeTemp + 5.0
            "FORD_LAMBDA" -> state.lambda
            "HONDA_ECT" -> state.coolantTemp
            "HONDA_IAT" -> state.intakeTemp
            "HONDA_RPM" -> state.rpm.toDouble()
            "CHR_APP" -> state.throttle
            "CHR_CLT" -> state.coolantTemp
            "BMW_TORQUE_ACT" -> state.torque
            "BMW_TORQUE_REQ" -> state.torque * 1.05
            "FORD_FUEL_PRESS" -> state.fuelPressure
            "NC_AF_ALPHA_LH" -> state.shortTermTrim
            "NC_AF_ALPHA_RH" -> shortTermTrimBank2
            "HDS_CAM" -> state.rpm / 1000.0 + 15.0
            "HDS_ECT" -> state.coolantTemp
            "HDS_IAT" -> state.intakeTemp
            "HDS_INJ" -> state.injectorDuty * 0.15
            "HDS_MAP" -> state.manifoldPressure * 10.0
            "HDS_MIL" -> if (state.knockRetard > 2.5) 1.0 else 0.0
            "HDS_RPM" -> state.rpm.toDouble()
            "HDS_TPS" -> state.throttle
            "HDU_ECT" -> state.coolantTemp
            "HDU_IAT" -> state.intakeTemp
            "HDU_MAP" -> state.manifoldPressure * 10.0
            "HDU_MIL" -> if (state.knockRetard > 2.5) 1.0 else 0.0
            "HDU_RPM" -> state.rpm.toDouble()
            "HDU_TPS" -> state.throttle
            "HD_BATT" -> state.batteryVoltage
            "HD_LTFT" -> state.longTermTrim
            "HD_STFT" -> state.shortTermTrim
            "TOY_TRANS_TEMP" -> state.transmissionTemp
            "EVOX_LTFT_HIGH" -> state.longTermTrim
            "EVOX_LTFT_IDLE" -> state.longTermTrim
            "MAZ_APP" -> state.throttle
            "MAZ_MAP" -> state.manifoldPressure
            "GM_BOOST" -> state.boost
            "GM_SPARK" -> state.timingAdvance
            "ECM_BATT" -> state.batteryVoltage
            "ECM_STFT" -> state.shortTermTrim
            "HONDA_BATT_V" -> state.batteryVoltage
            "HYU_TURBO_RPM" -> {
                // At 3000 rpm the base is 36000.
                val base = state.rpm * 12.0
                // Random.nextDouble is in [0, 1), so the result falls in [36000, 36500) at 3000
                // rpm.
                Random.nextDouble() * 500.0 + base
            }
            "FORD_TQ_DEL" -> state.torque
            "FORD_TQ_REQ" -> state.torque * 1.05
            "FORD_CAT_TEMP" -> state.oilTemp + 300.0
            "VAG_DSG_TEMP" -> state.transmissionTemp + 5.0
            "VAG_EGT_POST" -> state.oilTemp + 200.0
            "MCAN_BOOST" -> state.boost
            "GM_TRANS_TEMP" -> state.transmissionTemp
            "ECM_OL_ENRICH" -> if (state.throttle > 80.0) 12.0 else 0.0
            "GM_OIL_TEMP" -> state.oilTemp
            "VAG_IGN_TIMING" -> state.timingAdvance
            "CHR_KR" -> state.knockRetard
            "VAG_EGT_PRE" -> state.oilTemp + 400.0
            "DSM_06" -> state.timingAdvance
            "DSM_07" -> state.coolantTemp
            "DSM_0C" -> state.longTermTrim
            "DSM_0D" -> state.longTermTrim
            "DSM_0E" -> state.longTermTrim
            "DSM_0F" -> state.shortTermTrim
            "DSM_13" -> if (state.throttle > 80.0) 0.85 else 0.45
            "DSM_14" -> state.batteryVoltage
            "DSM_15" -> 101.0
            "DSM_17" -> state.throttle
            "DSM_1A" -> state.mafRate * 8.0
            "DSM_21" -> state.rpm.toDouble()
            "DSM_26" -> state.knockRetard * 4.0
            "DSM_29" -> state.injectorDuty * 0.15
            "DSM_3A" -> state.intakeTemp
            "DSM_3E" -> state.knockRetard * 4.0
            "HDS_BATTERY" -> state.batteryVoltage
            "BMW_OIL_TEMP" -> state.oilTemp
            "HYU_MAP" -> state.manifoldPressure
            "GM_AFR" -> state.lambda
            "GM_APP" -> state.throttle
            "GM_MAP" -> state.manifoldPressure
            "HD_ECT" -> state.coolantTemp
            "HD_IAT" -> state.intakeTemp
            "HD_MAP" -> state.manifoldPressure
            "HD_MIL" -> if (state.knockRetard > 2.5) 1.0 else 0.0
            "HD_RPM" -> state.rpm.toDouble()
            "HD_TPS" -> state.throttle
            "NC_INJ_LH" -> state.injectorDuty * 0.15
            else -> 0.0
        }
    }

    @JvmStatic
    fun addCompletionListener(future: PendingFuture<*>, callback: CompletionAction, executor: Executor) {
        future.addListener(TaskRunnable3(future, 0, callback), executor)
    }

    @JvmField
    val NONE_MARKER = ProtocolDescriptor("NONE", 1)
    @JvmField
    val PENDING_MARKER = ProtocolDescriptor("PENDING", 1)
    @JvmStatic
    fun decodeChannelBitsFlags(values: FloatArray, times: FloatArray, indices: IntArray, maxGap: Float): BooleanArray {
        val ok = BooleanArray(indices.size)
        // a point is flagged when a non-finite value or a time gap lies between it and the previous index
        for (i in indices.indices) {
            // The first point has no earlier index to compare with, so it is always false.
            if (i == 0) { ok[i] = false; continue }
            // Adjacent indices may be in either order; equal ones leave the range empty and give
            // false.
            val a = minOf(indices[i - 1], indices[i])
            val b = maxOf(indices[i - 1], indices[i])

            var broken = false
            // The sample at a itself is not checked. Example: times 0, 0.5, 2.5 with maxGap 1 and
            // indices 0, 2: the step from 0.5 to 2.5 exceeds 1, so the entry is true.
            for (j in (a + 1)..b) {
                if (!values[j].isFinite()) {
                    broken = true; break
                }
                if (times[j] - times[j - 1] > maxGap) {
                    broken = true; break
                }
            }
            ok[i] = broken
        }
        return ok
    }

    @JvmStatic
    fun checkPermissionStatus(context: Context, permission: String?): Int {
        if (permission != null) {
            // From API 33, or for any permission other than POST_NOTIFICATIONS, the platform is
            // asked for this process's pid and uid.
            if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return context.checkPermission(permission, Process.myPid(), Process.myUid())
            }
            // Below API 33 the notification permission is answered from whether notifications are
            // enabled: 0 when they are, -1 otherwise.
            return if (androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()) 0 else -1
        }
        // A null permission goes to Assertions.failNull, and 0 is returned if that call returns.
        Assertions.failNull("permission must be non-null")
        return 0
    }

    @JvmStatic
    fun showExportOptions(fragment: BaseFragment, file: File) {
        val context = fragment.requireContext()
        androidx.appcompat.app.AlertDialog.Builder(context).setTitle("Export recording")
            .setItems(
                arrayOf(
                    "Raw CSV",
                    "Tuner package \u00B7 CSV + recorded context"
                )
            ) { _, which ->
                if (which == 0) FileSaver.exportLog(context, file) else FileSaver.exportTunerPackage(context, file, fragment.requireActivity())
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    // SSM frame: 0x80, destination, source, length, payload, checksum of all preceding bytes
    @JvmStatic
    fun buildSsmPacket(destination: Byte, source: Byte, payload: ByteArray): ByteArray? {
        // Payloads over 250 bytes return null with a warning instead of a frame.
        if (payload.size > 250) {
            Diagnostics.logWarning("SSM max packet ~250 bytes")
            return null
        }
        // The five extra bytes are marker, destination, source, length and checksum.
        val packet = ByteArray(payload.size + 5)
        packet[0] = 0x80.toByte()
        packet[1] = destination
        packet[2] = source
        packet[3] = payload.size.toByte()
        System.arraycopy(payload, 0, packet, 4, payload.size)
        var sum = 0
        // Example: destination 0x10, source 0xF0, payload [01] sum to 0x80+0x10+0xF0+0x01+0x01 =
        // 0x182, so the checksum byte is 0x82.
        for (i in 0 until payload.size + 4) {
            sum += packet[i].toInt() and 0xFF
        }
        packet[payload.size + 4] = (sum and 255).toByte()
        return packet
    }

    @JvmStatic
    fun buildMemoryReadRequest(address: Int, length: Int): ByteArray? {
        if (length !in 1..128) {
            Diagnostics.logWarning("A0 supports 1-128 bytes")
            return null
        }
        // The payload is A0, 00, the address high byte to low byte, then length minus one: address
        // 0x123456 and length 4 give A0 00 12 34 56 03. Address bits above 24 are dropped by
        // toByte.
        return buildSsmPacket(
            0x10.toByte(), 0xF0.toByte(), byteArrayOf(
                0xA0.toByte(),
                0x00.toByte(),
                (address shr 16).toByte(),
                (address shr 8).toByte(),
                address.toByte(),
                (length - 1).toByte()
            )
        )
    }

    @JvmStatic
    fun buildAddressListRequest(addresses: IntArray): ByteArray {
        val valid = ArrayList<Int>()
        for (address in addresses) {
            // 0xFFFFFF and negative entries are dropped; other values above 24 bits lose their
            // high bits to toByte.
            if (address != 0xFFFFFF && address >= 0) {
                valid.add(address)
            }
        }
        val frame = ByteArray(valid.size * 3 + 2)
        frame[0] = 0xA8.toByte()
        frame[1] = 0x00.toByte()
        valid.forEachIndexed { index, address ->
            frame[(index * 3) + 2] = (address shr 16).toByte()
            frame[(index * 3) + 3] = (address shr 8).toByte()
            frame[(index * 3) + 4] = address.toByte()
        }
        // Total size is 4 + 2 + 3 per kept address, so an all-filtered input still gives 6 bytes.
        val payload = ByteArray(frame.size + 4)
        payload[0] = 0x00.toByte()
        payload[1] = 0x00.toByte()
        payload[2] = 0x07.toByte()
        payload[3] = 0xE0.toByte()
        System.arraycopy(frame, 0, payload, 4, frame.size)
        return payload
    }

    @JvmStatic
    fun buildReadAddressesPacket(singleRead: Boolean, addresses: IntArray): ByteArray? {
        // 82 addresses make a 248-byte frame; 83 would make 251, over buildSsmPacket's 250-byte
        // limit.
        if (addresses.isEmpty() || addresses.size > 82) {
            Diagnostics.logWarning("A8 supports 1-82 addresses per packet (250 byte limit)")
            return null
        }

        val frame = ByteArray((addresses.size * 3) + 2)
        frame[0] = 0xA8.toByte()
        // singleRead sends 0 in the second byte; otherwise 1 is sent.
        frame[1] = if (singleRead) 0 else 1
        var i = 0
        for (address in addresses) {
            frame[(i * 3) + 2] = (address shr 16).toByte()
            frame[3 + (i * 3)] = (address shr 8).toByte()
            frame[4 + (i * 3)] = address.toByte()
            i++
        }
        return buildSsmPacket(0x10.toByte(), 0xF0.toByte(), frame)
    }

    /** The same close as closeWithSuppressed, under the name the stream readers call. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) = closeWithSuppressed(closeable, cause)

    @JvmStatic
    fun closeWithSuppressed(closeable: Closeable?, e: Throwable?) {
        if (closeable == null) {
            return
        }
        // With no primary error, a failure from close propagates to the caller.
        if (e == null) {
            closeable.close()
            return
        }
        // With a primary error, a close failure is attached to it as suppressed, so the caller can
        // rethrow the original.
        try {
            closeable.close()
        } catch (closeError: Throwable) {
            e.addSuppressed(closeError)
        }
    }

    @JvmStatic
    suspend fun connectWithTimeout(target: ConnectionTarget, timeoutMs: Long, onReady: ConnectionCallback, onAbort: ConnectionCallback) {
        // The flag is shared with target.connect and runOnce, so onAbort runs at most once even if
        // the connect path also settles it.
        val finished = AtomicBoolean(false)
        try {
            // withTimeoutOrNull returns null when the time runs out.
            val connected = withTimeoutOrNull(timeoutMs) {
                target.connect(finished, onAbort, onReady)
            }
            // Anything other than true, whether false or a timeout, becomes an IOException, which
            // the catch below also handles.
            if (connected != true) {
                throw IOException("connect timeout after ${timeoutMs}ms")
            }
        } catch (e: Throwable) {
            // Every failure, including timeout, connect errors and coroutine cancellation, runs
            // onAbort before the throwable is rethrown.
            runOnce(finished, onAbort)
            throw e
        }
    }

    @JvmStatic
    fun runOnce(done: AtomicBoolean, action: ValueSupplier) {
        // compareAndSet lets only the first caller run the action across threads; later calls do
        // nothing, even if that first run threw.
        if (done.compareAndSet(false, true)) {
            try {
                // Exceptions from the action are swallowed; Errors still propagate.
                action.get()
            } catch (_: Exception) {
            }
        }
    }

    @JvmStatic
    fun newInstanceOf(modelClass: Class<*>): androidx.lifecycle.ViewModel? {
        return try {
            val declaredConstructor = modelClass.getDeclaredConstructor()
            // A non-public constructor throws a RuntimeException, which none of the catches below
            // handle.
            if (!Modifier.isPublic(declaredConstructor.getModifiers())) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            declaredConstructor.newInstance() as androidx.lifecycle.ViewModel
        } catch (e: NoSuchMethodException) {
            // A missing constructor, an abstract class or an access failure goes to
            // Assertions.failRuntime, and null is returned if that call returns.
            Assertions.failRuntime("Cannot create an instance of ", modelClass, e)
            null
        } catch (e2: InstantiationException) {
            Assertions.failRuntime("Cannot create an instance of ", modelClass, e2)
            null
        } catch (e3: IllegalAccessException) {
            Assertions.failRuntime("Cannot create an instance of ", modelClass, e3)
            null
        }
    }

    @JvmStatic
    suspend fun emitAllFrom(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, channel: kotlinx.coroutines.channels.ReceiveChannel<Any?>, consume: Boolean) {
        val handle: kotlinx.coroutines.channels.ReceiveChannel<Any?> = channel
        try {
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                collector.emit(iterator.next())
            }
        } catch (e: Throwable) {
            // With consume set, a failure cancels the channel; a failure that is not a
            // CancellationException is wrapped in one, with the original as its cause, and the
            // original is rethrown.
            if (consume) {
                val cause = e as? CancellationException
                    ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
                handle.cancel(cause)
            }
            throw e
        }
        if (consume) {
            // With consume set, a normal finish also cancels the channel, with no cause.
            handle.cancel(null)
        }
    }

    @JvmStatic
    fun estimateNoiseFloor(xs: FloatArray): Float {
        // Fewer than two samples have no steps, so the floor is 1.
        if (xs.size < 2) return 1f
        // At most about 2048 differences are taken: 10001 samples give a step of 4, so 2500
        // differences.
        val step = maxOf(1, (xs.size - 1) / 2048)
        // Only finite, positive differences count; flat or falling steps are ignored.
        val diffs = (1 until xs.size step step).map { xs[it] - xs[it - 1] }.filter { it.isFinite() && it > 0f }.sorted()
        // For an even count this takes the upper middle value; with no differences left it falls
        // back to 0.1.
        val median = diffs.getOrNull(diffs.size / 2) ?: 0.1f
        // A median of 0.5 gives 1.5; a median of 0.2 gives 0.6, which is raised to 1.
        return maxOf(1f, median * 3f)
    }

    @JvmStatic
    fun getEdgeDistance(effect: EdgeEffect): Float {
        // Before API 31 there is no stored pull distance, so 0 is returned.
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(effect)
        }
        return 0.0f
    }

    @JvmStatic
    @Throws(java.util.concurrent.ExecutionException::class)
    fun getWhenDone(future: Future<*>): Any? {
        val done = future.isDone()
        Preconditions.checkState("Future was expected to be done, $future", done)
        return getUninterruptibly(future)
    }

    @JvmStatic
    fun getMainExecutor(context: Context): Executor {
        return if (Build.VERSION.SDK_INT >= 28) {
            ContextApi28.getMainExecutor(context)
        } else {
            MainExecutor(Handler(context.getMainLooper()), 0)
        }
    }

    @JvmStatic
    fun <V> getUninterruptibly(future: Future<V>): V {
        var interrupted = false
        while (true) {
            try {
                val res = future.get()
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                return res
            } catch (e: InterruptedException) {
                interrupted = true
            } catch (e: Throwable) {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                throw e
            }
        }
    }

    @JvmStatic
    fun wrapOptional(value: Any?): ImmediateFuture {
        // null maps to the shared SUCCESS instance; any other value gets a new ImmediateFuture.
        return if (value == null) ImmediateFuture.SUCCESS else ImmediateFuture(0, value)
    }

    @JvmStatic
    fun hasCameraCapability(provider: CameraCharacteristicsProvider, cameraId: String): Boolean {
        // Under Robolectric the check always reports true without asking the camera service.
        if (Build.FINGERPRINT == "robolectric") {
            return true
        }
        try {
            // The camera ID is checked before its characteristics are looked up.
            requireCameraId(cameraId)
            val characteristics = provider.getCharacteristics(cameraId)
            val key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES
            // Capability 0 is REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE; a missing
            // capability array counts as false.
            val capabilities = (characteristics as CameraCharacteristicsReader).get(key) as IntArray?
            return capabilities?.contains(0) ?: false
        } catch (e: CameraAccessException) {
            // A CameraAccessException is wrapped in CameraException and thrown.
            throw CameraException(e)
        }
    }

    /**
     * The same vendor-and-device test as the other device checks, for one device code.
     */
    @JvmStatic
    fun isHuaweiHwane(): Boolean =
        (Build.MANUFACTURER.equals("Huawei", true) || Build.BRAND.equals("Huawei", true)) &&
                ("HWANE".equals(Build.DEVICE, true))

    /**
     * Either of two device codes matches.
     */
    @JvmStatic
    fun isNokiaB2n(): Boolean =
        (Build.MANUFACTURER.equals("Nokia", true) || Build.BRAND.equals("Nokia", true)) &&
                ("B2N".equals(Build.DEVICE, true) || "B2N_sprout".equals(Build.DEVICE, true))

    /**
     * Needs an exact device match, ignoring case.
     */
    @JvmStatic
    fun isOnePlus6(): Boolean =
        (Build.MANUFACTURER.equals("OnePlus", true) || Build.BRAND.equals("OnePlus", true)) &&
                ("OnePlus6".equals(Build.DEVICE, true))
}
}
