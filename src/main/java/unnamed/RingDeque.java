package unnamed;

import java.util.ArrayDeque;

/** A double-ended queue that grows as needed; entries wait here until they are drained. */
public class RingDeque<E> extends ArrayDeque<E> {
}
