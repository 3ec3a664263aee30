package unnamed

import android.view.View
import android.view.ViewGroup

class ViewTreeWalker(private val view: View) {

    /** Yields [view] first and, for a [ViewGroup], then the views reached by [ViewTreeIterator]. */
    suspend fun SequenceScope<View>.walk() {
        // The root comes first, before any descendant.
        yield(view)
        if (view is ViewGroup) {
            // Only a ViewGroup has children; any other view yields itself alone.
            yieldAll(ViewTreeIterator(ViewGroupIterator(3, view)))
        }
    }
}
