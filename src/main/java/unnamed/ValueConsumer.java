package unnamed;

/** Takes one value (a release or configuration step run on it). */
public interface ValueConsumer {
    void accept(Object value);
}
