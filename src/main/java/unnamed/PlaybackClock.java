/*
 * Extends TimedSource with position and play-state queries.
 */
package unnamed;

public interface PlaybackClock extends TimedSource {
    long getPositionUs();

    long getPositionForTime(long time);

    int getPlayState();
}
