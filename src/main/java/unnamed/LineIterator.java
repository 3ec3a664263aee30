/*
 * Reads the lines of the source's BufferedReader lazily, one line ahead: hasNext reads and buffers
 * a line, and next hands it out and clears the buffer. Once readLine returns null, the iterator
 * stays exhausted and never reads again.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

/**
 * Iterates over the lines of a reader.
 */
public final class LineIterator implements Iterator<String>, KotlinIteratorMarker {

    public final ReaderSource wrapper;

    public LineIterator(ReaderSource readerSource) {
        this.wrapper = readerSource;
    }

    public String nextLine;

    public boolean exhausted;

    @Override
    public final boolean hasNext() {
        try {
            // Repeated hasNext calls read at most one line, because a buffered line is kept until
            // next takes it.
            if ((this.nextLine == null) && (!this.exhausted)) {
                this.nextLine = ((BufferedReader) this.wrapper.source).readLine();
                if (this.nextLine == null) {
                    this.exhausted = true;
                }
            }
            return this.nextLine != null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String next() {
        if (hasNext()) {
            String answer = this.nextLine;
            this.nextLine = null;
            return answer;
        }
        // With no line left, the end is reported through Diagnostics.noSuchElement.
        Diagnostics.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
