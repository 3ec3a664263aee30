package unnamed

import android.util.Size

/** A camera output of a mode beyond the basic one (full, extended, or the API 35 modes), with its listeners. */
class ExtendedOutputSpec(
    size: Size,
    @JvmField val id: Int,
    @JvmField val name: String?,
    @JvmField val mode: EcuLink?,
    @JvmField val outputListener: OutputListener?,
    @JvmField val startListener: StartListener?,
    @JvmField val errorListener: ErrorListener?,
    @JvmField val closeListener: CloseListener?,
    @JvmField val extras: EmptyValues,
) : OutputSpec(size, id)
