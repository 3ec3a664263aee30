package unnamed;

/**
 * One name for the several callbacks that the code hands around as Callback: a value consumer
 * (accept) and the output of a stream extractor (track, endTracks, seekMap). Each implementer
 * serves one of them and overrides only its own methods; the others are not supported by it.
 */
public interface Callback {
    default void accept(Object value) {
        throw new UnsupportedOperationException();
    }

    /** The output for the track of this id and track type (1 audio, 2 video, 3 text). */
    default TrackOutput track(int id, int type) {
        throw new UnsupportedOperationException();
    }

    /** Called once every track has been announced through track(). */
    default void endTracks() {
        throw new UnsupportedOperationException();
    }

    default void seekMap(TimedSource seekMap) {
        throw new UnsupportedOperationException();
    }
}
