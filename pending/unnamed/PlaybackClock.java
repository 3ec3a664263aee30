package unnamed;

public interface PlaybackClock extends wg2 {
    long getPositionUs();

    long getPositionForTime(long time);

    int getPlayState();
}
