package unnamed

/** Where one media track's samples go; [format] announces the track's format. */
interface TrackSink {
    fun format(format: Any?) {}
}
