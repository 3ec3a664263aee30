package unnamed

/** Receives the tracks an extractor finds: one sink a track, then the end of the track list and the seek index. */
interface TrackOutputSink {
    fun openTrack(id: Int, type: Int): TrackSink

    fun endTracks()

    fun onSeekIndex(index: SeekIndex)
}
