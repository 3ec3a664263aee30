package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {
    /**
     * Static, so every instance shares one counter.
     */
    public static final AtomicLong counter = new AtomicLong();

    /**
     * initialState is ignored.
     */
    public IdGenerator(SourceState initialState) {}
}
