package unnamed

import android.os.Bundle

/**
 * Turns a subtitle cue into the Bundle that SsmProtocol.serializeBundles parcels (a plain type, see
 * CueDecoder): the cue's text under "text".
 */
class CueBundler {
    fun apply(cue: Any?): Bundle = Bundle().apply {
        if (cue is CharSequence) putCharSequence("text", cue) else putString("text", cue?.toString())
    }
}
