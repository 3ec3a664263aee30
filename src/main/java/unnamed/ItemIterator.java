package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator of an IterableWrapper of kind 2: the lines of the wrapped BufferedReader, read one at a
 * time; the sequence ends at the end of the stream.
 */
public final class ItemIterator implements Iterator {
    public final BufferedReader reader;
    public String nextLine;
    public boolean done;

    public ItemIterator(IterableWrapper wrapper) {
        this.reader = (BufferedReader) wrapper.source;
    }

    @Override
    public boolean hasNext() {
        if (nextLine == null && !done) {
            try {
                nextLine = reader.readLine();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (nextLine == null) {
                done = true;
            }
        }
        return nextLine != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String line = nextLine;
        nextLine = null;
        return line;
    }
}
