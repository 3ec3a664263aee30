package unnamed

/** A track sink that drops everything it is given. */
class DiscardingTrackSink : TrackSink
