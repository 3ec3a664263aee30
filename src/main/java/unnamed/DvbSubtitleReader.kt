package unnamed

import android.graphics.Canvas
import android.graphics.Paint

/** The DVB subtitle decoder (a plain type; see CueDecoder): its paints, canvas and defaults. */
class DvbSubtitleReader : CueDecoder {
    var defaultPaint: Paint? = null
    var fillRegionPaint: Paint? = null
    var canvas: Canvas? = null
    var defaultDisplayDefinition: DvbDisplayDefinition? = null
    var defaultClut: DvbClut? = null
    var pageIds: DvbPageIds? = null

    companion object {
        /** The 16 default 4-bit entries: black, then the 8 full and 7 half-bright colours. */
        @JvmStatic
        fun defaultFourBitClut(): IntArray = IntArray(16) { i ->
            if (i == 0) 0 else {
                val level = if (i < 8) 255 else 127
                android.graphics.Color.argb(255, if (i and 1 != 0) level else 0, if (i and 2 != 0) level else 0, if (i and 4 != 0) level else 0)
            }
        }

        /** The 256 default 8-bit entries, a grey ramp with entry 0 transparent. */
        @JvmStatic
        fun defaultEightBitClut(): IntArray = IntArray(256) { i -> if (i == 0) 0 else android.graphics.Color.argb(255, i, i, i) }
    }
}
