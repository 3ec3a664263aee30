package unnamed;

/** The number of frames a stream result stands for when it carries no frame of its own. */
public final class CountResult {
    public final int count;

    public CountResult(int count) {
        this.count = count;
    }
}
