package unnamed

/** Where a platform set-up stands. */
enum class PlatformState {
    INITIAL,
    READY,
}
