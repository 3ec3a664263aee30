package unnamed

import android.util.Size

/** A camera output of the basic mode: its size, id (the image format) and name, with its listeners. */
class BasicOutputSpec(
    size: Size,
    @JvmField val id: Int,
    @JvmField val name: String?,
    @JvmField val outputListener: OutputListener?,
    @JvmField val startListener: StartListener?,
    @JvmField val errorListener: ErrorListener?,
    @JvmField val closeListener: CloseListener?,
    @JvmField val extras: EmptyValues,
) : OutputSpec(size, id)
