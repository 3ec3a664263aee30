/*
 * Produces a sequence of string ids: an optional "n/" prefix followed by start, start + step,
 * start + 2*step and so on.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {
    public static final AtomicLong counter = new AtomicLong();

    public int lastId;
    public final String prefix;
    public final int start;
    public final int step;
    public String currentId;

    public IdGenerator(int i, int i2, int i3) {
        this.prefix = i != Integer.MIN_VALUE ? i + "/" : "";
        this.start = i2;
        this.step = i3;
        // Integer.MIN_VALUE marks that no id has been generated yet.
        this.lastId = Integer.MIN_VALUE;
        this.currentId = "";
    }

    public final void generateNewId() {
        int i = this.lastId;
        // Example: new IdGenerator(3, 10, 5) yields "3/10", then "3/15".
        this.lastId = i == Integer.MIN_VALUE ? this.start : i + this.step;
        this.currentId = this.prefix + this.lastId;
    }

    public final void checkGenerated() {
        if (this.lastId != Integer.MIN_VALUE) {
            return;
        }
        Errors.throwIllegalState("generateNewId() must be called before retrieving ids.");
    }

    public IdGenerator(int i, int i2) {
        this(Integer.MIN_VALUE, i, i2);
    }

    public IdGenerator(SourceState initialState) {
        // Uses start 0 and step 1 with no prefix; the argument does not affect the result.
        this(Integer.MIN_VALUE, 0, 1);
    }
}
