package unnamed

/** A view's visibility as a transition sees it. */
enum class VisibilityState {
    VISIBLE,
    INVISIBLE,
    GONE,
}
