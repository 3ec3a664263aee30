package unnamed;

/** Told when the review cursor moves: the sample index, its x-axis value and its time. */
public interface FrameTransport {

    void onChanged(int index, float axisValue, float time);
}
