package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The HEALTH screen's FLKC table read (the READ FLKC TABLE button): reads every cell of [layout] over [link]
 * (or the table's first raw address, [rawAddress], when the layout names no cells), shows the values in
 * the table caption as degrees of correction, and enables the button again.
 */
class UsbSessionCoroutine(
    private val cells: Map<*, *>,
    private val rawAddress: String?,
    private val fragment: HealthFragment,
    private val manager: ConnectionManager,
    private val link: SessionLink,
    private val layout: FlkcTableLayout,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val labels = ArrayList<String>()
        val addresses = ArrayList<Int>()
        if (cells.isNotEmpty()) {
            for ((label, address) in cells) {
                labels.add(label.toString())
                addresses.add(parseAddress(address))
            }
        } else if (rawAddress != null) {
            labels.add("FLKC")
            addresses.add(parseAddress(rawAddress))
        }
        val text = try {
            val bytes = withContext(Dispatchers.IO) { link.readAddresses(addresses.toIntArray()) }
            if (bytes == null || bytes.size < addresses.size) {
                "TABLE READ FAILED \u2014 NO ANSWER FROM THE ECU"
            } else {
                // SSM knock correction bytes: (raw - 128) * 0.3515625 degrees (90 degrees over 256 steps).
                labels.indices.joinToString("  ") { i ->
                    labels[i] + " " + String.format(Locale.US, "%.2f", ((bytes[i].toInt() and 0xFF) - 128) * 0.3515625)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            "TABLE READ FAILED \u2014 " + (e.message ?: e.javaClass.simpleName)
        }
        fragment.flkcTableCaption.text = text
        fragment.flkcReadButton.isEnabled = true
        fragment.flkcReadButton.alpha = 1.0f
        fragment.readJob = null
    }

    private fun parseAddress(value: Any?): Int = when (value) {
        is Number -> value.toInt()
        else -> value.toString().trim().removePrefix("0x").removePrefix("0X").toInt(16)
    }
}
